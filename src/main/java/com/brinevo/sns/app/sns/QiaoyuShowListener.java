/*
 * Forwards instant-messaging callbacks to the show screen. All three callbacks pass their int to
 * the same updateMsgCountVisibility, so presence, error and state codes are treated alike.
 */
package com.brinevo.sns.app.sns;

import alvoVan.max.project.im.ImCallback;

final class QiaoyuShowListener implements ImCallback {
  private QiaoyuShowActivity activity;

  QiaoyuShowListener(QiaoyuShowActivity qiaoyushowactivity) {
	 activity = qiaoyushowactivity;
  }

  @Override
  public final void onPresenceChanged(int paramInt) {
	QiaoyuShowActivity.updateMsgCountVisibility(this.activity, paramInt);
  }

  @Override
  public final void onErrorCode(int paramInt) {
	QiaoyuShowActivity.updateMsgCountVisibility(this.activity, paramInt);
  }

  @Override
  public final void onStateChanged(int paramInt) {
	QiaoyuShowActivity.updateMsgCountVisibility(this.activity, paramInt);
  }
}
