/*
 * Callback that receives a download size as an int.
 */
package com.meltezo.game.controller.download;

/**
 * Function: 监听文件下载
 */
public interface DownloadProgressListener {
    void onDownloadSize(int size);
}
