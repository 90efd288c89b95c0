/*
 * Welcome screen shown after login or registration. On creation it sets the "is_login" flag, then
 * builds HTML text from gift amounts saved in the "gift_amount_info" preferences. The first line
 * promises the coin and bean rewards for completing the profile. A second line, shown only when
 * the intent's isRegister extra is true, lists the sign-up rewards and the account number from
 * AppConfig. Back is swallowed, so the screen is left only through its button.
 */
package com.brinevo.sns.app.account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brinevo.sns.app.R;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.project.im.MaxApplication;

public class RegisterSuccessApp extends Activity {

	private Button otherButton;
	private TextView line1Text;
	private TextView line2Text;
	private View breakLine;
	private SharedPreferences giftPrefs;
	private View.OnClickListener clickListener = new RegisterSuccessClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The login flag is committed before any layout work, so it is set even if the rest of
		// onCreate fails.
		SharedPreferences preferences = MaxApplication.getInstance().getSharedPreferences("is_login", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("is_login", true);
		editor.commit();

		setContentView(R.layout.register_success);
		// Gift amounts are strings; an empty or "0" value means that reward is left out of the
		// text.
		giftPrefs = getSharedPreferences("gift_amount_info", Context.MODE_PRIVATE);

		MaxApplication.getInstance().addActivity(this);

		otherButton = (Button) findViewById(R.id.register_success_btn_other);
		line1Text = (TextView) findViewById(R.id.register_success_text_line1);
		line2Text = (TextView) findViewById(R.id.register_success_text_line2);
		breakLine = findViewById(R.id.register_success_breakline);

		Bundle extras = getIntent().getExtras();
		String information = null;
		String Money = null;
		if (extras != null) {
			information = extras.getString("INFO");
			Money = extras.getString("MONEY");
		}

		otherButton.setOnClickListener(clickListener);
		String account = AppConfig.getAccount();

		line1Text.setText(Html.fromHtml((String) getResources().getString(R.string.register_success_content_line2)));

		// Example: fullfillcoin "50" and fullfillbean "20" give "完善资料，将获得<font
		// color=#ff0000>50金币</font>以及<font color=#ff0000>20银豆</font>，以及享受…". If either value is
		// empty or "0", that part and the joining "以及" are dropped.
		StringBuilder builder = new StringBuilder();
		builder.append("完善资料，将获得");
		String fullfillcoin = giftPrefs.getString("fullfillcoin", "");
		if (!"".equals(fullfillcoin) && !"0".equals(fullfillcoin)) {
			builder.append("<font color=#ff0000>" + giftPrefs.getString("fullfillcoin", "") + "金币</font>");
		}
		if (!"".equals(giftPrefs.getString("fullfillcoin", "")) && !"0".equals(giftPrefs.getString("fullfillcoin", "")) && (!"".equals(giftPrefs.getString("fullfillbean", ""))) && !"0".equals(giftPrefs.getString("fullfillbean", "")))
			builder.append("以及");
		String fullfillbean = giftPrefs.getString("fullfillbean", "");
		if (!"".equals(fullfillbean) && !"0".equals(fullfillbean)) {
			builder.append("<font color=#ff0000>" + giftPrefs.getString("fullfillbean", "") + "银豆</font>，");
		}
		builder.append("以及享受更多交友特权，快完善您的资料获取更多奖励与特权吧！！");
		line1Text.setText(Html.fromHtml(builder.toString()));

		// isRegister defaults to false, so without the extra the second line and the separator are
		// hidden.
		boolean isRegister = getIntent().getBooleanExtra("isRegister", false);
		if (isRegister) {
			breakLine.setVisibility(View.VISIBLE);
			StringBuilder builder1 = new StringBuilder();
			builder1.append("恭喜您，注册成功，您已经成功获取");
			String signcoin = giftPrefs.getString("signupcoin", "");
			if (!"".equals(signcoin) && !"0".equals(signcoin)) {
				builder1.append("<font color=#ff0000>" + giftPrefs.getString("signupcoin", "") + "金币</font>");
			}
			// "和" is added only when both signupcoin and signupbean are non-empty and not "0", as
			// with the first line.
			if (!"".equals(giftPrefs.getString("signupcoin", "")) && !"0".equals(giftPrefs.getString("signupcoin", "")) && (!"".equals(giftPrefs.getString("signupbean", ""))) && !"0".equals(giftPrefs.getString("signupbean", "")))
				builder1.append("和");
			String signbean = giftPrefs.getString("signupbean", "");
			if (!"".equals(signbean) && !"0".equals(signbean))
				builder1.append("<font color=#ff0000>" + giftPrefs.getString("signupbean", "") + "银豆</font>，");
			String msg1 = builder1.toString();
			// The %s is filled by String.format with the account from AppConfig, so the text built
			// before this must contain no other format specifiers.
			msg1 += "您的巧遇号为<<font color=#ff0000>%s</font>。";
			String msg2 = String.format(msg1, account);
			line2Text.setText(Html.fromHtml(msg2));
		} else {
			breakLine.setVisibility(View.GONE);
			line2Text.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press is consumed and does nothing; only repeated key events reach the
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

}
