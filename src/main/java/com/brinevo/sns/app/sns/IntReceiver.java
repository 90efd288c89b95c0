/*
 * A callback that hands one int to its receiver through report.
 */
package com.brinevo.sns.app.sns;

public abstract interface IntReceiver {
  public abstract void report(int paramInt);
}
