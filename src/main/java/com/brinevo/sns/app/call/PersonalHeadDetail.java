/*
 * Full-screen photo viewer that puts a list of photos into a ViewFlipper, with the chosen photo
 * first, and steps through them by swipe gesture. Whenever the shown photo changes, it updates the
 * "n/total" title, shows the spinner and starts an AlbumCommentCountRequest on a new thread that
 * replies through the handler. The changed flag, set by markChanged, decides whether leaving by
 * the back key or by closeWithResult returns RESULT_OK. The static helpers act on the activity
 * passed in rather than on this.
 */
package com.brinevo.sns.app.call;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.ImageCache;
import com.brinevo.sns.app.sns.RefreshImageView;

import alvoVan.max.request.AlbumCommentCountRequest;
import alvoVan.max.services.model.PhotoInfo;

import java.util.HashMap;
import java.util.List;

public class PersonalHeadDetail extends Activity {
	
	/**
	 * Every background request started here reports to this handler.
	 */
	Handler handler = new MessageHandler(this);
	/**
	 * Holds PhotoInfo items in the caller's order. The flipper order differs, because the selected
	 * photo is moved to the front.
	 */
	List photoList;
	
	ViewFlipper headFlipper;
	TextView titleText;
	TextView commentCountText;
	private Button rightButton;
	private GestureDetector gestureDetector;
	/**
	 * Index of the shown flipper child, not a position in photoList. It is reset to 0 by every
	 * loadPhotos call.
	 */
	int currentIndex;
	ProgressBar progressBar;
	private LinearLayout commentLayout;
	private LinearLayout delIconLayout;
	private LinearLayout lookInfoLayout;
	private LinearLayout setIconLayout;
	CustomDialog progressDialog;
	HashMap cache;
	
