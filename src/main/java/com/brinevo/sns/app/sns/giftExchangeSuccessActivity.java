/*
 * Confirmation screen for a gift-to-cash exchange: it reads the amount from the "cashvalue" extra,
 * shows it in red inside the second hint, titles the shared success layout, and wires the bottom
 * button and back area to their listeners.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;

public class giftExchangeSuccessActivity extends Activity  {
	
	private TextView hint1Text;
	private TextView hint2Text;
	private TextView hint3Text;
	private Button bottomButton;
	ImageView backIcon;
	private RelativeLayout backLayout;
	private String cashValue;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);  
        // As on the withdrawal screen, the no-title request has to come before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        
        setContentView(R.layout.transaction_success_layout);
        
        // The starting Intent must carry extras, or getExtras() returns null and this line throws;
        // a missing key gives null, which is then shown as the text "null".
        cashValue = getIntent().getExtras().getString("cashvalue");
        
        hint1Text = (TextView) findViewById(R.id.transaction_success_hint1);
        hint2Text = (TextView) findViewById(R.id.transaction_success_hint2);
        hint3Text = (TextView) findViewById(R.id.transaction_success_hint3);
        
        hint1Text.setText("恭喜您!");
        // With cashvalue "50", the line reads 本次兑换了50元现金 with 50 in red.
        hint2Text.setText(Html.fromHtml("本次兑换了<font color=#ff0000>" + cashValue + "<font/>元现金"));
        hint3Text.setText("您可以把本次兑换的现金进行提现!");
        
        ((TextView)findViewById(R.id.me_innertitle_tv_title)).setText("礼物兑换");
        backLayout = (RelativeLayout) findViewById(R.id.me_innertitle_rlayout_leftgoBack);
        backIcon = (ImageView)findViewById(R.id.me_innertitle_ivLeft);
        bottomButton = (Button) findViewById(R.id.transactionsucc_btn_bottom);
        
        // The withdrawal screen uses the same layout and leaves this button untouched; here it is
        // made visible and given a listener.
        bottomButton.setVisibility(View.VISIBLE);
        bottomButton.setOnClickListener(new GiftExchangeCashListener(this));
        backLayout.setOnClickListener(new GiftExchangeCloseListener(this));
        
	}

}
