/*
 * Shows whether the current user is a VIP and lets them buy or renew. onCreate draws the first
 * state from the intent's isVip and expireDate extras and, only when no expiry date came in,
 * starts a ProfileRequest3 to fetch the profile. Background requests for the profile, the level
 * and the pay items all report to one handler holding this activity. showVipStatus redraws the
 * status from a PersonalInfo, and showDiscountChoices lists offers from a list in a dialog. A tap
 * on the buy button starts the pay item request.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request2.LevelRequest;
import alvoVan.max.request2.PayItemRequest;
import alvoVan.max.request2.ProfileRequest3;
import alvoVan.max.data.AddressInfo;
import alvoVan.max.data.PersonalInfo;

import java.util.List;

public class GetVipActivity extends Activity implements View.OnClickListener {

	private TextView expireDateText;
	private RelativeLayout leftBackLayout;
	private TextView titleText;
	private Button buyButton;
	private Boolean isVip;
	private String expireDate;
	private ImageView leftIcon;
	private ImageView vipIcon;
	private ImageView vipText;
	CustomDialog progressDialog;
	int accountId;
	/**
	 * Filled by showDiscountChoices with one name per offer, in list order, so an index in the
	 * dialog is also an index in the offer list.
	 */
	private String discountItems[] = null;// 保存各个优惠的名字

	/* handler for processing all the background message from thread . */
	Handler handler = new GetVipHandler2(this);

	/**
	 * The account id goes out as its decimal text, and the progress dialog is kept in a field so
	 * it can be dismissed when the reply arrives.
	 */
	protected final void loadVipInfo() {

		Thread request = new Thread(new LevelRequest(handler, accountId + ""));
		request.start();
		progressDialog = DialogFactory.createMessageDialog(this, false, "信息获取中...");
	}

	protected final void showVipStatus(PersonalInfo personalInfo) {
		String isVip = personalInfo.isVip;
		String endDate = personalInfo.expireDate;

		// Only the exact string "true" counts as VIP; any other value, "TRUE" included, takes the
		// non-VIP branch, and a null isVip throws.
		if (isVip.equals("true")) {
			buyButton.setText("VIP续费");
			final String date = "(" + endDate + " 到期)";
			expireDateText.setText(date);
			vipIcon.setImageResource(R.drawable.me_vip_isvipicon);
			vipText.setImageResource(R.drawable.me_vip_isvip_text);
		} else {
			buyButton.setText("购买VIP");
			// GONE removes the expiry label from the layout entirely, not just from sight.
			expireDateText.setVisibility(View.GONE);
			vipIcon.setImageResource(R.drawable.me_vip_isnotvipcion);
			vipText.setImageResource(R.drawable.me_vip_isnotvip_text);
		}
	}

	/**
	 * The discount list holds AddressInfo items, and only their names are shown. A tap goes to
	 * VipOptionListener, which gets the activity and can read discountItems.
	 */
	protected final void showDiscountChoices(List discounts) {
		// 对话框，显示优惠信息
		discountItems = new String[discounts.size()];
		int i = 0;
		// Each element is cast to AddressInfo, so any other element type throws
		// ClassCastException; an empty list gives a dialog with no items.
		for (AddressInfo discount : (List<AddressInfo>) discounts) {
			discountItems[i] = discount.getName();
			i++;
		}

		new AlertDialog.Builder(this).setTitle("Vip购买优惠")
				.setItems(discountItems, new VipOptionListener(this)).show();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_innertitle_rlayout_leftgoBack:
			leftIcon.setAlpha(100);
			finish();
			break;
		case R.id.me_vip_getcash_btn_submit:
			Thread request = new Thread(new PayItemRequest(handler));
			request.start();
			progressDialog = DialogFactory.createMessageDialog(this, false, "信息获取中...");
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_vip_layout);
		// get the data
		Bundle extra = getIntent().getExtras();
		// getExtras returns null when the intent carried none, and this line then throws; a
		// missing isVip key reads as false.
		isVip = extra.getBoolean("isVip");
		expireDate = extra.getString("expireDate");

		if (expireDate == null || "".equals(expireDate)) {
			// 获取用户个人信息
			progressDialog = DialogFactory.createMessageDialog(this, false,
					"信息获取中...");
			Thread request = new Thread(new ProfileRequest3(handler,
					"accountid:" + AppConfig.getAccount()));
			request.start();
		}
		// Header
		titleText = (TextView) findViewById(R.id.me_innertitle_tv_title);
		titleText.setText("尊享特权");
		leftBackLayout = (RelativeLayout) findViewById(R.id.me_innertitle_rlayout_leftgoBack);
		leftBackLayout.setOnClickListener(this);
		leftIcon = (ImageView) findViewById(R.id.me_innertitle_ivLeft);

		buyButton = (Button) findViewById(R.id.me_vip_getcash_btn_submit);
		buyButton.setOnClickListener(this);

		expireDateText = (TextView) findViewById(R.id.me_Vip_tv_expireDate);
		vipIcon = (ImageView) findViewById(R.id.me_Vip_iv_topIsVipIcon);
		vipText = (ImageView) findViewById(R.id.me_Vip_iv_topIsVipText);
		// The Boolean field is unboxed here, and its value picks which buy label, icons and expiry
		// text are shown first.
		if (isVip) {
			buyButton.setText("VIP续费");
			expireDateText.setText("(" + expireDate + " 到期)");
			vipIcon.setImageResource(R.drawable.me_vip_isvipicon);
			vipText.setImageResource(R.drawable.me_vip_isvip_text);
		} else {
			buyButton.setText("购买VIP");
			expireDateText.setVisibility(View.GONE);
			vipIcon.setImageResource(R.drawable.me_vip_isnotvipcion);
			vipText.setImageResource(R.drawable.me_vip_isnotvip_text);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
