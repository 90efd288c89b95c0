/*
 * Shows a title and body text passed in the intent extras, with a back button and an optional
 * right button whose label also comes from the extras; both buttons share one click listener built
 * with this activity.
 */
package com.brinevo.sns.app.myapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.util.IntentKeys;

public class ShowTipsApp extends Activity {

	Context context;
	private Button leftButton;
	private Button rightButton;
	private TextView titleView;
	private TextView contentView;
	private Bundle extras;
	
	private View.OnClickListener clickListener = new TipsClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.tips_layout);
		try
		{
			this.context = this;
			this.titleView = (TextView)this.findViewById(R.id.title_content);
			this.contentView = (TextView)this.findViewById(R.id.content);
			this.leftButton = (Button)this.findViewById(R.id.title_left_but);
			this.leftButton.setOnClickListener(this.clickListener);
			this.extras = this.getIntent().getExtras();
			// The inner try lets the title and content still be set when setting up the right
			// button throws; any other exception only prints a stack trace and leaves the screen
			// partly filled.
			try
			{
				if(this.extras.getString(IntentKeys.RIGHT_BUTTON_TEXT) != null)
				{
					this.rightButton = (Button)this.findViewById(R.id.title_right_but);
					this.rightButton.setVisibility(View.VISIBLE);
					this.rightButton.setOnClickListener(this.clickListener);
					this.rightButton.setText(this.extras.getString(IntentKeys.RIGHT_BUTTON_TEXT));
				}
			}
			catch(Exception ee)
			{
				ee.printStackTrace();
			}
			this.titleView.setText(this.extras.getString(IntentKeys.TITLE));
			this.contentView.setText(this.extras.getString(IntentKeys.CONTENT));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
}
