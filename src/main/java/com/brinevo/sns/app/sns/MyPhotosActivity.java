/*
 * Shows a set of photos one at a time in a ViewFlipper, with the position shown as "n/total" in
 * the title. The list comes straight from the launching intent unless both an account id and an
 * image URL are given, in which case a profile request is started and its reply arrives through
 * handler. showPhoto rebuilds the flipper with the chosen photo first, so currentIndex is a
 * flipper position rather than a list index. showNextPhoto and showPreviousPhoto move that
 * position and request the new photo's comment count by the photo id stored as the view id.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
 * 相片浏览界面
 */
public class MyPhotosActivity extends Activity {
    List photos;
    TextView titleText;
    ViewFlipper photoFlipper;
    /**
     * 当前所显示图片的下表
     */
    int currentIndex;
    private TextView commentText,savePhotoText,setAvatarText;
    private GestureDetector gestureDetector;

    Handler handler = new MyPhotosHandler(this);
    
    private View.OnClickListener clickListener = new PhotoActionClickListener(this);
    
    CustomDialog loadingDialog;
    
    boolean changed;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFormat(PixelFormat.RGBA_8888);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sns_friends_trend_photos);

        titleText = (TextView) this.findViewById(R.id.friends_photos_title_text);
        this.findViewById(R.id.friends_photos_title_goback).setOnClickListener(new MyPhotosBackListener(this));

        photoFlipper = (ViewFlipper) findViewById(R.id.head_img);

        commentText = (TextView) findViewById(R.id.comment);
        savePhotoText = (TextView) findViewById(R.id.sava_photo);
        setAvatarText = (TextView) findViewById(R.id.review_photo);

        commentText.setOnClickListener(clickListener);
        savePhotoText.setOnClickListener(clickListener);
        setAvatarText.setOnClickListener(clickListener);

        commentText.setText("查看评论");
        savePhotoText.setText("删除图片");
        setAvatarText.setText("设为头像");
        
        final Bundle extras = getIntent().getExtras();
        // If either the account id or the image URL extra is missing, the photo list and start
        // index must be in the extras; only when both are present is a profile fetched instead.
        if (extras.getString("accoutid") == null || extras.getString("imageUrl") == null) {
            photos = (List) extras.get("List");
            showPhoto(extras.getInt("index"));
        }
        else {
            loadingDialog = DialogFactory.createMessageDialog(this, true, "正在获取数据...");
            // No photo is shown on this path yet; the flipper stays empty until showPhoto runs.
            new Thread(new ProfileRequest3(handler, "accountid:" +extras.getString("accoutid"), 4656)).start();
        }
    }


    /**
     * 初始化并显示图片
     *
     * @param index 显示那一张
     */
    final void showPhoto(int index) {
       
        // Clears any earlier set, as when onActivityResult rebuilds it, and resets to flipper
        // position 0, because the chosen photo is always placed first.
        photoFlipper.removeAllViews();
        currentIndex = 0;
        
        if (photos != null && photos.size() != 0) {
            int size = photos.size();
            titleText.setText("1/" + size);

            // Here the comment count is fetched by the chosen photo's list index; later moves look
            // the photo up by the flipper view's id instead.
            new Thread(new AlbumCommentCountRequest(handler, ((PhotoInfo) photos.get(index)).id)).start();

            RefreshImageView image = new RefreshImageView(this);
            image.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            // The photo id string becomes the view id, so ids must parse as an int or parseInt
            // throws; the next and previous steps read it back for their comment requests.
            image.setId(Integer.parseInt(((PhotoInfo) photos.get(index)).id));
     
            if (((PhotoInfo) photos.get(index)).imageUrl != null && !"".equals(((PhotoInfo) photos.get(index)).imageUrl)) {
                image.setTag(((PhotoInfo) photos.get(index)).imageUrl);
                // Images are requested at the display's width, and the URL is kept as the view's
                // tag. A photo with a null or empty URL gets no tag and no load.
                ImageCache.getInstance().loadImage(((PhotoInfo) photos.get(index)).imageUrl, 
                        getWindowManager().getDefaultDisplay().getWidth(), new PhotoImageCallback(this));
            }

            photoFlipper.addView(image, 0);

            // Adds every other photo after the chosen one, in list order. For photos A, B, C, D
            // and index 2, the flipper holds C, A, B, D and the title's 1/4 refers to C. position
            // counts only the views added here, starting at 1.
            for (int i = 0, position = 1; i < size; i++) {
                image = new RefreshImageView(this);
                image.setId(Integer.parseInt(((PhotoInfo) photos.get(i)).id));
                if (i != index) {
                    if (((PhotoInfo) photos.get(i)).imageUrl != null && !"".equals(((PhotoInfo) photos.get(i)).imageUrl)) {
                        image.setTag(((PhotoInfo) photos.get(i)).imageUrl);
                        ImageCache.getInstance().loadImage(((PhotoInfo) photos.get(i)).imageUrl, 
                                getWindowManager().getDefaultDisplay().getWidth(), new PhotoImageCallbackAlt(this));
                    }
                    photoFlipper.addView(image, position++);
                }
            }
        }
        gestureDetector = new GestureDetector(new PhotoFlingListener(this));
    }

    static void showNextPhoto(MyPhotosActivity activity) {
        // Stops at the last flipper position; every list entry gets a flipper view, so
        // photos.size() is also the child count.
        if (activity.currentIndex < activity.photos.size() - 1) {
            activity.currentIndex++;
            activity.photoFlipper.setInAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_left_in));
            activity.photoFlipper.setOutAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_left_out));
            activity.photoFlipper.showNext();
            activity.titleText.setText(activity.currentIndex + 1 + "/" + activity.photos.size());
            // The view id read back here is the photo id set in showPhoto, turned back into a
            // string for the request.
            new Thread(new AlbumCommentCountRequest(activity.handler, "" + activity.photoFlipper.getChildAt(activity.currentIndex).getId())).start();
        }
    }

    static void showPreviousPhoto(MyPhotosActivity activity) {
        if (activity.currentIndex > 0) {
            activity.currentIndex--;
            activity.photoFlipper.setInAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_right_in));
            activity.photoFlipper.setOutAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_right_out));
            activity.photoFlipper.showPrevious();
            activity.titleText.setText(activity.currentIndex + 1 + "/" + activity.photos.size());
            new Thread(new AlbumCommentCountRequest(activity.handler, "" + activity.photoFlipper.getChildAt(activity.currentIndex).getId())).start();
        }
    }

    static boolean markChanged(MyPhotosActivity activity) {
        activity.changed = true;
        return true;
    }

    /**
     * 关闭界面，图片有改动时返回 RESULT_OK
     */
    static void finishWithResult(MyPhotosActivity activity) {
        // Without changed, no result is set, so the caller gets the default cancelled result.
        if (activity.changed) {
            activity.setResult(RESULT_OK);
        }
        activity.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 从另外个地方获取进来
                case 2:
                    if (intent != null) {
                        Bundle extras = intent.getExtras();
                        photos = (List) extras.get("List");
                        // Replaces the whole set and rebuilds the flipper from the returned list
                        // and index, as onCreate does.
                        showPhoto(extras.getInt("index"));
                    }
                    break;
                 
                case 3:  //评论
                    // Refreshes the comment count of the photo now shown, using its view id.
                    new Thread(new AlbumCommentCountRequest(handler, "" + photoFlipper.getChildAt(currentIndex).getId())).start();
                    break;
            }
        }
    }

   

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the fling detector; a touch before showPhoto has run gets the
        // default handling.
        if (gestureDetector == null) {
            return super.onTouchEvent(event);
        }
        return gestureDetector.onTouchEvent(event);
    }
}
