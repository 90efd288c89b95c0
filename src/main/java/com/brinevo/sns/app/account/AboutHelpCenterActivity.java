package com.brinevo.sns.app.account;

import android.app.Activity;
import android.os.Bundle;

import com.brinevo.sns.app.R;

/**
 * Only shows the help center layout. It has no listeners and reads no extras.
 */
public class AboutHelpCenterActivity extends Activity {
	/** Called when the activity is first created. */
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acc_help_center);
	}
	
}
