/*
 * Runs one DownloadInfo on the given executor: run calls download, which resolves the file path,
 * resumes from the bytes already on disk and streams the body into the file while sending progress
 * through the dispatcher. The task stops without further writes once pause is called or the
 * record's status becomes 7; it reports status 6 on failure and 5 on completion, and only those
 * two outcomes reach the Callback.
 */
package com.lx.sdk.ad;

import android.content.Context;
import android.text.TextUtils;

import com.lx.sdk.inf.DownloadUtils;
import com.lx.sdk.inf.dl.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;

/**
 * 一个下载任务：HTTP GET 下载到配置的目录，已有部分文件时用 Range 续传，进度和状态经调度器分发并入库。
 */
public class DownloadTask implements DownloadRunnable {

    /**
     * 下载结束（完成或失败）的回调
     */
    public interface Callback {
        void onDownloadFinished(DownloadInfo info);
    }

    private final Context context;
    private final ExecutorService executor;
    private final DownloadDispatcher dispatcher;
    private final DownloadInfo info;
    private final DownloadConfig config;
    private final Callback callback;

    /**
     * Volatile because pause is called from another thread while run polls it between reads.
     */
    private volatile boolean paused;

    public DownloadTask(Context context, ExecutorService executor, DownloadDispatcher dispatcher, DownloadInfo info,
                        DownloadConfig config, Callback callback) {
        this.context = context;
        this.executor = executor;
        this.dispatcher = dispatcher;
        this.info = info;
        this.config = config;
        this.callback = callback;
    }

    public void start() {
        executor.execute(this);
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void run() {
        try {
            download();
        } catch (IOException | RuntimeException e) {
            // A failure after pause or deletion is expected, so nothing is dispatched and the
            // callback is not called.
            if (stopped()) {
                return;
            }
            DownloadUtils.log("download failed " + info.getId() + " " + e);
            info.setStatus(6);
            dispatcher.dispatch(info);
            callback.onDownloadFinished(info);
        }
    }

    private void download() throws IOException {
        if (TextUtils.isEmpty(info.getPath())) {
            File dir = config.getDownloadDir() != null ? config.getDownloadDir() : context.getExternalFilesDir("download");
            // The default path is <dir>/<id>.apk, e.g. id 42 gives download/42.apk, and it is
            // saved on the info so a later run resumes the same file.
            info.setPath(new File(dir, info.getId() + ".apk").getPath());
        }
        File file = new File(info.getPath());
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        // Example: 1000 bytes on disk sends Range: bytes=1000-; a 206 with Content-Length 4000
        // then sets size 5000 and progress 1000 and appends.
        long offset = file.exists() ? file.length() : 0;
        HttpURLConnection conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
        if (offset > 0) {
            conn.setRequestProperty("Range", "bytes=" + offset + "-");
        }
        int code = conn.getResponseCode();
        // A 416 counts as done only when the file length equals the stored size; any other 416
        // throws below.
        if (code == 416 && offset > 0 && offset == info.getSize()) {
            // 文件已完整下载
            finish();
            return;
        }
        if (code == HttpURLConnection.HTTP_OK) {
            // 服务器不支持续传，从头下载
            offset = 0;
        } else if (code != HttpURLConnection.HTTP_PARTIAL) {
            throw new IOException("http " + code);
        }
        long length = conn.getContentLengthLong();
        // An unknown length (-1) stores size 0.
        info.setSize(length < 0 ? 0 : offset + length);
        info.setProgress(offset);
        if (stopped()) {
            return;
        }
        info.setStatus(2);
        dispatcher.dispatch(info);
        long lastDispatch = System.currentTimeMillis();
        // Append mode only when resuming; after a 200 the offset is 0, so the file is overwritten
        // from the start.
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, offset > 0)) {
            byte[] buffer = new byte[8192];
            int read;
            while (!stopped() && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                info.setProgress(info.getProgress() + read);
                // Progress is dispatched at most about every 500 ms, so the last chunks are only
                // seen through the dispatch in finish.
                if (System.currentTimeMillis() - lastDispatch > 500) {
                    lastDispatch = System.currentTimeMillis();
                    dispatcher.dispatch(info);
                }
            }
        } finally {
            conn.disconnect();
        }
        // A paused task leaves the partial file for the next run to resume; a deleted one still
        // goes to finish, which removes the file.
        if (!paused) {
            finish();
        }
    }

    /**
     * 已暂停，或已被删除（状态 7）：任务停止，不再写入
     */
    private boolean stopped() {
        return paused || info.getStatus() == 7;
    }

    private void finish() {
        if (info.getStatus() == 7) {
            // 已被删除：删掉删除之后才建出的文件
            DownloadUtils.deleteFile(info.getPath());
            return;
        }
        info.setStatus(5);
        dispatcher.dispatch(info);
        callback.onDownloadFinished(info);
    }
}
