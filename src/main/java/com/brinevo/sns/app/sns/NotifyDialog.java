/*
 * Shows a pay prompt built from a BizInfo that the launching intent passes under "payObj". Its
 * title, description and spec fill text views, and each PayOption becomes a button, laid out two
 * per row. The activity handles touches on those buttons itself: the tag on each button, the
 * option's action id, decides on release whether to finish, open GetVipActivity or start a
 * LevelRequest on a new thread. A background image fetch and the LevelRequest both report back
 * through the shared handler, a NotifyDialogHandler that holds this activity.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.tools.AccountSession;
import alvoVan.max.data.BizInfo;
import alvoVan.max.data.PayOption;
import alvoVan.max.request2.LevelRequest;
import alvoVan.max.services.download.DelayedRequestTask;

/**
 * 充值触发类
 * 
 * @Description
 * 		1.显示消息的具体内容
 * 		2.绑定菜单的具体操作	
 */
public class NotifyDialog extends Activity implements OnTouchListener {
	/** 对话框图标 */
	RelativeLayout dialogIcon;
	/** *********************** 业务数据 ****************** */
	/** 业务对象数据 */
	private BizInfo payData;
	/** context */
	Context context;
	/** ******************关于progressDialog***************** */
	CustomDialog progressDialog;
	/**
	 * 创建消息
	 * 
	 * @Description 1. 创建消息，绑定界面操作
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notify_dialog);
		context = NotifyDialog.this;
		/** 1 获取父类传递的消息 */
		Intent intent = getIntent();
		// Every later step reads payData, so the caller must supply a BizInfo under "payObj".
		Bundle bundle = intent.getExtras();
		/** 1-1 若存在数据,解析数据 */
		if (bundle != null) {
			/** 读取支付对象 */
			payData = (BizInfo) bundle.getSerializable("payObj");
		}
		/** 2 标题设置 */
		final TextView mailAndPhoneTitle = (TextView) findViewById(R.id.dialog_notify_title);
		mailAndPhoneTitle.setText(payData.getTitle());
		/** 3 设置菜单内容 */
		LinearLayout dialogButtonBar = (LinearLayout) findViewById(R.id.dialog_buttonbar);
		/** 3-4 初始化变量定义 */
		int moneyListSize = payData.getPayOptions().size();
		// lp is shared. It is created once per row, lays out that row inside dialogButtonBar, and
		// is then reused for each button added to the row.
		LinearLayout.LayoutParams lp = null;
		LinearLayout tableLayout = null;
		/** 3-1 动态创建菜单选项按钮 */
		for (int i = 0; i < moneyListSize; i++) {
			/** 3-2 若为偶数则创建一行 */
			if (i % 2 == 0) {
				// A new row starts at every even index, so options fill rows in pairs; with 5
				// options, rows start at i = 0, 2 and 4.
				tableLayout = new LinearLayout(this);
				/** 3-3 若余数不为0表示为奇数,且为最后一行,则进行一个独占 */
				if (moneyListSize % 2 != 0 && i == moneyListSize - 1) {
					// Only the final row of an odd count gets centered wrap-content params, so
					// with 5 options the fifth button sits alone in the middle. Other rows use
					// fill-parent width with weight 1, so their two buttons share the row equally.
					lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.gravity = Gravity.CENTER;
				} else {
					lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
				}
				/***************结合前面lp，设置按钮的外边界**********************/
				lp.leftMargin = 2;
				lp.rightMargin = 2;
				lp.topMargin = 2;
				/**将此“一行”添加到dialogButtonBar当中**/
				dialogButtonBar.addView(tableLayout, lp);
			}
			/** 3-5 读取所有的支付菜单项目并显示 */
			PayOption payOption = (PayOption) payData.getPayOptions().get(i);	
			/******添加额外组件********/
			/** 加载特定的布局 */
			LayoutInflater inflater = LayoutInflater.from(this);
			/** 3-6-1 获得固定菜单背景布局,第一个参数是主布局ID,第二个参数可填null */
			View button = inflater.inflate(R.layout.button_layout, null);
			/** 隐藏的图标 */
			ImageView dialogButtonImage = (ImageView) button
					.findViewById(R.id.button_icon);
			
			/** 3-6-2 初始化菜单信息 */
			dialogButtonImage.setVisibility(8);
			// The icon view was just given the value 8, which is View.GONE, so the image chosen
			// below is set but not shown.
			TextView moneyTypeSpec = (TextView) button.findViewById(R.id.button_text_1);
			TextView money = (TextView) button.findViewById(R.id.button_text_2);

			TextView moneyTypeStatus = (TextView) button.findViewById(R.id.button_text_3);
			
			/** 3-6-2-1 加载对应的图标 */
			String moneyType = payOption.getMoneyType();
			/** 3-6-2-1-1 银豆处理*/
			if ("4".equals(moneyType)) {
				// Money type "4" shows the option's sum with a unit suffix; any other type shows a
				// fixed buy label.
				dialogButtonImage.setImageResource(R.drawable.ic_red_bean);
				money.setText(payOption.getSum() + "银豆");
				moneyTypeStatus.setText("");
			}
			/** 3-6-2-1-2 其他类型处理*/
			else {
				dialogButtonImage.setImageResource(R.drawable.ic_vip_red);
				money.setText("立即购买");
				moneyTypeStatus.setText("");
			}
			moneyTypeSpec.setText(payOption.getSpec());
			/******添加额外组件********/
			button.setTag(payOption.getActionId());
			// onTouch reads the action id stored as the tag to pick the action. The "cancel" and
			// "0" comparisons only match if the tag is a String.
			button.setOnTouchListener(this);
			// The button joins tableLayout, the row created at the most recent even index, and
			// reuses that row's lp.
			tableLayout.addView(button, lp);
		}
		/** 4 获取背景默认图标布局 */
		dialogIcon = (RelativeLayout) findViewById(R.id.dialog_icon);	
		dialogIcon.setBackgroundResource(R.drawable.relationship_icon_default);
		/** 5 获取背景网络图标 */
		DelayedRequestTask imgurl = new DelayedRequestTask();		
		// The image URL request runs on its own thread and hands its result to handler; the
		// default background set just above shows until then.
		imgurl.configure(handler, payData.getImageUrl(), 100);
		new Thread(imgurl).start();
		
