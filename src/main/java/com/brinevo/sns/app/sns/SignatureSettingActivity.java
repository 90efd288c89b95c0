/*
 * Edits the user's dating declaration: wanted gender, age range and wanted activity, taken from
 * the PersonalInfo in the "personal" extra. On save, the inputs are validated, written back into
 * the PersonalInfo, and the whole profile is joined into a '|'-separated "key:value" string. A
 * signature from MatchTextFormatter is added, and the string is sent through IpHintRequest on a
 * thread while a progress dialog shows. Replies go to SignatureSettingHandler. The gender and
 * activity rows have their own listeners, and showEditDialog offers a 50-character text editor.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.dialog.ToastHelper;
import alvoVan.max.request.IpHintRequest;
import alvoVan.max.data.PersonalInfo;

import java.util.Timer;

/**
 * 个性签名
 *
 */
public class SignatureSettingActivity extends Activity implements
		View.OnClickListener {
	private Handler handler = new SignatureSettingHandler(this);
	AlertDialog dialog;
	private RelativeLayout genderLayout;
	private RelativeLayout wannaLayout;
	private EditText ageMinEdit;
	private EditText ageMaxEdit;
	private Button saveButton;
	private boolean submitting;
	CustomDialog progressDialog;

	PersonalInfo personalInfo;
	TextView genderView;
	TextView wannaView;

	/**
	 * 弹出文字编辑框
	 */
	static void showEditDialog(SignatureSettingActivity activity, String title, String text, Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		EditText editText = new EditText(context);
		// The length filter also applies to setText, so the shown text never exceeds 50
		// characters.
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
		editText.setText(text);
		editText.requestFocus();
		// text must not be null; the cursor is put at its end.
		editText.setSelection(text.length());
		builder.setView(editText);
		builder.setPositiveButton("确定", new SignatureSaveListener(activity, editText));
		builder.setNegativeButton("取消", new DialogCancelListener2(activity));
		activity.dialog = builder.create();
		// The dialog is kept in the activity's dialog field. One second later, on a Timer thread,
		// ShowSoftInputTask is run with the edit box.
		activity.dialog.show();
		// 一秒后处理输入框
		new Timer().schedule(new ShowSoftInputTask(activity, editText), 1000L);
	}

	// 保存
	@Override
	public void onClick(View v) {
		submitting = true;
		switch (v.getId()) {
		case R.id.me_signature_btn_save:
			// 保存数据,向服务器提交数据
			Boolean b = true;
			String agemin = ageMinEdit.getText().toString();
			String agemax = ageMaxEdit.getText().toString();

			// Both ages left empty is accepted, and empty strings are then saved. Only the first
			// failing check below shows a toast.
			if ("".equals(agemin) && "".equals(agemax)) {
			} else if ("".equals(agemin) || "".equals(agemax)) {
				b = false;
				new ToastHelper(SignatureSettingActivity.this, "请填写年龄区间");
			} else if (!agemin.matches("[0-9]*")
					|| !agemax.matches("[0-9]*")) {
				b = false;
				new ToastHelper(SignatureSettingActivity.this, "年龄只能为数字哦");
			} else if (Integer.parseInt(agemin) > Integer.parseInt(agemax)
					|| agemin.equals(agemax)) {
				// Examples: "30"/"20" and "25"/"25" fail here, "20"/"30" passes, and "10"/"30"
				// then fails the 12 to 99 check.
				b = false;
				new ToastHelper(SignatureSettingActivity.this, "输入的年龄区间有误");
			} else if (Integer.parseInt(agemin) < 12
					|| Integer.parseInt(agemax) > 99) {
				b = false;
				new ToastHelper(SignatureSettingActivity.this, "年龄区间为12~99");
			} else if (wannaView.getText().toString().length() > 50) {
				b = false;
				new ToastHelper(SignatureSettingActivity.this, "兴趣爱好不得超过50字符");
			} else if (wannaView.getText().toString().indexOf('|') >= 0) {
				b = false;
				new ToastHelper(SignatureSettingActivity.this, "兴趣爱好不能包含|字符");
			}

			if (b) {
				// 保存数据，提交到服务器
				personalInfo.interBage = agemin;
				// The validated values go into personalInfo before it is serialized, so the
				// signature is built from them.
				personalInfo.interAge = agemax;
				personalInfo.interEvent = wannaView.getText().toString();

				StringBuilder sb = new StringBuilder();
				// The request is "key:value" pairs joined by '|', so a '|' typed into the field is
				// refused above.
				sb.append("nickname:").append(personalInfo.nickname).append("|")
						// 昵称
						.append("role:").append(personalInfo.role).append("|")
						// 性别
						.append("birthday:").append(personalInfo.birthday)
						.append("|")
						// 出生年月
						.append("city:").append(personalInfo.city).append("|")
						// 城市
						.append("province:").append(personalInfo.province)
						.append("|")
						// 省份
						.append("height:").append(personalInfo.height)
						.append("|")
						// 身高
						.append("hobby:").append(personalInfo.hobby).append("|")
						// 爱好
						.append("intro:").append(personalInfo.intro).append("|")
						// 个人介绍
						.append("interrole:").append(personalInfo.interRole)
						.append("|")
						// 交友意向
						.append("interbage:").append(personalInfo.interBage)
						.append("|")
						.append("intereage:").append(personalInfo.interAge)
						.append("|").append("interevent:")
						.append(personalInfo.interEvent).append("|")
						.append("signature:")
						.append(MatchTextFormatter.formatMatchText(
								personalInfo.interBage,
								personalInfo.interAge,
								personalInfo.interRole,
								personalInfo.interEvent));

				// The fields are joined in a fixed key order, with signature last and no trailing
				// '|'.
				String personal = sb.toString();

				// The dialog is shown before the request thread starts.
				progressDialog = DialogFactory.createMessageDialog(
						this,
						true,
						"正在提交数据...");

				// 更改个人信息请求
				new Thread(new IpHintRequest(handler, personal))
						.start();
			}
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
		setContentView(R.layout.me_signature_setting);

		Bundle b = getIntent().getExtras();
		personalInfo = (PersonalInfo) b.getSerializable("personal");

		// 标题
		TextView title = (TextView) findViewById(R.id.me_innertitle_tv_title);
		title.setText("交友宣言");

		// 标题回退事件
		findViewById(R.id.me_innertitle_rlayout_leftgoBack)
				.setOnClickListener(
						new SignatureSettingBackListener(this));
		genderView = (TextView) findViewById(R.id.me_signature_tv_gender);
		wannaView = (TextView) findViewById(R.id.me_signature_tv_wanna);
		ageMinEdit = (EditText) findViewById(R.id.me_signature_et_age1);
		ageMaxEdit = (EditText) findViewById(R.id.me_signature_et_age2);

		genderLayout = (RelativeLayout) findViewById(R.id.me_signature_rlayout_gender);
		wannaLayout = (RelativeLayout) findViewById(R.id.me_signature_rlayout_wanna);
		saveButton = (Button) findViewById(R.id.me_signature_btn_save);

		if ("1".equals(personalInfo.interRole)) {
			genderView.setText("帅哥");
		} else if ("2".equals(personalInfo.interRole)) {
			genderView.setText("美女");
		} else {
			genderView.setText("TA");
			// Any role other than "1" or "2" is shown as "TA" and stored as "0", so the saved
			// string sends 0 in that case.
			personalInfo.interRole="0";
		}
		ageMinEdit.setText(personalInfo.interBage);
		ageMaxEdit.setText(personalInfo.interAge);
        // interBage and interAge must be non-null, since equals is called on them. The defaults 18
        // and 25 fill only the fields; personalInfo changes only on save.
        if(personalInfo.interBage.equals(""))ageMinEdit.setText("18");
        if(personalInfo.interAge.equals(""))ageMaxEdit.setText("25");
		wannaView.setText(personalInfo.interEvent);
        // An empty wanted activity shows a default in the view, which is saved if left unchanged.
        if("".equals(personalInfo.interEvent))wannaView.setText("约会");

		saveButton.setOnClickListener(this);

		genderLayout
				.setOnClickListener(new SignatureSettingRoleClickListener(this));
		wannaLayout
				.setOnClickListener(new SignatureSettingItemClickListener(this));

	}

}
