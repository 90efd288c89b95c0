/*
 * Closes the MeFullfill3Activity it was built with, whatever view it is attached to.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

final class FinishClickListener2 implements View.OnClickListener {

	private MeFullfill3Activity activity;

	FinishClickListener2(MeFullfill3Activity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		this.activity.finish();
	}

}
