/*
 * Shows a friend's photos one at a time in a ViewFlipper and lets the user swipe between them. The
 * list comes from the intent extras. When an account id and an image URL are passed instead, the
 * album is requested through ProfileRequest3 while a progress dialog is shown. Each change of
 * photo updates the "n/total" title and starts an AlbumCommentCountRequest thread, which reports
 * to handler. currentIndex counts flipper children, not list positions, because showPhoto reorders
 * the photos. So comment requests take the photo id from the child view's id.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.common.ImageCache;
import alvoVan.max.request.AlbumCommentCountRequest;
import alvoVan.max.request2.ProfileRequest3;
import alvoVan.max.services.model.PhotoInfo;

import java.util.List;

/**
 * 浏览朋友相册
 *
 */
public class ReviewFriendsPhoto extends Activity{
	/**
	 * Raw list of PhotoInfo. It is read only through casts, so every element must be a PhotoInfo.
	 */
	List photoList;
	/**
	 * Position among headImageFlipper's children. Because the clicked photo is moved to child 0,
	 * this is not an index into photoList.
	 */
	int currentIndex;
	TextView titleText;// 标题
	private TextView commentView;// 评论
	private TextView savePhotoView;// 保存照片
	private TextView reviewPhotoView;// 原图浏览
	/**
	 * Each child's view id is its photo id parsed as an int. The navigation methods turn it back
	 * into a string for comment requests.
	 */
	ViewFlipper headImageFlipper;
	private GestureDetector gestureDetector;
	CustomDialog progressDialog;

	Handler handler = new ReviewPhotoHandler(this);

	/**
	 * 评论，保存，原图浏览按钮响应事件
	 */
	private View.OnClickListener clickListener = new ReviewPhotoClickListener2(this);

	/**
	 * 显示照片,单张显示
	 *
	 * @param i
	 *            显示照片的位置
	 */
	final void showPhoto(int i) {
		// Clearing the flipper first lets showPhoto be run again when onActivityResult delivers a
		// new list.
		headImageFlipper.removeAllViews();// 把ViewFlipper中所有的view移除

		// The clicked photo always becomes child 0, so the counter restarts at 0 and the title at
		// "1/count" whatever i is.
		currentIndex = 0;

		if (photoList != null && photoList.size() != 0) {
			int count = photoList.size();
			titleText.setText(1 + "/" + count);

			// 请求评论
            Thread commentThread=new Thread(new AlbumCommentCountRequest(handler,((PhotoInfo) photoList.get(i)).id));
            // The comment count is fetched off the UI thread, and its result comes back through
            // handler.
            commentThread.start();

			// 初始化显示所点击的照片
			RefreshImageView tempView = new RefreshImageView(this);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.FILL_PARENT);

			tempView.setLayoutParams(params);
			// The photo id must be a decimal int string, or parseInt throws.
			tempView.setId(Integer.parseInt(((PhotoInfo) photoList.get(i)).id));
			// A photo with a null or empty URL still gets a view, so the child count stays equal
			// to the list size. Only the image load is skipped. The tag keeps the URL on the view.
			if (((PhotoInfo) photoList.get(i)).imageUrl != null
					&& !"".equals(((PhotoInfo) photoList.get(i)).imageUrl)) {
				tempView.setTag(((PhotoInfo) photoList.get(i)).imageUrl);
				ImageCache.getInstance().loadImage(
						((PhotoInfo) photoList.get(i)).imageUrl,
						getWindowManager().getDefaultDisplay().getWidth(),
						new PhotoTagLoadCallback(this));

			}

			// The clicked photo is added as child 0.
			headImageFlipper.addView(tempView, 0);

			// 其余照片依次排在被点中的照片后面
			for (int j = 0, k = 1; j < count; j++) {

				tempView = new RefreshImageView(this);
				tempView.setId(Integer.parseInt(((PhotoInfo) photoList.get(j)).id));

				// The clicked photo is skipped here, and k keeps the others packed after it in
				// list order. Example: with 4 photos and i=2, the children hold photos 2, 0, 1, 3.
				if (j != i) {
					if (((PhotoInfo) photoList.get(j)).imageUrl != null
							&& !"".equals(((PhotoInfo) photoList.get(j)).imageUrl)) {
						tempView.setTag(((PhotoInfo) photoList.get(j)).imageUrl);
						ImageCache.getInstance().loadImage(
								((PhotoInfo) photoList.get(j)).imageUrl,
								getWindowManager().getDefaultDisplay()
										.getWidth(),
								new PhotoTagLoadListener(this));

					}

					headImageFlipper.addView(tempView, k++);
				}

			}

		}

