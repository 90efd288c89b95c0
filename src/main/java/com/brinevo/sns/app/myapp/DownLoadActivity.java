/*
 * Shows one picture from a list, with paging, commenting and saving to external storage. onCreate
 * reads the entry list, current image and index from the intent extras, sets the title and page
 * counter, wires every button to one click listener, then calls loadPicture for the image URL.
 * loadPicture shows or reuses a loading dialog and runs an ImageLoader on a new thread, handing it
 * the handler. saveImage writes imageBytes, so those bytes must be filled before it is called. The
 * back key first closes the comment panel and finishes the activity only when that panel is
 * hidden.
 */
package com.brinevo.sns.app.myapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.common.IntentKeys;
import com.brinevo.sns.app.common.CustomDialog;
import alvoVan.max.http.image.ImageLoader;
import alvoVan.max.data.content.model.EntryItem;
import alvoVan.max.http.data.model.PicImage;
import alvoVan.max.task.ContentLoadTask;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 该activity 用于显示图片
 * 支持操作包括评论和下载保存
 */
public class DownLoadActivity extends Activity {

	private Bundle extras;
	PicImage image;
	DownloadRecord downloadRecord;
	CustomDialog loadingDialog;

	private Button backButton;
	private Button seenCommentButton;
	private Button commentButton;
	private Button sendCommentButton;
	private Button downloadButton;
	Button lastPageButton;
	Button nextPageButton;

	Bundle savedExtras;
	TextView pageText;
	
	List pictures;
	int index;
	Context context;
	ContentLoadTask netTask;
	String imageUrl;
	LinearLayout twillLayout;
	TextView titleText;
	EditText commentEdit;
	LinearLayout picLayout, commentLayout;

	byte[] imageBytes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloadpicture);
		context = this;
		// All of onCreate's setup sits in one try block, so a missing extra or view prints a trace
		// and leaves the remaining setup undone instead of crashing.
		try {
			picLayout = (LinearLayout) findViewById(R.id.pic_down_layout);
			commentLayout = (LinearLayout) findViewById(R.id.send_comment_layout);
			pageText = (TextView) findViewById(R.id.page_text);

			twillLayout = (LinearLayout) findViewById(R.id.twill);
			titleText = (TextView) findViewById(R.id.title);
			commentEdit = (EditText) findViewById(R.id.comment_edit);

			extras = getIntent().getExtras();
			if (extras != null) {
				pictures = (List) extras.get(IntentKeys.ENTRY_LIST);
				image = (PicImage) extras.get("image");
				index = extras.getInt("index");
				titleText.setText(((EntryItem) (pictures.get(index)))
						.name);
				// The index is zero-based and the counter one-based: index 2 of 5 pictures shows
				// 3/5. Because + runs left to right, index + 1 is added as numbers before the
				// string is joined.
				pageText.setText(index + 1 + "/" + pictures.size());
			}

			backButton = (Button) findViewById(R.id.back_but);
			seenCommentButton = (Button) findViewById(R.id.seen_comment_but);
			commentButton = (Button) findViewById(R.id.comment_but);
			sendCommentButton = (Button) findViewById(R.id.send_comment_but);
			downloadButton = (Button) findViewById(R.id.down_but);

			lastPageButton = (Button) findViewById(R.id.last_page_but);
			nextPageButton = (Button) findViewById(R.id.next_page_but);

			// 监听
			seenCommentButton.setOnClickListener(clickListener);
			commentButton.setOnClickListener(clickListener);
			sendCommentButton.setOnClickListener(clickListener);
			lastPageButton.setOnClickListener(clickListener);
			nextPageButton.setOnClickListener(clickListener);
			backButton.setOnClickListener(clickListener);

			downloadButton.setOnClickListener(clickListener);
			// image must come from the extras; if it is absent, image is null here and the catch
			// block takes the failure.
			imageUrl = image.imgUrl;

			loadPicture(image.imgUrl, 102);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			// With the comment panel open, back swaps it for the picture panel instead of leaving
			// the screen.
			if (commentLayout.getVisibility() == View.VISIBLE) {
				picLayout.setVisibility(View.VISIBLE);
				commentLayout.setVisibility(View.GONE);
			} else {
				finish();
			}
			result = true;
		}

		return result;
	}

	/**
	 * 将当前图片保存到SD卡
	 */
	void saveImage() {
		// The file name is the URL's last path segment: for .../img/a.jpg it is a.jpg. split drops
		// trailing empty strings, so for a URL ending in a slash the segment before that slash is
		// used.
		String[] parts = image.imgUrl.split("/");
		String fileName = parts[parts.length - 1];
		// The state is compared with the literal "mounted", so any other state, including
		// read-only, takes the no-card branch.
		if (Environment.getExternalStorageState().equals("mounted")) {
			File externalStorageDirectory = Environment.getExternalStorageDirectory();
			// Saves into a mysns folder at the storage root; mkdir creates only this one level
			// under the root.
			File dir = new File(externalStorageDirectory.getAbsolutePath() + "/mysns/");
			if (!dir.exists()) {
				dir.mkdir();
			}
			try {
				DataOutputStream stream = new DataOutputStream(new FileOutputStream(dir.getAbsolutePath()
						+ File.separator + fileName));
				stream.write(imageBytes);
				stream.flush();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// A duration of 0 is Toast.LENGTH_SHORT; each failure path returns early, so the
				// success toast is skipped.
				Toast.makeText(context, "图片下载失败!", 0).show();
				return;
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(context, "图片下载失败!", 0).show();
				return;
			}
			Toast.makeText(context, "图片下载成功，已保存到SDCard/mysns下。", 0).show();
		} else {
			Toast.makeText(context, "您的手机中没有SD卡，请插入SD卡。", 0).show();
		}
	}

	/**
	 * 到达首页或末页时禁用翻页按钮
	 */
	void updatePageButtons() {
		// Only disables and never re-enables, so with a single picture, where index 0 is also the
		// last index, both buttons end up disabled.
		if (index == 0) {
			lastPageButton.setEnabled(false);
		}
		// index is zero-based, so the last picture sits at pictures.size()-1.
		if (index == pictures.size() - 1) {
			nextPageButton.setEnabled(false);
		}
	}

	private View.OnClickListener clickListener = new DownLoadClickListener(this);

	/**
	 * 通信监听与处理
	 */
	Handler handler = new DownLoadHandler(this);
	
	
	/***
	 * 
	 * @param url
	 *            图片url
	 * @param type
	 *            操作类型
	 */
	final void loadPicture(String url, int type) {
		// A dialog that is already showing gets new text instead of a second dialog being created,
		// so repeated loads do not stack dialogs.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.setContentText("正在下载图片...");
		} else {
			loadingDialog = DialogFactory.createMessageDialog(context, false, "正在下载图片...");
		}
		ImageLoader imageLoader = new ImageLoader();
		Context loaderContext = context;
		// The loader gets the handler, URL, current index, a null argument, the caller's type and
		// 107, then runs on its own thread, off the main thread.
		imageLoader.setup(handler, url, index, null,
				type, 107);
		new Thread(imageLoader).start();
	}
}
