package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.call.UploadThread;
import com.brinevo.sns.app.dialog.DialogFactory;
import com.brinevo.sns.app.dialog.LoadingDialog;
import com.brinevo.sns.app.notice.NoticeDialog;
import com.brinevo.sns.app.tools.ImagePicker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class UploadHeadImageActivity extends Activity {
    private View.OnClickListener clickListener = new PickClickListener(this);
    /**
     * This stays null until an image has been picked or taken; uploadHeadImage relies on that.
     */
    byte[] imageData;
    ImageView headImageView;
    LoadingDialog loadingDialog;
    Handler handler = new UploadHandler(this);
    ImagePicker imagePicker;

    // Writes the chosen image to the cache directory and starts the upload
    static void uploadHeadImage(UploadHeadImageActivity activity) {
        if (activity.imageData == null) {
            new NoticeDialog(activity, "请先选择图片或者拍照！");
        } else {
            try {
                // The name is fixed, so each upload overwrites the previous temp file in the cache
                // directory.
                File file = new File(activity.getCacheDir(), "temp.jpg");
                FileOutputStream stream = new FileOutputStream(file);
                stream.write(activity.imageData);
                // The stream is closed before the thread starts, so the file is complete when the
                // upload reads it.
                stream.close();
                // Assigned before the thread starts, so the field is already set whenever messages
                // arrive on handler.
                activity.loadingDialog = DialogFactory.createLoadingDialog(activity, true, "正在上传头像...");
                new UploadThread(activity.handler, file, "image/jpeg", 1).start();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    static void openCitySocialFriend(UploadHeadImageActivity activity) {
        activity.startActivity(new Intent(activity, CitySocialFriendActivity.class));
        // Finishing keeps this screen off the back stack.
        activity.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code -1 reaches imagePicker; any other result is dropped.
        if (resultCode == -1) {
            imagePicker.handleResult(requestCode, data);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(1);
        requestWindowFeature(1);
        setContentView(R.layout.upload_headimage_layout);
        TextView title = (TextView) findViewById(R.id.title_tv);
        title.setText("设置头像");
        headImageView = (ImageView) findViewById(R.id.default_img);
        Button ok_btn = (Button) findViewById(R.id.ok_btn);
        ok_btn.setText("确定");
        ok_btn.setOnClickListener(clickListener);
        Button cancel_btn = (Button) findViewById(R.id.cancel_btn);
        cancel_btn.setText("以后再说");
        cancel_btn.setOnClickListener(clickListener);
        ((Button) findViewById(R.id.choose_btn)).setOnClickListener(clickListener);
        ((Button) findViewById(R.id.photo_btn)).setOnClickListener(clickListener);
        // The picker reports through the same handler as UploadThread.
        imagePicker = new ImagePicker(this, handler);
    }
  
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, including repeats, does the same as openCitySocialFriend.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            startActivity(new Intent(this, CitySocialFriendActivity.class));
            finish();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }
	
}
