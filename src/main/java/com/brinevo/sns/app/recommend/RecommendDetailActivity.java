/*
 * Shows one recommended user's profile, read in onCreate from the static currentUser, which must
 * be set before this screen starts. Non-empty text fields go to their views, sex picks the label
 * and the signature color, call status picks the call button background and label, and a head
 * image drawable, when present, becomes the header background. Button clicks go to a shared
 * listener and async results to a handler, both built with this activity, and currentUser is
 * cleared once the activity finishes.
 */
package com.brinevo.sns.app.recommend;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;

/**
 * 好友更多资料
 */
public class RecommendDetailActivity extends Activity {
	//整体布局
	private LinearLayout titleLayout;
	
	//呼叫按钮
	private Button callButton;
	
	private Button imButton;
	
	//添加朋友
	private Button addButton;
	
	//查看更多
	private Button detailButton;
	
	//用户昵称
	private TextView nickNameView;
	
	//用户性别
	private TextView sexView;
	
	//用户年龄
	private TextView ageView;
	
	//用户地点
	private TextView addressView;
	
	//签名
	private TextView signatureView;
	
	//呼叫状态
	private TextView callStatusView;
	
	private TextView accountView;
	
	//当前用户 
	public static RecommendUser currentUser;
	
	private String headImgUrl;
	
	private String headImgSmall;
	
	//背景图片
	private Drawable headImgDrawable;
	
	//签名
	private String signature;
	
	//年龄
	private String age;
	
	//地址
	private String address;
	
	//背景
	LinearLayout headImgLayout; 
	
	// 号码
	String account;
	
	// 性别
	String sex;
	
	// 昵称
	String nickName;
	
	// 通话状态
	private int callStatus;
	
	CustomDialog helper;
	
	Context context;
	
	//页面功能点击事件
	private View.OnClickListener clickListener = new DetailClickListener(this);
	
	// 异步消息处理
	Handler handler = new DetailHandler(this);

	//页面创建
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friends_detail);
		context = this;
		titleLayout = (LinearLayout) this.findViewById(R.id.tl_back);
		callButton = (Button) this.findViewById(R.id.call_id);
		imButton = (Button) this.findViewById(R.id.im_id);
		addButton = (Button) this.findViewById(R.id.add_id);
		detailButton = (Button) this.findViewById(R.id.detail_id);
		headImgLayout = (LinearLayout) this.findViewById(R.id.headimg);
		nickNameView = (TextView) this.findViewById(R.id.nickName);
		sexView = (TextView) this.findViewById(R.id.sex);
		ageView = (TextView) this.findViewById(R.id.age);
		addressView = (TextView) this.findViewById(R.id.address);
		signatureView = (TextView) this.findViewById(R.id.signature);
		callStatusView = (TextView) this.findViewById(R.id.callButtonStatus);
		accountView = (TextView)this.findViewById(R.id.accountView);
		// 按钮监听
		titleLayout.setOnClickListener(clickListener);
		callButton.setOnClickListener(clickListener);
		imButton.setOnClickListener(clickListener);
		addButton.setOnClickListener(clickListener);
		detailButton.setOnClickListener(clickListener);
		
		// Values are copied into fields once here, so later changes through currentUser do not
		// reach the screen.
		account = currentUser.getAccount();
		nickName = currentUser.getNickName();
		signature = currentUser.getSignature();
		sex = currentUser.getSex();
		age = currentUser.getAge();
		address = currentUser.getAddress();
		callStatus = currentUser.getCallStatus();
		headImgDrawable = currentUser.getHeadImgDrawable();
		headImgUrl = currentUser.getHeadImgUrl();
		headImgSmall = currentUser.getHeadImgSmall();
		// Null or empty values leave the layout's default text in place; e.g. account "123" shows
		// as "(123)".
		if (account!=null && !"".equals(account)) {
			accountView.setText("("+account+")");
		}
		if (nickName!=null && !"".equals(nickName)) {
			nickNameView.setText(nickName);
		}
		if (signature!=null && !"".equals(signature)) {
			signatureView.setText(signature);
		}
		// 性别
		if (sex!=null && !"".equals(sex)) {
			if("男".equals(sex)) {
				sexView.setText("男");
				signatureView.setTextColor(Color.rgb(60, 111, 172));
			} else {
				sexView.setText("女");
				signatureView.setTextColor(Color.rgb(154, 36, 96));
			}
		} else {
			sexView.setText("女");
			signatureView.setTextColor(Color.rgb(154, 36, 96));
		}
		//年龄
		if (age!=null && !"".equals(age)) {
			// Age is shown with the 岁 suffix, e.g. "25" becomes "25岁".
			ageView.setText(age + "岁");
		}
		//地址
		if (address!=null && !"".equals(address)) {
			addressView.setText(address);
		}
		// Statuses 1 and 4 share the online look, 3 shows busy and 2 away; any other value,
		// including 0, falls to the default call look.
		switch (callStatus) {
			case 1:
			case 4:{
				callButton.setBackgroundResource(R.drawable.call_free_button_bg);
				callStatusView.setText("在线");
				break;
			}
			case 3:{
				callButton.setBackgroundResource(R.drawable.call_busy_button_bg);
				callStatusView.setText("忙碌");
				break;
			}
			case 2:{
				callButton.setBackgroundResource(R.drawable.call_leave_button_bg);
				callStatusView.setText("离开");
				break;
			}
			default:{
				callButton.setBackgroundResource(R.drawable.info_contact_call);
				callStatusView.setText("通话");
				break;
			}
		}
		if(headImgDrawable != null){
			// Without a drawable the layout keeps its own background.
			headImgLayout.setBackgroundDrawable(headImgDrawable);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared user when the screen is left, so the next detail screen cannot show
		// stale data; a screen recreated after a configuration change still reads it.
		if (isFinishing()) {
			RecommendDetailActivity.currentUser = null;
		}
	}
	
}