		/** 6 绑定关闭按钮事件  */
		ImageView dialog_close = (ImageView) findViewById(R.id.dialog_close);		
		// The close icon has its own listener rather than this activity's onTouch, so the tag
		// checks do not apply to it.
		dialog_close.setOnTouchListener(new TouchDismissListener(this));
		/** 7 设置对话框内容信息 */
		TextView dialog_ContentMessage_1 = (TextView) findViewById(R.id.dialog_content_1);		
		dialog_ContentMessage_1.setText(payData.getDescription());
		TextView dialog_ContentMessage_2 = (TextView) findViewById(R.id.dialog_content_2);		
		dialog_ContentMessage_2.setText(payData.getSpec());
	}
	
	/**
	 * 菜单点击
	 * 
	 * @Description 1. 按下时label颜色改变 2.放开时根据标签执行对应操作  
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true for every action, including ACTION_DOWN, keeps the view receiving the
		// rest of the gesture, which is what lets ACTION_UP reach this method.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:			
			/** 1 初始化点击文字颜色 */
			((TextView)v.findViewById(R.id.button_text_1)).setTextColor(0xff666666);
			((TextView)v.findViewById(R.id.button_text_2)).setTextColor(0xff666666);
			break;
		// On release both texts turn white again before the tag selects an action. Every view that
		// uses this listener must contain button_text_1 and button_text_2.
		case MotionEvent.ACTION_UP:
			((TextView)v.findViewById(R.id.button_text_1)).setTextColor(0xffffffff);
			((TextView)v.findViewById(R.id.button_text_2)).setTextColor(0xffffffff);
			
			if ("cancel".equals(v.getTag())) {
				finish();
				return true;
			}
						
			// Tag "0" opens GetVipActivity with isVip false instead of sending a request.
			if ("0".equals(v.getTag())) {
				Bundle b = new Bundle();
				b.putBoolean("isVip", false);
				AccountSession.switchActivity(this,GetVipActivity.class, b);
				return true;
			}
			/** 2-1 激活线程,预加载进度条 */	
			progressDialog = DialogFactory.createMessageDialog(context, false,"获取中...");	
			/** 2-1-1 调用充值线程 */
			LevelRequest lr = new LevelRequest(handler,v.getTag().toString());
			// Any other tag is sent as the action id in a LevelRequest on a new thread. The
			// progress dialog is kept in a field, not a local.
			new Thread(lr).start();// 启动线程 
			break;
		default:
			break;
		}
		return true;
	}
	/** 接收子线程返回值 */
	private Handler handler = new NotifyDialogHandler(this);
}
