/*
 * Download operations: add or remove by DownloadInfo, pause or resume by id or all at once, and
 * list unfinished or finished records.
 */
package com.lx.sdk.ad;

import com.lx.sdk.inf.dl.DownloadInfo;

import java.util.List;

/**
 * 下载管理对外接口
 */
public interface DownloadManagerApi {

    void download(DownloadInfo info);

    void remove(DownloadInfo info);

    void onDestroy();

    void pause(String id);

    void resume(String id);

    void pauseAll();

    void resumeAll();

    List<DownloadInfo> findAllDownloading();

    List<DownloadInfo> findAllDownloaded();
}
