/*
 * Click listener that finishes the ReviewFriendsPhoto screen it was built with, whatever view was
 * clicked.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

	final class ReviewPhotoCloseListener implements android.view.View.OnClickListener {
		private ReviewFriendsPhoto activity;

		ReviewPhotoCloseListener(ReviewFriendsPhoto photo){
			activity=photo;
		}
		public void onClick(View v) {
			activity.finish();
		}
	}
