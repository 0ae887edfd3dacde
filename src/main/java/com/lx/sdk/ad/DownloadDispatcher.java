/*
 * Sink that a download task sends every status or progress change to.
 */
package com.lx.sdk.ad;

import com.lx.sdk.inf.dl.DownloadInfo;

/**
 * 分发下载状态和进度
 */
public interface DownloadDispatcher {

    void dispatch(DownloadInfo info);
}
