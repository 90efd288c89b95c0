/*
 * Shows either a spinning loading panel or an error panel with a retry button, both taken from one
 * inflated layout. Only the two-argument constructor inflates that layout, finds the child views
 * and starts the icon spin. The one-argument constructor does none of this, so every child field
 * stays null and the two show methods then only change this view's own visibility. showWaitingView
 * and showErrorView make this view visible and show one panel while hiding the other.
 */
package com.meltezo.game.ui.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltezo.game.sdk.lib.SoxanResourceMap;
import com.meltezo.game.util.StringUtil;

/**
 * @description 正在等待中
 */

public class WaitingView extends RelativeLayout {
	/**
	 * Length of one spin cycle in milliseconds; with 720 degrees per cycle the icon turns at 240
	 * degrees per second.
	 */
	private static final int ROTATION_ANIMATION_DURATION = 3000;
	private Animation mRotateAnimation;
	private boolean isBindView;
	private ImageView ivLoadingIcon;
	private TextView tvLoadingSk;

	private LinearLayout ll_wanke_waiting;
	private RelativeLayout ll_wanke_error;
	private TextView tv_error;
	private Button btn_retry;

	public WaitingView(Context context) {
		super(context);
	}

	public void showWaitingView() {
		setVisibility(View.VISIBLE);
		if (ll_wanke_waiting != null)
			ll_wanke_waiting.setVisibility(View.VISIBLE);
		if (ll_wanke_error != null)
			ll_wanke_error.setVisibility(View.GONE);
	}

	/**
	 * The error text is parsed as HTML, and an empty message leaves the previous text in place. A
	 * null listener keeps whatever retry handler was set before.
	 */
	public void showErrorView(String errorMsg, OnClickListener listener) {
		setVisibility(View.VISIBLE);
		if (ll_wanke_waiting != null)
			ll_wanke_waiting.setVisibility(View.GONE);
		if (ll_wanke_error != null)
			ll_wanke_error.setVisibility(View.VISIBLE);
		if (tv_error != null && !StringUtil.isEmpty(errorMsg))
			tv_error.setText(Html.fromHtml(errorMsg));
		if (listener != null && btn_retry != null)
			btn_retry.setOnClickListener(listener);
	}

	public WaitingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// isBindView starts false in each new instance, so this block runs once per view.
		if (!isBindView) {
			isBindView = true;
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with this view as the root attaches the layout's children here, which lets
			// the findViewById calls below locate them.
			inflater.inflate(SoxanResourceMap.getLayout_wanke_waiting(), this);

			ivLoadingIcon = (ImageView) findViewById(SoxanResourceMap
					.getId_loading_icon());
			tvLoadingSk = (TextView) findViewById(SoxanResourceMap
					.getId_loading_sk());

			tvLoadingSk.setText("云帆乐园");

			// Turns from 0 to 720 degrees about the icon's centre (0.5 of its own width and
			// height). Because 720 is a whole number of turns, RESTART with linear timing gives a
			// steady spin with no visible jump.
			mRotateAnimation = new RotateAnimation(0f, 720f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			mRotateAnimation.setFillAfter(true);
			mRotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
			mRotateAnimation.setRepeatCount(Animation.INFINITE);
			mRotateAnimation.setRepeatMode(Animation.RESTART);
			mRotateAnimation.setInterpolator(new LinearInterpolator());

			// The spin starts at construction, whichever panel is shown later.
			ivLoadingIcon.startAnimation(mRotateAnimation);

			tv_error = (TextView) findViewById(SoxanResourceMap.getId_tv_error());
			ll_wanke_waiting = (LinearLayout) findViewById(SoxanResourceMap
					.getId_ll_wanke_waiting());
			ll_wanke_error = (RelativeLayout) findViewById(SoxanResourceMap
					.getId_ll_wanke_error());
			btn_retry = (Button) findViewById(SoxanResourceMap.getId_btn_retry());
		}
	}
}
