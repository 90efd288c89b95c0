/*
 * Callback that receives a single int value from its caller.
 */
package com.brinevo.sns.app.sns;

public interface IntValueCallback {
    void onValue(int value);
}
