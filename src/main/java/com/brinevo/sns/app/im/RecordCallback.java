/*
 * Callback for the end of a voice recording, reporting either failure or the finished file.
 */
package com.brinevo.sns.app.im;

import java.io.File;

public interface RecordCallback {
  public abstract void onRecordFailed();
  
  public abstract void onRecordFinished(File file);
}
