/*
 * Shows one image message full screen and, for two message types, hides the picture behind a
 * button that reveals it only while it is pressed. onCreate reads the message and title from the
 * launching intent and picks one of three layouts by message type. Types 1016 and 1017 preload the
 * bitmap through imgListener for the hold button. Types 1013 and 1015 display the image directly
 * through loadingListener. Any other type shows the hold panel alone. Releasing the button calls
 * burnMessage, and resultCode, which starts at 16 and becomes 17 once the image is revealed, is
 * turned into the activity result by finishWithResult on both exit paths.
 */
package com.brinevo.sns.app.im;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.VolleyTool;
import com.brinevo.sns.app.R;

import com.brinevo.sns.app.im.db.MessageDbHelper;

import alvoVan.max.project.im.MaxApplication;

import java.util.List;

public class ChatImgViewActivity extends Activity {
    private LinearLayout goBackView;
    private TextView titleName;


    RelativeLayout imgContentLayout;
    RelativeLayout textContentLayout;


	ImageMessage imgMessage;
	MessageDbHelper messageStore;
	MaxApplication app;
	
	int resultCode;
	Bitmap bitmap;

	RelativeLayout burnContentLayout;
	ImageView imgView;
	ImageView imgViewBg;
	TextView textView;
	Button showImgButton;
	TextView countdownView;
    

