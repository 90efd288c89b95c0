/*
 * Holds an EditText together with its text and hint strings for SnsMoreChargeApp; the constructor
 * only stores the values.
 */
package com.brinevo.sns.app.sns;

import android.widget.EditText;

final class InputFieldHolder {
    EditText input;

    String text;
    String hint;
    private SnsMoreChargeApp app;

    public InputFieldHolder(SnsMoreChargeApp app,EditText input, String text,
        String hint) {
        this.app = app; 
        this.input = input;
        this.text = text;
        this.hint = hint;
    }
}
