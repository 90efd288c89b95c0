/*
 * Takes a photo with the camera or picks one from the gallery, runs it through the system crop
 * screen to a 480x480 JPEG, and hands the result to the caller's Handler. startCamera or pickImage
 * first sets outputUri to a fresh file path and launches request 1 or 2. The owning Activity must
 * pass its request code and result Intent to handleActivityResult, which chains to crop request 3
 * or 6. The final step sends either a message with what 65535 carrying the JPEG bytes or a message
 * with what 7 on failure.
 */
package com.brinevo.sns.app.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import alvoVan.max.project.im.MaxApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 拍照与相片选择的工具类
 */
public final class PhotoCapture {
    private Activity activity;
    private Handler handler;
    /**
     * Target file for the camera shot and for the crop output. It is reset by startCamera and
     * pickImage and read by the later result steps, so one of those two must run first.
     */
    private Uri outputUri;

    public PhotoCapture(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * 构建用于开启裁剪功能的Intent对象
     *
     * @param inputUri 输入Uri，即需要裁剪的图片源的Uri
     * @return 用于开启裁剪功能的Intent对象，失败时为null
     */
    private Intent buildCropIntent(Uri inputUri) {
        // Returns null instead of throwing, and every caller turns null into a what 7 message.
        Intent intent = null;
        try {
            intent = new Intent("com.android.camera.action.CROP");
            if (inputUri != null) {
                intent.setDataAndType(inputUri, "image/*");
            }

            intent.putExtra("crop", "true"); //设置可以裁剪
            intent.putExtra("aspectX", 1); //X轴比例
            intent.putExtra("aspectY", 1); //Y轴比例
            intent.putExtra("outputX", 480); //X输出的大小
            intent.putExtra("outputY", 480); //Y输出的大小
            // With return-data false, the crop screen is asked to write to outputUri rather than
            // return the bitmap inline. handleActivityResult still checks the "data" extra first.
            intent.putExtra("return-data", false); //是否返回这个图片
            intent.putExtra("scale", true); //是否保留比例
            intent.putExtra("scaleUpIfNeeded", true);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, this.outputUri); //裁剪成图片后的Uri
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true); //不进行人脸识别
        } catch (Exception e) {
            e.printStackTrace();
            intent = null;
        }

        return intent;
    }

    /**
     * 装载并解析位图
     *
     * @param uri 指定的一个Content Uri
     * @return 返回装载并解析出来的位图对象
     */
    private Bitmap loadBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            // Any failure, such as a missing file or an undecodable stream, yields null rather
            // than an exception.
            bitmap = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(uri));
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * Uses a folder in the public Pictures directory when external storage is mounted, otherwise
     * one in the app cache, and creates the folder if needed. The file name is IMG_ plus a
     * yyyyMMdd_HHmmss timestamp, so two calls within the same second get the same path.
     */
    private static Uri createImageUri() {
        File parentDir = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            parentDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "qiaoyucameracache");
        } else {
            parentDir = new File(MaxApplication.getInstance().getCacheDir() + File.separator + "qiaoyucameracache");
        }

        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = simpleDateFormat.format(new Date());
        File imageFile = new File(parentDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        return Uri.fromFile(imageFile);
    }

    /**
     * 启动摄像头获取手机拍摄的照片
     */
    public final void startCamera() {
        try {
            Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            this.outputUri = null;

            //生成拍摄照片保存的文件Uri
            this.outputUri = createImageUri();

            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, this.outputUri);
            // Request code 1 comes back through handleActivityResult case 1, which crops the file
            // the camera wrote to outputUri.
            activity.startActivityForResult(imageCaptureIntent, 1);
        } catch (Exception e) {
            e.printStackTrace();

            Message msg = new Message();
            msg.what = 7;
            handler.sendMessage(msg);
        }
    }

    /**
     * 处理其它Activity返回的相关数据
     *
     * @param requestCode 请求操作Code
     * @param data        返回的携带数据的Intent对象
     */
    public final void handleActivityResult(int requestCode, Intent data) {
        Bitmap cropBitmap = null;
        switch (requestCode) {
            case 1: { //处理摄像头拍摄的照片
                // The camera file is both the crop source and the crop output, so the cropped
                // image overwrites it.
                Intent intent = this.buildCropIntent(this.outputUri);
                if (intent == null) {
                    Message msg = new Message();
                    msg.what = 7;
                    handler.sendMessage(msg);
                    break;
                }

                activity.startActivityForResult(intent, 3);
            }
            break;
            case 2: { //处理相册选择的图片
                // A null Intent starts no crop and sends no message.
                if (data != null) {
                    // The picked image is the crop source, and the cropped result goes to the
                    // outputUri made in pickImage.
                    Intent intent = this.buildCropIntent(data.getData());
                    if (intent == null) {
                        Message msg = new Message();
                        msg.what = 7;
                        handler.sendMessage(msg);
                        break;
                    }

                    activity.startActivityForResult(intent, 6);
                }
            }
            break;

            case 3: { //摄像头裁剪
                // A crop result with no Intent falls through to loading the output file.
                cropBitmap = data != null ? (Bitmap) data.getParcelableExtra("data") : null;
                int i = 0;
                // Tries the file up to 10 times back to back with no delay, stopping at the first
                // non-null decode; for example, a success on the third attempt leaves i at 3.
                while (cropBitmap == null && i < 10) {
                    cropBitmap = this.loadBitmap(this.outputUri);
                    i++;
                }
                if (cropBitmap == null) {
                    Message msg = new Message();
                    msg.what = 7;
                    handler.sendMessage(msg);
                } else {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Re-encodes at JPEG quality 100 and sends the bytes as the message payload.
                    // The bitmap is recycled afterwards because only the bytes travel on.
                    cropBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    Message msg = new Message();
                    msg.what = 65535;
                    msg.obj = baos.toByteArray();
                    handler.sendMessage(msg);
                    cropBitmap.recycle();
                }
                System.gc();
            }

            break;
            case 6: { //相册图片裁剪
                // Same handling as case 3, for a crop started from a gallery pick.
                cropBitmap = data != null ? (Bitmap) data.getParcelableExtra("data") : null;
                int i = 0;
                while (cropBitmap == null && i < 10) {
                    cropBitmap = this.loadBitmap(this.outputUri);
                    i++;
                }
                if (cropBitmap == null) {
                    Message msg = new Message();
                    msg.what = 7;
                    handler.sendMessage(msg);
                } else {
                    ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
                    cropBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos2);
                    Message msg = new Message();
                    msg.what = 65535;
                    msg.obj = baos2.toByteArray();
                    handler.sendMessage(msg);
                    cropBitmap.recycle();
                }
                System.gc();
            }
            break;
            default:
                break;
        }
    }

    /**
     * <p>功能描述：选择手机图库中的图片 <\p>
     */
    public final void pickImage() {
        try {
            // Here outputUri is only the crop output file; the picked image itself returns as the
            // Intent's data in case 2.
            this.outputUri = null;
            //生成裁剪后图片保存的文件Uri
            this.outputUri = createImageUri();
            //调用系统的相册
            final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            activity.startActivityForResult(intent, 2);
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 7;
            handler.sendMessage(msg);
        }
    }

}