		// 初始化手势监听器
		gestureDetector = new GestureDetector(new PhotoGestureListener(this));// 新建一个手势监听器

	}

	/**
	 * 显示下一张照片
	 */
	static void showNextPhoto(ReviewFriendsPhoto photo) {
		// Navigation stops at the last child; there is no wraparound.
		if (photo.currentIndex < photo.photoList.size() - 1) {
			photo.currentIndex++;
			photo.headImageFlipper.setInAnimation(AnimationUtils.loadAnimation(photo, R.anim.push_left_in));
			photo.headImageFlipper.setOutAnimation(AnimationUtils.loadAnimation(photo, R.anim.push_left_out));
			photo.headImageFlipper.showNext();
			// currentIndex + 1 is summed before the string is joined, so index 0 of 4 shows "1/4".
			photo.titleText.setText(photo.currentIndex + 1 + "/" + photo.photoList.size());
			// 请求评论
			new Thread(new AlbumCommentCountRequest(photo.handler,
					"" + photo.headImageFlipper.getChildAt(photo.currentIndex).getId())).start();
		}
	}

	/**
	 * 显示上一张照片
	 */
	static void showPreviousPhoto(ReviewFriendsPhoto photo) {
		// Stops at child 0, which is the photo first clicked, not the start of the list.
		if (photo.currentIndex > 0) {
			photo.currentIndex--;
			photo.headImageFlipper.setInAnimation(AnimationUtils.loadAnimation(photo, R.anim.push_right_in));
			photo.headImageFlipper.setOutAnimation(AnimationUtils.loadAnimation(photo, R.anim.push_right_out));
			photo.headImageFlipper.showPrevious();
			photo.titleText.setText(photo.currentIndex + 1 + "/" + photo.photoList.size());
			// 请求评论
			new Thread(new AlbumCommentCountRequest(photo.handler,
					"" + photo.headImageFlipper.getChildAt(photo.currentIndex).getId())).start();
		}
	}

	/**
	 * 当前显示照片的图片
	 */
	static Drawable getCurrentDrawable(ReviewFriendsPhoto photo) {
		// The cast holds because showPhoto only adds RefreshImageView children.
		return ((RefreshImageView) photo.headImageFlipper.getChildAt(photo.currentIndex)).getImageDrawable();
	}

	/**
	 * 页面返回回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled results and unknown request codes are ignored.
		if (resultCode == Activity.RESULT_OK){

            switch (requestCode){
                // 照片操作
                case 2:
                    // Request code 2 carries a new "List" and a start "index", and the whole
                    // flipper is rebuilt from them.
                    if(data!=null){
                        Bundle bundle = data.getExtras();
                        photoList = (List) bundle.get("List");
                        showPhoto(bundle.getInt("index"));
                    }

                    break;
                case 3:
                    // Request code 3 re-fetches the comment count of the photo currently on
                    // screen.
                    int id = headImageFlipper.getChildAt(currentIndex).getId();

					// 请求评论数目
				    final AlbumCommentCountRequest albumCommentCountRequest = new AlbumCommentCountRequest(handler, "" + id);
                    Thread mCommentThread=new Thread(albumCommentCountRequest);
					mCommentThread.start();

                    break;
                default:
                    break;
            }
        }
	}

	/**
	 * 浏览照片
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		// requestWindowFeature must come before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sns_friends_trend_photos);

		titleText = (TextView) findViewById(R.id.friends_photos_title_text);

		findViewById(R.id.friends_photos_title_goback).setOnClickListener(
				new ReviewPhotoCloseListener(this));
		headImageFlipper = (ViewFlipper) findViewById(R.id.head_img);

		commentView = (TextView) findViewById(R.id.comment);
		savePhotoView = (TextView) findViewById(R.id.sava_photo);
		reviewPhotoView = (TextView) findViewById(R.id.review_photo);
		commentView.setOnClickListener(clickListener);
		savePhotoView.setOnClickListener(clickListener);
		reviewPhotoView.setOnClickListener(clickListener);

		// The intent must carry extras; getString is called on them at once.
		Bundle data = getIntent().getExtras();
		// The key is spelled "accoutid" and must match what the sender puts in the intent.
		if (data.getString("accoutid") != null
				&& data.getString("imageUrl") != null)// 没有照片列表，去取相册
		{
			progressDialog = DialogFactory.createMessageDialog(this,
					true, "正在获取数据...");

            // The request sends the id as "accountid:<id>" and its result goes to handler.
            new Thread(new ProfileRequest3(handler, "accountid:"+data
                    .getString("accoutid"), 4656)).start();

		} else {
			// This path expects "List" and "index" extras, like request code 2.
			photoList = (List) data.get("List");
			showPhoto(data.getInt("index"));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 手势监听方法，即触摸事件交给手势监听器处理
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// gestureDetector is only set inside showPhoto, so a touch on the album-fetch path before
		// showPhoto has run falls back to the default handling.
		if (gestureDetector == null) {
			return super.onTouchEvent(event);
		}
		return gestureDetector.onTouchEvent(event);
	}



}