    /**
     * Used for types 1016 and 1017. It stores the bitmap for touchListener instead of displaying
     * it, and only then swaps the loading text for the hold panel, so the button appears only
     * after there is a bitmap to show.
     */
    private ImageLoader.ImageListener imgListener = new ImageLoader.ImageListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
		}

		@Override
		public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
			if (response.getBitmap() != null) {
				bitmap = response.getBitmap();
				textContentLayout.setVisibility(View.GONE);
				burnContentLayout.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Used for types 1013 and 1015. The image is shown as soon as it arrives. On error only the
	 * loading text changes, and the image panel stays hidden.
	 */
	private ImageLoader.ImageListener loadingListener = new ImageLoader.ImageListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			textView.setText("加载失败");
		}

		@Override
		public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
			if (response.getBitmap() != null) {
				imgView.setImageBitmap(response.getBitmap());
				imgContentLayout.setVisibility(View.VISIBLE);
				textContentLayout.setVisibility(View.GONE);
			}
		}
	};
	
	
	/**
	 * Has to run before finish or super.onBackPressed, because the result must be set before the
	 * activity finishes to reach the caller. Code 16 returns no data. Code 17 also returns the
	 * message id under img_msg_id. Any other value leaves the result unset.
	 */
	final void finishWithResult() {

		if (resultCode == 16) {
			ChatImgViewActivity.this.setResult(resultCode);
		} else if (resultCode == 17) {
			Intent returnIntent = new Intent();
			returnIntent.putExtra("img_msg_id", imgMessage.msgId);
			ChatImgViewActivity.this.setResult(resultCode, returnIntent);
		}
	}

	/**
	 * Marks the shown message as burned in the cached message list and in the
	 * database (1017 becomes 1019, 1016 becomes 1018) and drops the cached image.
	 */
	private void burnMessage() {
		// The application's message map is keyed by chat id. When the chat has no list, or an
		// empty one, both the cache update and the database write are skipped.
		List list = (List) app.getMessageMap().get(imgMessage.chatId);
		if (list != null && list.size() != 0) {
			for (int index = 0; index < list.size(); index++) {
				// A message id of 0 never matches, so an id-less message is left unchanged in the
				// cache.
				if (imgMessage.msgId != 0L && ((ChatMessage) list.get(index)).msgId == imgMessage.msgId) {
					ImageMessage message = (ImageMessage) list.get(index);
					int messageType = message.type;
					if (messageType == 1017) {
						messageType = 1019;
					} else if (messageType == 1016) {
						messageType = 1018;
					}
					message.type = messageType;
					message.setContent("burn them all! hahaha");
				}
			}
			// The stored type is derived from imgMessage itself, not from a cached entry. For
			// example, a shown message of type 1016 is written as 1018 even when no cached entry
			// matched.
			int type = imgMessage.type;
			if (type == 1017) {
				type = 1019;
			} else if (type == 1016) {
				type = 1018;
			}
			messageStore.updateMessageType(imgMessage.chatId, imgMessage.msgId, type);
			VolleyTool.getInstance(this).getmImageLoader().remove(imgMessage.getImageUrl());
		}
	}
	
	@Override
	public void onBackPressed() {
		finishWithResult();
		super.onBackPressed();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        // requestWindowFeature must be called before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.max_im_chat_imgview_layout);
        
		app = MaxApplication.getInstance();

		messageStore = new MessageDbHelper(this);

        goBackView = (LinearLayout)findViewById(R.id.im_chat_title_gobackview);
        goBackView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
                // The check stops a second tap from setting the result and calling finish again
                // while the activity is already finishing.
                if(!ChatImgViewActivity.this.isFinishing()){
                	finishWithResult();
                	ChatImgViewActivity.this.finish();
                }
            }
		});

        titleName = (TextView)findViewById(R.id.max_im_title_name);
        
        imgContentLayout  = (RelativeLayout)findViewById(R.id.max_im_chat_imglayout_imgcontent);
        textContentLayout = (RelativeLayout)findViewById(R.id.max_im_chat_imglayout_textcontent);
        
        imgView = (ImageView)findViewById(R.id.max_im_chat_imglayout_imgview);
        textView = (TextView)findViewById(R.id.max_im_chat_imglayout_textview);
        imgViewBg = (ImageView)findViewById(R.id.max_im_chat_imglayout_imgviewbg);
        countdownView = (TextView)findViewById(R.id.max_im_chat_imglayout_countdown);
        
        showImgButton = (Button)findViewById(R.id.max_im_chat_imglayout_showimg);
        showImgButton.setOnTouchListener(touchListener);
        
        burnContentLayout = (RelativeLayout) findViewById(R.id.max_im_chat_imglayout_burncontent);
        
        Intent intent = getIntent();
        String title_text = intent.getStringExtra("title_text");
        titleName.setText(title_text);
        imgMessage = (ImageMessage)intent.getSerializableExtra("img_message");
        
        String url = imgMessage.getImageUrl();
        
        // Hold-to-view path: the loading text stays visible and the hold panel stays hidden until
        // imgListener has the bitmap.
        if (imgMessage.type == 1017 
        		|| imgMessage.type == 1016) {
            imgContentLayout.setVisibility(View.GONE);
            textContentLayout.setVisibility(View.VISIBLE);
            burnContentLayout.setVisibility(View.GONE);
            
            textView.setText("图片加载中");
            VolleyTool vt = VolleyTool.getInstance(this);
            ImageLoader mImageLoader = vt.getmImageLoader();
            mImageLoader.get(url, imgListener);
		} else if (imgMessage.type == 1015
				|| imgMessage.type == 1013) {
            imgContentLayout.setVisibility(View.GONE);
            textContentLayout.setVisibility(View.VISIBLE);
            burnContentLayout.setVisibility(View.GONE);
            
            textView.setText("图片加载中");
            VolleyTool vt = VolleyTool.getInstance(this);
            ImageLoader mImageLoader = vt.getmImageLoader();
            mImageLoader.get(url, loadingListener);
		} else {
            imgContentLayout.setVisibility(View.GONE);
            textContentLayout.setVisibility(View.GONE);
            burnContentLayout.setVisibility(View.VISIBLE);
		}
        // Default result until the button is pressed.
        resultCode = 16;
    }
    
    /**
     * Returning true on ACTION_DOWN claims the gesture, so the matching ACTION_UP is delivered
     * here too. Pressing shows the stored bitmap and sets resultCode to 17. Lifting hides the
     * image and burns the message, so the picture is visible only for one press. Any other action
     * is consumed with no change.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View view, MotionEvent event)
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN) { 
				imgView.setImageBitmap(bitmap);
				imgContentLayout.setVisibility(View.VISIBLE);
				resultCode = 17;
				return true;
			}
			
			if (event.getAction() == MotionEvent.ACTION_UP) { 
				imgContentLayout.setVisibility(View.GONE);
				burnContentLayout.setVisibility(View.VISIBLE);
				burnMessage();
			}
			return true;
		}
	};


}
