/*
 * A Runnable that another thread can ask to stop early.
 */
package com.lx.sdk.ad;

/**
 * 可暂停的下载任务
 */
public interface DownloadRunnable extends Runnable {

    void pause();
}
