/*
 * Persistence contract for download records: two list queries split by completion, a lookup by id,
 * a save that creates or overwrites, and a delete.
 */
package com.lx.sdk.inf.db;

import com.lx.sdk.inf.dl.DownloadInfo;

import java.util.List;

/**
 * {@link DownloadInfo} 的数据库操作
 */
public interface DownloadDBController {

    /** 未完成（状态不是已完成）的下载记录 */
    List<DownloadInfo> findAllDownloading();

    /** 已完成的下载记录 */
    List<DownloadInfo> findAllDownloaded();

    /**
     * The SQLite implementation returns null for an unknown id.
     */
    DownloadInfo findById(String id);

    void createOrUpdate(DownloadInfo info);

    void delete(DownloadInfo info);
}
