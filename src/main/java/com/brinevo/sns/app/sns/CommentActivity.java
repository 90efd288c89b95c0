/*
 * Shows one photo with its comment list and an input box for new comments. onCreate reads the
 * photo index, album id and isFromMe flag from the launching intent. When an album id is present,
 * it starts a background album request whose results go to a handler holding this activity.
 * showComments rebuilds the rows and starts image loads for the cover and avatars. Avatar
 * downloads are grouped by URL in pendingIcons, so each URL is requested once and showIcon fills
 * every view that waits on it. onDestroy empties both avatar maps.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.ImageCache;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request.AlbumListRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class CommentActivity extends Activity {

	// 滚动视图
	ScrollView scrollView;

	// 图片主体
	RefreshImageView coverImage;

	// 评论总布局:包含标题、评论和输入框
	LinearLayout fatherLayout;

	// 标题布局
	LinearLayout titleLayout;

	// 评论布局
	LinearLayout commentLayout;

	// 加载框
	CustomDialog loadingDialog;

	// 输入框
	EditText inputEditText;

	/**
	 * Receives the album request results; it holds this activity so its callbacks can update the
	 * views.
	 */
	Handler handler = new CommentHandler(this);

	/**
	 * 照片在总相册的位置索引
	 */
	private String photoIndex;
	/**
	 * 相册ID
	 */
	String albumId;

	/**
	 * 控制输入框显示
	 */
	private Boolean isFromMe;

	/**
	 * 标题
	 */
	private TextView titleText;

	// 字数提示
	TextView contentSizeText;

	/**
	 * One listener is shared by every comment row; each row carries its AlbumComment as its tag,
	 * so the listener can tell which comment was pressed.
	 */
	View.OnLongClickListener longClickListener = new CommentLongClickListener(
			this);

	// 头像缓存
	HashMap avatarCache;

	// 等待头像下载的视图，按头像地址分组
	HashMap pendingIcons;

	/**
	 * Set true in onCreate before the album request is started.
	 */
	boolean ready;

	// 头像下载完成后，设置给所有等待该头像的视图
	static void showIcon(CommentActivity activity, String iconUrl, Drawable drawable) {
		// When no list exists for the URL, which happens if it was never requested or was already
		// served, the drawable is ignored.
		ArrayList waitingViews = (ArrayList) activity.pendingIcons.get(iconUrl);
		if (waitingViews != null) {
			for (int i = 0; i < waitingViews.size(); i++) {
				((RefreshImageView) waitingViews.get(i)).setImageDrawable(drawable);
			}
			// Removing the entry means a later row with the same URL starts a new download unless
			// avatarCache has it.
			waitingViews.clear();
			activity.pendingIcons.remove(iconUrl);
		}
	}

	// 显示图片和评论列表
	static void showComments(CommentActivity activity, ArrayList comments, ArrayList photoInfo) {
		// Existing rows are removed first, so calling this again replaces the list instead of
		// appending duplicates.
		activity.commentLayout.removeAllViews();
		// photoInfo must contain at least one element. The cover is loaded only when it has a URL
		// and no image yet, so later refreshes do not reload it.
		if (((AlbumComment) photoInfo.get(0)).albumUrl != null
				&& !"".equals(((AlbumComment) photoInfo.get(0)).albumUrl)
				&& activity.coverImage.getImageDrawable() == null) {
			activity.coverImage.setTag(((AlbumComment) photoInfo.get(0)).albumUrl);
			// The display width is the requested size, matching the square frame set up in
			// onCreate.
			ImageCache.getInstance().loadImage(
					((AlbumComment) photoInfo.get(0)).albumUrl,
					activity.getWindowManager().getDefaultDisplay().getWidth(),
					new CommentImageCallback(activity));
		}
		// The comments heading is visible only when at least one comment exists.
		if (comments.size() > 0) {
			activity.titleLayout.setVisibility(View.VISIBLE);
		} else {
			activity.titleLayout.setVisibility(View.GONE);
		}
		for (int i = 0; i < comments.size(); i++) {
			AlbumComment comment = (AlbumComment) comments.get(i);
			LinearLayout layout = activity.commentLayout;
			View itemView = LayoutInflater.from(activity).inflate(R.layout.comments_item, null);
			itemView.setTag(comment);
			itemView.setOnLongClickListener(activity.longClickListener);
			RefreshImageView iconView = new RefreshImageView(activity,
					(RelativeLayout) itemView.findViewById(R.id.comment_icon));
			TextView timeText = (TextView) itemView.findViewById(R.id.comment_time);
			TextView nameText = (TextView) itemView.findViewById(R.id.comment_name);
			TextView contentText = (TextView) itemView.findViewById(R.id.comment_content);
			// The timestamp is parsed as epoch milliseconds and formatted in the device's default
			// time zone; for example "0" gives 1970-01-01 00:00 in UTC. Non-numeric text throws
			// NumberFormatException.
			String time = comment.timestamp;
			timeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm")
					.format(new Date(Long.parseLong(time))).toString());
			// 没有昵称时显示用户ID
			if ("".equals(comment.nickname) && comment.accountId != null) {
				comment.nickname = comment.accountId;
			}
			nameText.setText(comment.nickname + "：");
			contentText.setText(comment.content);
			iconView.setImageResource(R.drawable.ic_default_human);
			iconView.setTag(comment.accountId);
			// 非本人的头像可点击
			if (!comment.accountId.equals(AppConfig.getAccount())) {
				iconView.setOnClickListener(new OpenProfileClickListener(activity));
			}
			String iconUrl = comment.photoUrl;
			if (iconUrl != null && !"".equals(iconUrl)) {
				if (activity.pendingIcons == null) {
					activity.pendingIcons = new HashMap<>();
				}
				if (activity.avatarCache == null) {
					activity.avatarCache = new HashMap<>();
				}
				// There are three cases: an already cached drawable is set directly; a URL still
				// downloading only adds this view to its waiting list; a new URL creates the list
				// and starts exactly one load.
				if (activity.avatarCache.containsKey(iconUrl)) {
					iconView.setImageDrawable((Drawable) activity.avatarCache.get(iconUrl));
				} else if (activity.pendingIcons.containsKey(iconUrl)) {
					((ArrayList) activity.pendingIcons.get(iconUrl)).add(iconView);
				} else {
					ArrayList waitingViews = new ArrayList<>();
					waitingViews.add(iconView);
					activity.pendingIcons.put(iconUrl, waitingViews);
					ImageCache.getInstance().loadImageDefaultSize(iconUrl, new CommentImageCacheCallback(activity));
				}
			}
			layout.addView(itemView);
			// The check runs after the row is added, so the loop stops once index 300 is placed,
			// giving at most 301 rows.
			if (i >= 300) {
				break;
			}
		}
		// postInvalidate can be called from any thread and only queues a redraw.
		activity.commentLayout.postInvalidate();
	}

	// 更新字数提示，超出时显示红色
	static void updateContentSize(CommentActivity activity, boolean overLimit) {
		if (overLimit) {
			// -65536 is 0xFFFF0000, opaque red, and -1 is 0xFFFFFFFF, opaque white. The count is
			// the input's current character length, and the caller decides whether it is over the
			// limit.
			activity.contentSizeText.setTextColor(-65536);
		} else {
			activity.contentSizeText.setTextColor(-1);
		}
		activity.contentSizeText.setText("" + activity.inputEditText.getText().toString().length());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.comments);
		
		//接收上一个界面图片索引
		photoIndex = getIntent().getStringExtra("photoindex");
		
		// 初始化标题
		titleText = (TextView) findViewById(R.id.photo_comments_title_text);
		titleText.setText(photoIndex);

		//滚动视图
		scrollView = (ScrollView)findViewById(R.id.comments_content_scrollview);
		
		//图片主体
		RelativeLayout imageLayout = (RelativeLayout) findViewById(R.id.comment_image);
		// The frame's height equals the display width, so the photo area is a full-width square
		// with 10px above and below.
		LinearLayout.LayoutParams imageparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				getWindowManager().getDefaultDisplay().getWidth());
		imageparams.setMargins(0, 10, 0, 10);
		imageLayout.setLayoutParams(imageparams);
		coverImage = new RefreshImageView(CommentActivity.this, imageLayout);

		// 评论标题布局
		titleLayout = (LinearLayout)findViewById(R.id.photo_comments_content_commentstitle);

		// 评论内容本页评论布局，可单独删除
		commentLayout = (LinearLayout) findViewById(R.id.comment_layout);

		// 评论总布局:标题、相册评论、输入框
		fatherLayout = (LinearLayout)findViewById(R.id.comment_layout_father);

		// 关闭
		findViewById(R.id.photo_comments_title_goback)
				.setOnClickListener(new CommentCloseListener(this));
		
		// 内容尺寸显示
		contentSizeText = (TextView) findViewById(R.id.content_size);
		// 输入框
		inputEditText = (EditText) findViewById(R.id.comment_my_text);
		// 字数统计
		inputEditText.addTextChangedListener(new CommentLengthWatcher(this));
		// 提交
		((Button) findViewById(R.id.comment_button))
				.setOnClickListener(new CommentSubmitListener(this));
		
		isFromMe = false;
		
		ready = true;

		// 接收数据
		albumId = getIntent().getStringExtra("albumid");
		// Defaults to false, so the input box stays visible unless the caller passes true.
		isFromMe = getIntent().getBooleanExtra("isFromMe", false);
		
		//如果是我的界面查看的话，屏蔽输入框
		if(isFromMe){
			findViewById(R.id.comments_llayout_inputcomment).setVisibility(View.GONE);
		}

		// Without an album id no request is sent, and only the error alert appears.
		if (null != albumId) {
			// 添加loading框
			loadingDialog = DialogFactory.createMessageDialog(
					CommentActivity.this, true, "正在获取数据...");
			new Thread(new AlbumListRequest(handler, albumId)).start();
			loadingDialog.setOnDismissListener(new CommentDismissListener(this));
		} else {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setTitle("温馨提示").setMessage("请求的参数有错误，请稍后重试！")
					.setPositiveButton("确定", new CommentFinishClickListener(this))
					.show();
		}
		
	}

	// 返回键时设置结果
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// RESULT_OK is set before the default back handling closes the activity.
			setResult(RESULT_OK, null);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both maps are created lazily in showComments, so they are still null if no row had an
		// avatar URL.
		if(avatarCache!=null){
			avatarCache.clear();
		}
		if(pendingIcons!=null){
			pendingIcons.clear();
		}
	}
	
	
}
