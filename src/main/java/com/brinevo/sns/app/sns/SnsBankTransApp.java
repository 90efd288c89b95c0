/*
 * Shows a screen with a back button and five table rows, all wired to one
 * SnsBankTransClickListener that is given the activity. Its title comes from the
 * RequestKeys.titleKey extra, and replies go to a SnsBankTransHandler bound to the same activity.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.RequestKeys;

public class SnsBankTransApp extends Activity {
	/**
	 * Set to the activity itself in onCreate.
	 */
	Context context;
	String title;
	CustomDialog progressDialog;

	private View.OnClickListener clickListener = new SnsBankTransClickListener(this);

	Handler handler = new SnsBankTransHandler(this);


	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_bank_trans);
        context = this;

        Bundle data = getIntent().getExtras();
        // With no extras the layout's own title text stays.
        if (data != null) {
			TextView titleView = (TextView) findViewById(R.id.me_innertitle_tv_title);
			titleView.setText(data.getString(RequestKeys.titleKey));
		}

        // One listener serves every clickable view here.
        findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(clickListener);
        findViewById(R.id.tablerow_1).setOnClickListener(clickListener);
        findViewById(R.id.tablerow_2).setOnClickListener(clickListener);
        findViewById(R.id.tablerow_3).setOnClickListener(clickListener);
        findViewById(R.id.tablerow_4).setOnClickListener(clickListener);
        findViewById(R.id.tablerow_5).setOnClickListener(clickListener);
    }
}
