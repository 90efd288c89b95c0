/*
 * Gates Log calls behind an on-device switch. Every i, d, w, e and v method forwards to
 * android.util.Log under one fixed tag, with an optional sub-tag prefix in the form
 * "subTag->content", but only when the LogManager has found the enable marker in a config file on
 * external storage. The file is read once, on the first logging call, so later edits have no
 * effect until the process restarts. Save separately dumps the logcat buffer to a file on external
 * storage.
 */
package com.lordafen.complete.utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class HBLog {

    private final static String TAG = "APP WALL";


    /**
     * Resolved once, when the class loads. If no readable file exists at this path, logging stays
     * off.
     */
    private static final String CONFIG_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/config.dat";
    
    private static class LogManager {

        /**
         * Stays false unless readConfig finds a matching line. A missing file or a read error
         * leaves logging off.
         */
        private boolean isShow = false;

        public LogManager() {
            readConfig();
        }

        public boolean isShowLog() {
            return isShow;
        }

        private void readConfig() {
            // Logged without checking the switch, under its own tag, each time the config is read.
            Log.i("hao", "readConfig()--------------------------");
            File file = new File(CONFIG_FILE_PATH);
            if (file.exists()) {
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new FileReader(file));
                    String tempString = null;
                    while ((tempString = reader.readLine()) != null) {
                        // Every line is scanned, so the marker may appear anywhere in the file. A
                        // line matches only if it equals the marker exactly, with no surrounding
                        // spaces.
                        if (tempString != null && "*1001#".equals(tempString)) {
                            isShow = true;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates the LogManager, and so reads the config file, on the first call only. Later calls
     * reuse that instance.
     */
    private static LogManager getInstance() {
        if (null == instance) {
            instance = new LogManager();
        }
        return instance;
    }

    private static LogManager instance;

    /**
     * The "subTag->content" string is built only when logging is on. The other overloads follow
     * the same pattern.
     */
    public static void i(String subTag, String content) {
        if (getInstance().isShowLog()) {
            Log.i(TAG, subTag + "->" + content);
        }
    }

    public static void i(String content) {
        if (getInstance().isShowLog()) {
            Log.i(TAG, content);
        }
    }

    public static void d(String subTag, String content) {
        if (getInstance().isShowLog()) {
            Log.d(TAG, subTag + "->" + content);
        }
    }

    public static void d(String content) {
        if (getInstance().isShowLog()) {
            Log.d(TAG, content);
        }
    }

    public static void w(String subTag, String content) {
        if (getInstance().isShowLog()) {
            Log.w(TAG, subTag + "->" + content);
        }
    }

    public static void w(String subTag, String content, Throwable tr) {
        if (getInstance().isShowLog()) {
            Log.w(TAG, subTag + "->" + content, tr);
        }
    }

    public static void w(String content) {
        if (getInstance().isShowLog()) {
            Log.w(TAG, content);
        }
    }

    public static void w(String content, Throwable tr) {
        if (getInstance().isShowLog()) {
            Log.w(TAG, content, tr);
        }
    }

    public static void e(String subTag, String content) {
        if (getInstance().isShowLog()) {
            Log.e(TAG, subTag + "->" + content);
        }
    }

    public static void e(String subTag, String content, Throwable tr) {
        if (getInstance().isShowLog()) {
            Log.e(TAG, subTag + "->" + content, tr);
        }
    }

    public static void e(String content) {
        if (getInstance().isShowLog()) {
            Log.e(TAG, content);
        }
    }

    public static void e(String content, Throwable tr) {
        if (getInstance().isShowLog()) {
            Log.e(TAG, content, tr);
        }
    }

    public static void v(String subTag, String content) {
        if (getInstance().isShowLog()) {
            Log.v(TAG, subTag + "->" + content);
        }
    }

    public static void v(String content) {
        if (getInstance().isShowLog()) {
            Log.v(TAG, content);
        }
    }
    private static final String FILE_NAME = "app_wall.log";

    /**
     * Runs logcat -d, which writes the log buffer as it stands and exits, with -f sending the
     * output to app_wall.log on external storage. The process is started but not waited on, so the
     * file may still be filling when Save returns. An IOException from creating the file or
     * starting the process is only printed.
     */
    public static void Save() {
        try {
            File filename = new File(Environment.getExternalStorageDirectory(), FILE_NAME);
            filename.createNewFile();//need write permission
            String cmd = "logcat -d -f " + filename.getAbsolutePath();
            Runtime.getRuntime().exec(cmd);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
