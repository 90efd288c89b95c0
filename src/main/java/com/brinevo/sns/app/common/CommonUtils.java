/*
 * Static helpers: a non-cancelable progress dialog, reading a stream into one string, splitting
 * "key=value" text into a JSONObject, and a one-button alert. PayResultChecker relies on
 * parseQuery to take payment results apart.
 */
package com.brinevo.sns.app.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.brinevo.sns.app.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

/**
 * 一些通用的工具方法
 */
public final class CommonUtils {

    /**
     * 显示进度对话框
     * 
     * @param activity
     *            Activity
     * @param content
     *            显示到对话框上的内容
     * @return ProgressDialog
     */
    public static ProgressDialog showProgressDialog(Context activity,
            CharSequence content) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(null);
        progressDialog.setMessage(content);
        progressDialog.setIndeterminate(false);
        // The context must be an Activity for the cast below; Back can't cancel this dialog, so
        // CancelListener fires only when code calls cancel() on it.
        progressDialog.setCancelable(false);
        progressDialog.setOnCancelListener(new CancelListener(
                (Activity) activity));
        progressDialog.show();
        return progressDialog;
    }

    /**
     * 读取输入流
     * 
     * @param inputStream
     *            网络输入流
     * @return 字符串数据
     */
    public static String readStream(InputStream inputStream) {

        BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String line = null;
        try {
            // readLine drops line endings, so "a\nb" comes back as "ab"; after an IOException the
            // text read so far is returned.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }

    public static JSONObject parseQuery(String content, String delimiters) {

        JSONObject jsonObject = new JSONObject();
        try {
            // delimiters is a regular expression for split, so characters such as "|" or "." need
            // escaping.
            String[] kvStrs = content.split(delimiters);
            for (int i = 0; i < kvStrs.length; i++) {
                String[] temp = kvStrs[i].split("=");
                // The value is everything after the first "=", so "sign=ab==" gives key "sign" and
                // value "ab==", and "a=1;b=2" split on ";" gives {"a":"1","b":"2"}; a repeated key
                // keeps its last value.
                jsonObject.put(temp[0], kvStrs[i].substring(temp[0].length()
                        + "=".length()));
            }
        } catch (Exception e) {
            // A piece with no "=" throws StringIndexOutOfBoundsException, which ends the loop and
            // returns the keys parsed before it.
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static void showAlert(Activity activity, String title,
            String message, int icon) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                activity);
        builder.setIcon(icon);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.Ensure, null);
        builder.show();
    }
}
