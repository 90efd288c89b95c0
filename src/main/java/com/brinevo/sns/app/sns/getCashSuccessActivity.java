/*
 * Confirmation screen shown after a withdrawal request: it fills the shared
 * transaction_success_layout with fixed hint texts and a title, and the back area closes it
 * through GetCashCloseListener.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;

public class getCashSuccessActivity extends Activity  {
	
	private TextView hint1Text;
	private TextView hint2Text;
	private TextView hint3Text;
	ImageView backIcon;
	private RelativeLayout backLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);  
        // The no-title feature must be requested before setContentView, since Android throws once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        
        setContentView(R.layout.transaction_success_layout);
        
        hint1Text = (TextView) findViewById(R.id.transaction_success_hint1);
        hint2Text = (TextView) findViewById(R.id.transaction_success_hint2);
        hint3Text = (TextView) findViewById(R.id.transaction_success_hint3);
        
        hint1Text.setText("转出提现申请提交成功!");
        hint2Text.setText("温馨提示");
        // All three hints are fixed strings; the third uses \n to put its two numbered notes on
        // separate lines.
        hint3Text.setText("1.预计48小时内提现金额能够到您的银行账号，请注意查收。\n2.若提现未成功 ，系统将退款到您的巧遇账户现金中。");
        
        ((TextView)findViewById(R.id.me_innertitle_tv_title)).setText("充值成功");
        backLayout = (RelativeLayout) findViewById(R.id.me_innertitle_rlayout_leftgoBack);
        backIcon = (ImageView)findViewById(R.id.me_innertitle_ivLeft);
        
        backLayout.setOnClickListener(new GetCashCloseListener(this));
        
	}

}
