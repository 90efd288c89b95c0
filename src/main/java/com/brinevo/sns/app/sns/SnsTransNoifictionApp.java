/*
 * Sets up a transfer-notice form. The account field is prefilled from AccountSession, the amount
 * field starts empty, and one row is inflated for each entry in bankNames. Each row's clickable
 * layout is tagged with its index and gets an ImageSelectListener holding that row's check image.
 * The back area and the confirm button share a TransferClickListener, and handler is a
 * TransferHandler. Both are built with this activity, so they can use accountEdit, moneyEdit,
 * selectedBank and checkedImage.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.RequestKeys;
import com.brinevo.sns.app.tools.AccountSession;

/** 转账通知*/
public class SnsTransNoifictionApp extends Activity {
	
	Context context;
	private TextView titleView;
	private Button confirmButton;
	EditText accountEdit;		//账号
	EditText moneyEdit;			//汇款金额
	/**
	 * onCreate leaves this unset.
	 */
	String selectedBank;		//选择的银行
	CustomDialog progressDialog;
	private LinearLayout banksLayout;
	ImageView checkedImage;
	String[] bankNames = {"建设银行", "农业银行", "工商银行", "邮政银行", "交通银行", "招商银行"};
	private View.OnClickListener clickListener = new TransferClickListener(this);
	Handler handler = new TransferHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_trans_notifiction);
		
		context = this;
		titleView = (TextView) findViewById(R.id.me_innertitle_tv_title);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			titleView.setText(extras.getString(RequestKeys.titleKey));
		}
		findViewById(R.id.me_innertitle_llayout_right).setVisibility(View.VISIBLE);
		confirmButton = (Button) findViewById(R.id.me_innertitle_btn_btnRight);
		confirmButton.setText("确定");
		confirmButton.setVisibility(View.VISIBLE);
		
		accountEdit = (EditText) findViewById(R.id.account_et);
		moneyEdit = (EditText) findViewById(R.id.money_et);
		accountEdit.setText(AccountSession.getAccount());
		
		// 监听器
		findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(clickListener);	//返回监听
		confirmButton.setOnClickListener(clickListener);				//确定按钮监听监听
		
		banksLayout = (LinearLayout) findViewById(R.id.banks_layout);
		
		for (int i = 0; i < bankNames.length; i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.sns_trans_notic_banks_item, null);
			((TextView) view.findViewById(R.id.banks_tv)).setText(bankNames[i]);
			ImageView check = (ImageView)view.findViewById(R.id.check_img);
			TextView line = (TextView)view.findViewById(R.id.line_tv);
			// The last of the six rows hides its separator line.
			if(i == bankNames.length - 1){
				line.setVisibility(View.GONE);
			}
			banksLayout.addView(view);
			LinearLayout tempViewLayout = (LinearLayout) view.findViewById(R.id.layout);
			// The tag holds the row index i, which is that bank's position in bankNames. For
			// example, tag 2 maps to 工商银行.
			tempViewLayout.setTag(i);
			tempViewLayout.setOnClickListener(new ImageSelectListener(this, check));
			
		}

	}

}
