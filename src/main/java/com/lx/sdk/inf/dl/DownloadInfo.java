/*
 * Holds one download's state. Id, url, creation time and auto-install are fixed. Path, status,
 * progress and size change as the download runs and are saved through the database controller. The
 * short constructor makes a new record with status 0, no path, and zero progress and size, stamped
 * with the current time. The long constructor rebuilds a stored row.
 */
package com.lx.sdk.inf.dl;

/**
 * 一条下载记录。状态：0 新建，1 准备中，2 下载中，3 等待中，4 已暂停，5 已完成，6 失败，7 已删除。
 */
public class DownloadInfo {

    private final String id;

    private final String url;

    private String path;

    /**
     * Volatile, so a write from one thread is visible to another thread reading the record without
     * a lock; path and size are plain fields.
     */
    private volatile int status;

    /** 已下载的字节数 */
    private volatile long progress;

    /** 文件总字节数，未知时为0 */
    private long size;

    /**
     * Milliseconds since the epoch, from System.currentTimeMillis for new records; the database
     * orders query results by this value.
     */
    private final long createAt;

    private final boolean autoInstall;

    public DownloadInfo(String id, String url, boolean autoInstall) {
        this(id, url, null, 0, 0, 0, System.currentTimeMillis(), autoInstall);
    }

    public DownloadInfo(String id, String url, String path, int status, long progress, long size,
                        long createAt, boolean autoInstall) {
        this.id = id;
        this.url = url;
        this.path = path;
        this.status = status;
        this.progress = progress;
        this.size = size;
        this.createAt = createAt;
        this.autoInstall = autoInstall;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getCreateAt() {
        return createAt;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }
}
