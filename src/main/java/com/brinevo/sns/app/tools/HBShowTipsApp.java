/*
 * Shows a title and text passed in the launching Intent's extras, for help and notice screens.
 * onCreate reads the extras once. A launch from a notification clears notification 100, and the
 * "showhelp" or "newest" extras reveal the right title button. Optional "qq" and "bottom" texts
 * are shown only when non-empty. A button labelled "充值" leads to SnsChargeListApp through onClick,
 * and the back view finishes the screen.
 */
package com.brinevo.sns.app.tools;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.sns.SnsChargeListApp;

/***
 * <p>Description: 显示帮助信息及公告 </p>
 */
public class HBShowTipsApp extends Activity implements View.OnClickListener {
	private TextView titleView;
	private TextView descriptionView;
	private Button rightButton;
	private TextView qqView;
	private TextView bottomView;
	private String qqText = "";
	private String bottomText = "";
	private View backView;
	private View.OnClickListener backListener;

	public HBShowTipsApp() {
		// Created in the constructor so it already exists when onCreate attaches it to the back
		// view.
		backListener = new FinishClickListener(this);
	}

	public void onClick(View sender) {
		switch (sender.getId()) {
		case R.id.tl_RightBtn: {
			// Acts only when the label reads "充值", which onCreate sets when the "newest" extra is
			// present. With any other label the click does nothing.
			if ("充值".equals(((Button) sender).getText().toString())) {
				AccountSession.switchActivity(this, SnsChargeListApp.class, null);
			}
		}
		break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		// Must run before setContentView, because Android rejects window feature requests made
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
		setContentView(R.layout.show_descrip_info);
		// 标题返回按钮
		backView = findViewById(R.id.tl_back);
		backView.setOnClickListener(backListener);
		qqView = (TextView) findViewById(R.id.qq_content);
		bottomView = (TextView) findViewById(R.id.bottom_content);
		Bundle bundle = this.getIntent().getExtras(); // 获取Intent里面的Bundle对象
		if (bundle != null) {
			// 如果是通知来的，就清空通知
			if (bundle.getString("from") != null && "notification".equals(bundle.getString("from"))) {
				NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				int FUNCTION_ID = 100;
				manager.cancel(FUNCTION_ID);
			}
			// Either extra makes the button visible, but only "newest" changes its label.
			if (bundle.getBoolean("showhelp") || bundle.getString("newest") != null) {
				rightButton = (Button) findViewById(R.id.tl_RightBtn);
				rightButton.setOnClickListener(this);
				rightButton.setVisibility(View.VISIBLE);
				if (bundle.getString("newest") != null) {
					rightButton.setText("充值");
				}
			}
			titleView = (TextView) findViewById(R.id.tl_title);
			descriptionView = (TextView) findViewById(R.id.description_content);
			String description = bundle.getString("key");
			descriptionView.setText(description);
			titleView.setText(bundle.getString("title"));
			try {
				qqText = bundle.getString("qq");
				bottomText = bundle.getString("bottom");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Without extras both strings keep their initial "", so the qq and bottom views keep the
		// layout's default visibility.
		if (qqText != null && !qqText.equals("")) {
			qqView.setText(qqText);
			qqView.setVisibility(View.VISIBLE);
		}
		if (bottomText != null && !bottomText.equals("")) {
			bottomView.setText(bottomText);
			bottomView.setVisibility(View.VISIBLE);
		}
	}
}
