/*
 * Sets up a main screen with a title from the intent and seven buttons that share one click
 * listener built with this activity, plus a handler built the same way. showCallingDialog builds a
 * non-cancelable calling dialog and stores its progress image, animation, response layout and
 * response text in fields, so those fields stay null until it has run once.
 */
package com.brinevo.sns.app.myapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.IntentKeys;
import com.brinevo.sns.app.common.CustomDialog;

public class PassionMainActivity extends Activity{
	Context context;
	PassionPageController pageController;
	Bundle extras;
	CustomDialog loadingDialog;
	private Button signUpButton;
	private Button backButton;
	private View.OnClickListener clickListener=new PassionClickListener(this);
	private Button historyButton;
	private Button hotFriendButton;
	private Button cityDatingButton;
	private Button zodiacDatingButton;
	private Button highSearchButton;
	Handler handler=new PassionHandler(this);
	LinearLayout responseLayout;
	AnimationDrawable progressAnimation;
	ImageView progressImage;
	TextView responseView;
	Dialog callingDialog;
	/**
	 * Each call builds a fresh dialog and repoints all the view fields at its views.
	 */
	void showCallingDialog() {
		callingDialog = new Dialog(this, R.style.promptdialog);
		callingDialog.setContentView(R.layout.dialog_calling);
		progressImage = (ImageView) callingDialog.findViewById(R.id.progress_img);
		responseLayout = (LinearLayout) callingDialog.findViewById(R.id.response_layout);
		responseView = (TextView) callingDialog.findViewById(R.id.response_id);
		// The image's background must be an AnimationDrawable or this cast throws
		// ClassCastException; the animation is only fetched here, not started.
		progressAnimation = (AnimationDrawable) progressImage.getBackground();
		// Not cancelable, so the back key does not close it; it must be dismissed in code.
		callingDialog.setCancelable(false);
		callingDialog.show();
	}
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passion_main);
        context=this;
        // The page controller receives this activity and is created before any view is looked up.
        pageController=new PassionPageController(this);
        extras=getIntent().getExtras();
        if(extras!=null){
			TextView titleView=(TextView) findViewById(R.id.content_title);
			// Concatenating with an empty string turns a missing title into the text "null"
			// instead of passing null to setText.
			titleView.setText(""+extras.getString(IntentKeys.TITLE));
		}
		this.signUpButton=(Button) this.findViewById(R.id.baoming_id);
		this.signUpButton.setOnClickListener(clickListener);
		this.backButton=(Button) this.findViewById(R.id.back_id);
		this.backButton.setOnClickListener(clickListener);
		this.historyButton=(Button) this.findViewById(R.id.history_id);
		this.historyButton.setOnClickListener(clickListener);
		this.hotFriendButton=(Button) this.findViewById(R.id.hotfriend_id);
		this.hotFriendButton.setOnClickListener(clickListener);
		this.cityDatingButton=(Button) this.findViewById(R.id.city_dating_id);
		this.cityDatingButton.setOnClickListener(clickListener);
		this.zodiacDatingButton=(Button) this.findViewById(R.id.xingzuo_dating_id);
		this.zodiacDatingButton.setOnClickListener(clickListener);
		this.highSearchButton=(Button) this.findViewById(R.id.high_search_id);
		this.highSearchButton.setOnClickListener(clickListener);
    }
}
