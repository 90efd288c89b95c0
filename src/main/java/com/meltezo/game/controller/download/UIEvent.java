package com.meltezo.game.controller.download;

/**
 * UI的事件监听
 * 
 *
 */
public interface UIEvent {

    /**
     * 下载状态改变
     * 
     * @param url
     * @param state
     */
    public void onDownloadStateChange(String url, int state);

    /**
     * 下载进度更新
     * 
     * @param url
     * @param totalSize
     *            总长度
     * @param dealedSize
     *            已下载大小
     */
    public void onProgressUpdate(String url, long totalSize, long dealedSize);

    /**
     * 下载错误
     * 
     * @param url
     * @param state
     */
    public void onDownloadError(String url, int state);

}
