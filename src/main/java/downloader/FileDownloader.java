/*
 * Holds the state of one download run: the temp path built from the item's filePath, the
 * listeners, and three volatile flags that other threads set to stop the run. notifySuccess tells
 * every listener the run finished, release drops them afterwards, and moveToTarget swaps the
 * finished temp file into place. The three nested exceptions name the ways a stopped run ends.
 */
package downloader;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;

/** One download run of an item into its temp file ({@code filePath + ".tmp"}); the flags stop it from other threads. */
public class FileDownloader {
    /**
     * One client is shared by every downloader, so connections and threads are pooled across runs.
     */
    public static final OkHttpClient client = new OkHttpClient();

    public final DownloadItem item;
    public final String tempPath;
    /**
     * Copy-on-write, so a listener can be added on one thread while notifySuccess iterates on
     * another.
     */
    public final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    public volatile boolean stopped;
    public volatile boolean networkPaused;
    public volatile boolean canceled;

    public FileDownloader(DownloadItem item) {
        this.item = item;
        this.tempPath = item.filePath + ".tmp";
    }

    public void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public void notifySuccess() {
        for (DownloadListener listener : listeners) {
            listener.onFinish();
        }
    }

    /** Drops the listeners once the run is over. */
    public void release() {
        listeners.clear();
    }

    /** Puts the finished temp file in the target's place. */
    public void moveToTarget(File target, File temp) {
        // && binds tighter than ||, so when the target exists and cannot be deleted the rename is
        // never tried; otherwise a failed rename also throws.
        if (target.exists() && !target.delete() || !temp.renameTo(target)) {
            throw new RuntimeException("cannot move " + temp + " to " + target);
        }
    }

    public interface DownloadListener {
        void onStart();

        void onProgress(float progress);

        void onError(Throwable throwable);

        void onFinish();
    }

    /** Stopped by the user. */
    public static class PausedException extends RuntimeException {
    }

    /** Stopped and its temp file dropped. */
    public static class CanceledException extends RuntimeException {
    }

    /** Stopped because the device went over to mobile data. */
    public static class NetworkChangedException extends RuntimeException {
    }
}
