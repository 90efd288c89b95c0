package com.brinevo.sns.app.im;

import java.io.File;

public interface RecordCallback {
  public abstract void onRecordStart();
  
  public abstract void onRecordFinish(File file);
}
