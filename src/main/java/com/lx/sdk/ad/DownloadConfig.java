/*
 * Plain settings holder read by the download code; a null downloadDir makes DownloadTask fall back
 * to the app's external "download" files directory.
 */
package com.lx.sdk.ad;

import com.lx.sdk.inf.db.DownloadDBController;

import java.io.File;

/**
 * 下载模块配置项：同时下载的任务数、每个任务的线程数、下载目录和数据库操作类（为空时使用默认实现）。
 */
public class DownloadConfig {

    private int maxTasks = 2;

    /**
     * Fixed at 1, since no setter or constructor changes it; dbController likewise stays null in
     * this class.
     */
    private int threadCount = 1;

    private File downloadDir;

    private DownloadDBController dbController;

    public int getMaxTasks() {
        return maxTasks;
    }

    public void setMaxTasks(int maxTasks) {
        this.maxTasks = maxTasks;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public File getDownloadDir() {
        return downloadDir;
    }

    public void setDownloadDir(File downloadDir) {
        this.downloadDir = downloadDir;
    }

    public DownloadDBController getDbController() {
        return dbController;
    }
}
