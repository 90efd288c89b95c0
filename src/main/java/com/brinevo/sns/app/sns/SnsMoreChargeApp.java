/*
 * Builds a charge form at run time from the ListInfo passed in the intent extras. Each MediaInfo
 * item becomes a label and an EditText in the table. Each EditText is recorded in inputItems as an
 * InputFieldHolder, together with the item's name and label. The footer fills the note view. The
 * back area, the title-bar confirm button and okBtn share one SnsMoreChargeClickListener. The
 * handler is a SnsMoreChargeHandler. Both are built with this activity, so they can reach
 * inputItems, chargeInfo and loadingDialog.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.RequestKeys;
import alvoVan.max.data.ListInfo;
import alvoVan.max.data.MediaInfo;

import java.util.ArrayList;
import java.util.List;

public class SnsMoreChargeApp extends Activity implements View.OnTouchListener {

	Context context;
	private Button confirmButton;
	
	ListInfo chargeInfo;
	/**
	 * Holds InputFieldHolder entries in the same order as chargeInfo's items, one per input field.
	 */
	List inputItems;
	CustomDialog loadingDialog;
	private TableLayout tableLayout;
	private TextView noteView;
	
	
	private View.OnClickListener clickListener = new SnsMoreChargeClickListener(this);
	Handler handler = new SnsMoreChargeHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_more_charge_view);
		
		context = this;

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			((TextView) findViewById(R.id.me_innertitle_tv_title)).setText(extras.getString(RequestKeys.titleKey));
			chargeInfo = (ListInfo) extras.getSerializable(RequestKeys.cardObjKey);
		}
		
		confirmButton = (Button) findViewById(R.id.me_innertitle_btn_btnRight);
		findViewById(R.id.me_innertitle_llayout_right).setVisibility(View.VISIBLE);
		confirmButton.setText("确定");
		confirmButton.setVisibility(View.VISIBLE);
		
		findViewById(R.id.okBtn).setOnTouchListener(this);
		
		tableLayout = (TableLayout) findViewById(R.id.tableLayout);
		noteView = (TextView) findViewById(R.id.charge_note_tv);
		inputItems = new ArrayList();
		// 根据充值信息列表添加输入项
		List items = chargeInfo.getItems();
		for (int i = 0, count = items.size(); i < count; i++) {
			MediaInfo mediaInfo = (MediaInfo) items.get(i);
			// 标签
			TextView label = new TextView(context);
			label.setText(mediaInfo.getUrl());
			label.setTextAppearance(getApplicationContext(), android.R.style.TextAppearance_Medium);
			label.setTextColor(Color.rgb(0, 0, 0));

			// 编辑框
			EditText input = new EditText(context);
			input.setBackgroundResource(R.drawable.edit_input_selector);
			// The item's getHeight value sets the maximum number of characters the field accepts.
			input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(mediaInfo.getHeight()) });
			// A duration of 1 gives a date/time input type. Any other value sets the class mask as
			// the input type.
			if (mediaInfo.getDuration() == 1) {
				input.setInputType(InputType.TYPE_CLASS_DATETIME);
			} 
			else {
				input.setInputType(InputType.TYPE_MASK_CLASS);
			}
			InputFieldHolder inputField = new InputFieldHolder(this, input, mediaInfo.getName(), mediaInfo.getUrl());
			inputItems.add(inputField);
			tableLayout.addView(label);
			tableLayout.addView(input);
		}
		noteView.setText(chargeInfo.getFooter());
		
		findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
		findViewById(R.id.okBtn).setOnClickListener(clickListener);
		
	}
	
	/**
	 * Dims the touched button's background to alpha 150 while it is pressed, and restores 255 on
	 * release or cancel.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		Button button = (Button) view;
		Drawable bgDrawable;
		bgDrawable = button.getBackground();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			bgDrawable.setAlpha(150);
			view.setBackgroundDrawable(bgDrawable);
			break;
		case MotionEvent.ACTION_UP:
			bgDrawable.setAlpha(255);
			view.setBackgroundDrawable(bgDrawable);
			break;
		case MotionEvent.ACTION_CANCEL:
			bgDrawable.setAlpha(255);
			view.setBackgroundDrawable(bgDrawable);
			break;
		}
		// Returning false leaves the event unconsumed, so the click listener on okBtn still fires.
		return false;
	}

}
