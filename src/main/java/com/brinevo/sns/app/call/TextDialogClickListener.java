/*
 * Dialog button handler that reads the current text of the EditText given at construction and
 * passes it to PersonalInfo.onTextEntered, whichever button was pressed.
 */
package com.brinevo.sns.app.call;

import android.content.DialogInterface;
import android.widget.EditText;

final class TextDialogClickListener implements DialogInterface.OnClickListener {
   private PersonalInfo info;
   private EditText input;

   TextDialogClickListener(PersonalInfo info, EditText input) {
      this.info = info;
      this.input = input;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      String text = this.input.getText().toString();
      PersonalInfo.onTextEntered(this.info, text);
   }
}