	/**
	 * Set by markChanged. When true, leaving the screen returns RESULT_OK.
	 */
	boolean changed;
	/**
	 * One shared instance serves the right button and all four action layouts.
	 */
	private View.OnClickListener clickListener = new ActionClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.personal_head_detail);

		titleText = (TextView) findViewById(R.id.tl_title);

		findViewById(R.id.tl_back).setOnClickListener(new RefreshClickListener(this));
		rightButton = (Button) findViewById(R.id.tl_RightBtn);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("查看所有");
		rightButton.setTextSize(12);
		rightButton.setOnClickListener(clickListener);
		
		progressBar = (ProgressBar) findViewById(R.id.pg_num);
		commentCountText = (TextView) findViewById(R.id.numComment);
		headFlipper = (ViewFlipper) findViewById(R.id.head_img);
		commentLayout = (LinearLayout)findViewById(R.id.comment);
		delIconLayout = (LinearLayout)findViewById(R.id.delIcon);
		lookInfoLayout = (LinearLayout)findViewById(R.id.lookInfo);
		setIconLayout = (LinearLayout)findViewById(R.id.setIcon);
		commentLayout.setOnClickListener(clickListener);
		delIconLayout.setOnClickListener(clickListener);
		lookInfoLayout.setOnClickListener(clickListener);
		setIconLayout.setOnClickListener(clickListener);

		// loadPhotos runs before gestureDetector and cache are created, so it must not use either
		// of them.
		loadPhotos(this.getIntent().getExtras());
		gestureDetector = new GestureDetector(new SwipeGestureListener(this));
		cache = new HashMap();
		changed = false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only OK results act. Request 3 refreshes the comment count of the photo now shown, and
		// request 2 rebuilds the flipper from the returned extras.
		if(resultCode == Activity.RESULT_OK){
			switch(requestCode){
			case 3:
				progressBar.setVisibility(View.VISIBLE);
				new Thread(new AlbumCommentCountRequest(handler, headFlipper.getChildAt(currentIndex).getId()+"")).start();
				break;
			case 2:
				// A result without an Intent leaves the current photos in place.
				if(data != null)
					this.loadPhotos(data.getExtras());
				break;
			}
		}
	}
	
	// The selected photo is shown first, followed by the others in list order
	private void loadPhotos(Bundle bundle){
		
		// The views are cleared and the index reset even when bundle is null, which leaves an
		// empty flipper.
		headFlipper.removeAllViews();
		currentIndex = 0;
		
		if(bundle!=null){
			photoList = (List)bundle.get("List");
			// A missing index extra gives 0, which selects the first photo.
			int bigIndex = bundle.getInt("index");
			
			int count = photoList.size();
			// The title always starts at "1/count" because the selected photo becomes child 0.
			this.titleText.setText("1/"+count);
			// The selected photo's count request starts at once, without making the spinner
			// visible.
			new Thread(new AlbumCommentCountRequest(handler, ((PhotoInfo)photoList.get(bigIndex)).id)).start();
			RefreshImageView tempT = new RefreshImageView(this);
			FrameLayout.LayoutParams tempLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			tempT.setLayoutParams(tempLP);
			// Photo ids must be decimal integer strings, because parseInt throws on anything else.
			// The view id is later read back as the photo id for requests.
			tempT.setId(Integer.parseInt(((PhotoInfo)photoList.get(bigIndex)).id));

			if (((PhotoInfo)photoList.get(bigIndex)).imageUrl != null && !"".equals(((PhotoInfo)photoList.get(bigIndex)).imageUrl)) {
				tempT.setTag(((PhotoInfo)photoList.get(bigIndex)).imageUrl);
				// The front photo loads through TagImageReloadListener, and the others through
				// TagImageListener. Each is scaled to the display width and its view is tagged
				// with its imageUrl.
				ImageCache.getInstance().loadImage(((PhotoInfo)photoList.get(bigIndex)).imageUrl, this.getWindowManager().getDefaultDisplay().getWidth(), new TagImageReloadListener(this));
			}
			
			// Worked example: with four photos and index 2, the flipper holds photos 2, 0, 1 and 3
			// as children 0 to 3, and j ends at 4.
			int j = 1;
			headFlipper.addView(tempT, 0);
			for(int i=0;i<count;i++){
		        tempT = new RefreshImageView(this);
		        
		        PhotoInfo photo = (PhotoInfo)photoList.get(i);
		        tempT.setId(Integer.parseInt(((PhotoInfo)photoList.get(i)).id));

		        if(i!=bigIndex){
		        	// A photo with a null or empty imageUrl still gets a view, but with no tag and
		        	// no image load.
		        	if (photo.imageUrl != null && !"".equals(photo.imageUrl)) {
		        		tempT.setTag(photo.imageUrl);
		        		ImageCache.getInstance().loadImage(photo.imageUrl, this.getWindowManager().getDefaultDisplay().getWidth(), new TagImageListener(this));
		          }
		        	headFlipper.addView(tempT, j++);
				}
		    }
		}
	}

	/**
	 * Reports RESULT_OK only when something changed, then closes the screen, the same as the back
	 * key.
	 */
	static void closeWithResult(PersonalHeadDetail detail) {
		if (detail.changed) {
			detail.setResult(Activity.RESULT_OK);
		}
		detail.finish();
	}

	/**
	 * Stops at the last child, so with 4 photos a currentIndex of 3 does nothing. Otherwise the
	 * title becomes currentIndex plus one over the list size, and the comment count is requested
	 * for the id of the child now shown.
	 */
	static void showNextPhoto(PersonalHeadDetail detail) {
		if (detail.currentIndex < detail.photoList.size() - 1) {
			detail.currentIndex++;
			detail.headFlipper.setInAnimation(AnimationUtils.loadAnimation(detail, R.anim.push_left_in));
			detail.headFlipper.setOutAnimation(AnimationUtils.loadAnimation(detail, R.anim.push_left_out));
			detail.headFlipper.showNext();
			detail.titleText.setText(detail.currentIndex + 1 + "/" + detail.photoList.size());
			detail.progressBar.setVisibility(View.VISIBLE);
			new Thread(new AlbumCommentCountRequest(detail.handler, "" + detail.headFlipper.getChildAt(detail.currentIndex).getId())).start();
		}
	}

	/**
	 * Mirror of showNextPhoto using the right-side animations; it does nothing at child 0.
	 */
	static void showPreviousPhoto(PersonalHeadDetail detail) {
		if (detail.currentIndex > 0) {
			detail.currentIndex--;
			detail.headFlipper.setInAnimation(AnimationUtils.loadAnimation(detail, R.anim.push_right_in));
			detail.headFlipper.setOutAnimation(AnimationUtils.loadAnimation(detail, R.anim.push_right_out));
			detail.headFlipper.showPrevious();
			detail.titleText.setText(detail.currentIndex + 1 + "/" + detail.photoList.size());
			detail.progressBar.setVisibility(View.VISIBLE);
			new Thread(new AlbumCommentCountRequest(detail.handler, "" + detail.headFlipper.getChildAt(detail.currentIndex).getId())).start();
		}
	}

	/**
	 * Returns true in every case.
	 */
	static boolean markChanged(PersonalHeadDetail detail) {
		detail.changed = true;
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean mReturnResult = true;
		// Back is consumed here with a true return and behaves like closeWithResult; other keys
		// get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(changed){
				setResult(Activity.RESULT_OK);
			}
			PersonalHeadDetail.this.finish();
		} else {
			mReturnResult = super.onKeyDown(keyCode, event);
		}
		return mReturnResult;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// All touches on the activity go through the gesture detector, whose return value decides
		// whether a touch is consumed.
		return gestureDetector.onTouchEvent(event);
	}

}
