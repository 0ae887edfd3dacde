/*
 * Mutable record of one download; status and progress are volatile, so values written by a
 * download thread are seen by other threads.
 */
package downloader;

/**
 * A file to download and its state. status: 0 idle or canceled, 1 downloading, 2 paused, 3 downloaded,
 * 4 installed, 5 waiting, -1 failed; progress in percent.
 */
public class DownloadItem {
    public volatile int status;
    public volatile float progress;
    public String packageName;
    public boolean showErrorToast;
    public String filePath;
    public String url;
    public int source;
}
