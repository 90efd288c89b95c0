/*
 * Drives contact backup and restore. onCreate shows the signed-in account and the device's contact
 * count, and wires the back, backup and restore areas to one click listener. It then starts a
 * ContactsSync worker on a new thread that is given the handler. showProgressDialog builds a
 * full-screen dialog and stores its title, progress, finish and cancel views in fields, so those
 * fields stay null until it has run. maxCount is static and shared by every instance.
 */
package com.brinevo.sns.app.myapp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.util.BackupConfig;
import com.brinevo.sns.app.tools.AccountSession;
import com.brinevo.sns.app.tools.ContactUtil;
import alvoVan.max.task.ContactsSync;

import java.util.List;

/**
 * 通讯录备份APP
 */
public class ContactsBackUpApp extends Activity {
	private LinearLayout recoverLayout;
	private LinearLayout backupLayout;
	private TextView accountText;
	private Button backButton;
	
	TextView phoneCountText;
	TextView backupCountText;
	LinearLayout backupProgressLayout;
	Button cancelButton;
	Dialog backupDialog;
	TextView progressText;
	ImageView progressImage;
	
	TextView promptTitle;
	TextView finishText;
	
	static int maxCount = 260;
	
	BackupConfig backupConfig;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_backup);
		backButton = (Button) findViewById(R.id.back_but);
		backupLayout = (LinearLayout) findViewById(R.id.backup_layout);
		recoverLayout = (LinearLayout) findViewById(R.id.recover_layout);
		accountText = (TextView) findViewById(R.id.account);
		accountText.setText(AccountSession.getAccount());
		phoneCountText = (TextView) findViewById(R.id.phone_count);
		// Appending an empty string turns the int count into text, because setText with a bare int
		// would be read as a resource id.
		phoneCountText.setText(getContactCount() + "");
		backupCountText = (TextView) findViewById(R.id.backup_count);
		
		backButton.setOnClickListener(clickListener);
		backupLayout.setOnClickListener(clickListener);
		recoverLayout.setOnClickListener(clickListener);
		
		// The handler field is already set here, because field initializers run at construction,
		// before onCreate.
		new Thread(new ContactsSync(handler)).start();
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}

	/**
	 * 显示备份/恢复进度对话框
	 */
	void showProgressDialog(String title) {
		backupDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		View view = LayoutInflater.from(this).inflate(R.layout.backup_dialog, null);
		promptTitle = (TextView) view.findViewById(R.id.prompt_title);
		promptTitle.setText(title);
		progressText = (TextView) view.findViewById(R.id.progress_txt);
		backupProgressLayout = (LinearLayout) view.findViewById(R.id.backup_progress_layout);
		finishText = (TextView) view.findViewById(R.id.finish_txt);
		progressImage = (ImageView) view.findViewById(R.id.progress_fill_img);
		cancelButton = (Button) view.findViewById(R.id.cancelbtn);
		cancelButton.setOnClickListener(clickListener);
		backupDialog.setContentView(view);
		// Back presses cannot dismiss this dialog; it closes only when code dismisses it.
		backupDialog.setCancelable(false);
		backupDialog.show();
	}

	/**
	 * 手机通讯录联系人数量
	 */
	static int getContactCount() {
		List list = ContactUtil.getContacts();
		// A null list from ContactUtil counts as zero contacts, so the count text shows 0 instead
		// of failing.
		return list != null ? list.size() : 0;
	}

	View.OnClickListener clickListener = new BackupClickListener(this);
	
	Handler handler = new BackupHandler(this);
}
