/*
 * Edits the intro text of a PersonalInfo passed in under "personal" and submits the whole profile.
 * onCreate fills an input with the current intro, limited to 50 characters. When the submit button
 * is clicked, onClick checks the new text, writes it into personalInfo and turns every profile
 * field into one pipe-separated string. It then sends that string with an IpHintRequest on a new
 * thread and shows a progress dialog; the reply goes to a PersonalShowHandler bound to this
 * activity.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.dialog.ToastHelper;
import alvoVan.max.data.PersonalInfo;
import alvoVan.max.request.IpHintRequest;

public class PersonalShowSettingActivity extends Activity implements
		OnClickListener {
	CustomDialog progressDialog;
	/** 提交按钮 */
	private Button submitButton;
	/** 获取UI修改后的数据 **/
	private EditText contentInput;
	/** 个人信息 **/
	private PersonalInfo personalInfo;
	/**
	 * 创建心情独白设置
	 * 
	 * @Description 1. 设置layout 2. 初始化成员
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		// 不显示系统标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Content is set only after the no-title feature request, because Android refuses feature
		// requests once content has been added.
		setContentView(R.layout.me_personalshow_setting);
		/** 1读取传值数据 */
		Bundle bundle = getIntent().getExtras();
		// The caller must pass a PersonalInfo under "personal"; this is the object that is edited
		// and later sent.
		personalInfo =(PersonalInfo) bundle.getSerializable("personal");
		// 1 初始化title
		TextView title = (TextView) findViewById(R.id.me_innertitle_tv_title);
		title.setText("心情独白");
		/** 1-2 返回设置 */
		View layoutBack = (View) findViewById(R.id.me_innertitle_rlayout_leftgoBack);
		layoutBack.setOnClickListener(new PersonalShowBackListener(this));
		// 2 初始化EditText信息
		this.contentInput = (EditText) findViewById(R.id.me_personalshow_setting_tv_input);
		this.contentInput.setText(this.personalInfo.intro);
		InputFilter[]  filters = {new LengthFilter(50)};
		// The length filter already stops input past 50 characters, so the over-50 check in
		// onClick is a second guard for the same limit.
		this.contentInput.setFilters(filters);
		// 3 初始化提交按钮资源
		// 3-1 提交按钮
		this.submitButton = (Button) findViewById(R.id.me_persoanlshow_setting_btn_submit);
		// 3-2 设置提交监听
		this.submitButton.setOnClickListener(this);
	}

	/**
	 * 按钮监听
	 * 
	 * @Description
	 * 1. 确定按钮
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {		
		case R.id.me_persoanlshow_setting_btn_submit:
			// The new intro is stored in personalInfo before it is checked, so rejected text stays
			// in that object after the toast.
			this.personalInfo.intro=(this.contentInput.getText().toString());
			 // Each rejection breaks out of the switch, so no request is sent and the screen stays
			 // open for editing.
			 if(this.personalInfo.intro.length()>50)
			 {
				 ToastHelper toast=new ToastHelper(this,"个性独白长度须小于50字符"); 
				 break;
			}
			 if(this.personalInfo.intro.indexOf('|')>=0)
			 {
				 ToastHelper toast=new ToastHelper(this,"个性独白不能包含|字符"); 
				 break;
			}

			StringBuilder strBuild = new StringBuilder();
			// Fields go out as "key:value" pairs joined by "|", so an intro holding "|" is refused
			// above. Key order and spelling, including "interbage" and
			// "intereage", must match what the receiver parses.
			strBuild.append("nickname:").append(this.personalInfo.nickname)
					.append("|").append("role:").append(this.personalInfo.role)
					.append("|").append("birthday:")
					.append(this.personalInfo.birthday).append("|")
					.append("city:").append(this.personalInfo.city)
					.append("|").append("province:")
					.append(this.personalInfo.province).append("|")
					.append("height:").append(this.personalInfo.height)
					.append("|").append("hobby:").append(this.personalInfo.hobby)
					.append("|").append("intro:").append(this.personalInfo.intro)
					.append("|").append("interrole:").append(this.personalInfo.interRole)
					.append("|").append("interbage:").append(this.personalInfo.interBage)
					.append("|").append("intereage:").append(this.personalInfo.interAge)
					.append("|").append("interevent:").append(this.personalInfo.interEvent)
					.append("|")					
					.append("signature:").append(MatchTextFormatter
						.formatMatchText(this.personalInfo.interBage,
								this.personalInfo.interAge,
								this.personalInfo.interRole,
								this.personalInfo.interEvent));			
			// The signature field is derived by MatchTextFormatter from the four inter* values, so
			// it reflects whatever those fields hold at submit time.
			String postData = strBuild.toString();
			progressDialog=DialogFactory.createMessageDialog(PersonalShowSettingActivity.this, true, "正在提交数据...");
			// 调用线程,进行数据交换
			IpHintRequest isx = new IpHintRequest(handler, postData);
			// The request runs off the main thread and reports to handler, while progressDialog
			// stays in a field rather than a local.
			new Thread(isx).start();// 启动线程
			break;
		default:
			// 不进行处理
			break;
		}
	}
	/** 子线程返回 */
	private Handler handler = new PersonalShowHandler(
			PersonalShowSettingActivity.this);
}
