/*
 * Runs file downloads with at most two in flight plus a waiting queue, resuming partial files
 * through HTTP Range requests. start either puts a FileDownloader into the running map and hands a
 * DownloadTask to the executor, or queues the item with its callback. DownloadTask streams into a
 * temp file and reports to the downloader's listeners; DownloadCallback turns those reports into
 * item statuses, calls onItemChanged and starts the next queued item when a slot frees. A task
 * stops itself when its stopped flag is set, noticing after its current read.
 */
package com.talrobex.function.download.mgr;

import android.text.TextUtils;
import android.util.Pair;

import downloader.DownloadItem;
import downloader.FileDownloader;

import app.misc.FileUtils;

import logging.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import threads.ExecutorFactory;
import task.TaskRunner;

public abstract class BaseDownloadMgr {
    public final ThreadPoolExecutor executor = ExecutorFactory.newPool(2, 2, "DownloadPool");

    /**
     * Maps task events to item status: 1 while transferring, 3 with progress 100 when done, 2 when
     * paused or cut by a network change, 0 when canceled, -1 on other errors.
     */
    public final class DownloadCallback implements FileDownloader.DownloadListener {

        public final DownloadItem item;

        public DownloadCallback(DownloadItem item) {
            this.item = item;
        }

        @Override
        public final void onStart() {
            this.item.status = 1;
            this.item.progress = 0.0f;
            BaseDownloadMgr.this.onItemChanged(this.item);
        }

        @Override
        public final void onProgress(float progress) {
            this.item.status = 1;
            this.item.progress = progress;
            BaseDownloadMgr.this.onItemChanged(this.item);
        }

        @Override
        public final void onError(Throwable throwable) {
            Logger.warn("DownloadMgr", throwable);
            // Paused and canceled tasks were already taken out of the running map by whoever
            // stopped them, so only the other cases remove the entry here.
            if (throwable instanceof FileDownloader.PausedException) {
                this.item.status = 2;
            } else if (throwable instanceof FileDownloader.CanceledException) {
                this.item.status = 0;
            } else if (throwable instanceof FileDownloader.NetworkChangedException) {
                this.item.status = 2;
                BaseDownloadMgr.this.running.remove(this.item.packageName);
            } else {
                this.item.status = -1;
                BaseDownloadMgr.this.running.remove(this.item.packageName);
            }
            // Pauses and cancels raise no toast; other errors do when the item asks for it.
            if (this.item.showErrorToast && !(throwable instanceof FileDownloader.PausedException) && !(throwable instanceof FileDownloader.CanceledException)) {
                TaskRunner.post(new ErrorToastTask(throwable));
            }
            BaseDownloadMgr.this.onItemChanged(this.item);
            startNext();
        }

        @Override
        public final void onFinish() {
            this.item.status = 3;
            this.item.progress = 100.0f;
            // Listeners see status 3 before the running entry is removed; the freed slot then goes
            // to the next queued item.
            BaseDownloadMgr.this.onItemChanged(this.item);
            BaseDownloadMgr.this.running.remove(this.item.packageName);
            startNext();
        }

        /**
         * 启动等待中的任务
         */
        public final void startNext() {
            try {
                // The oldest queued pair is started with its saved callback; a slot was just
                // freed, so start runs it rather than queueing it again. Failures are only logged.
                if (!BaseDownloadMgr.this.pending.isEmpty()) {
                    Pair<DownloadItem, FileDownloader.DownloadListener> pair = BaseDownloadMgr.this.pending.remove(0);
                    BaseDownloadMgr.this.start(pair.first, pair.second);
                }
            } catch (Throwable e) {
                Logger.warn("DownloadMgr", e);
            }
        }
    }

    public static final class DownloadTask implements Runnable {
        public final FileDownloader download;

        @Override
        public final void run() {
            FileDownloader download = this.download;
            File target = new File(download.item.filePath);
            File temp = new File(download.tempPath);
            // An existing target counts as complete when no temp file is left or the temp file has
            // the same length; success is then reported without onStart.
            if (target.exists() && (!temp.exists() || target.length() == temp.length())) {
                download.notifySuccess();
                download.release();
                return;
            }
            long length;
            // A leftover temp file means resuming from its length; otherwise an empty one is
            // created, and failing to create it is reported to every listener.
            if (temp.exists()) {
                length = temp.length();
            } else {
                String parent = temp.getParent();
                if (!TextUtils.isEmpty(parent)) {
                    FileUtils.ensureDirectory(new File(parent));
                }
                try {
                    Logger.debug("FlashGet", "created:  dest  :: " + temp.createNewFile() + "  " + temp);
                    length = 0L;
                } catch (IOException e) {
                    for (FileDownloader.DownloadListener listener : download.listeners) {
                        listener.onError(e);
                    }
                    download.release();
                    return;
                }
            }
            for (FileDownloader.DownloadListener listener : download.listeners) {
                listener.onStart();
            }
            for (FileDownloader.DownloadListener listener : download.listeners) {
                listener.onProgress(0.0F);
            }
            // Resuming from 1000 bytes sends Range bytes=1000-; a fresh start sends bytes=0-.
            String range = String.format("bytes=%s-", length);
            InputStream stream = null;
            BufferedSink sink = null;
            try {
                Request request = new Request.Builder().url(download.item.url).get().header("Range", range).build();
                Response response = FileDownloader.client.newCall(request).execute();
                int code = response.code();
                String totalLength = response.header("Content-Length", "");
                Logger.debug("FlashGet", "status code : " + code + " totalLength:" + totalLength + " len:" + length);
                // Any status of 400 or more ends in an error, except a 416 for a non-empty temp
                // file whose length equals the full Content-Length, which is taken as already
                // complete. An empty or non-numeric header makes that parse throw, and the outer
                // catch reports it.
                if (code >= 400) {
                    response.close();
                    // 已下载的长度超出范围时，按完整长度确认文件是否已下完
                    if (code == 416 && length > 0L) {
                        Request fullRequest = new Request.Builder().url(download.item.url).get().build();
                        Response fullResponse = FileDownloader.client.newCall(fullRequest).execute();
                        String fullLength = fullResponse.header("Content-Length", "");
                        fullResponse.close();
                        Logger.debug("FlashGet", "416 retry status code :  totalLength:" + fullLength + " len:" + length);
                        if (length == Integer.valueOf(fullLength).intValue()) {
                            download.moveToTarget(target, temp);
                            download.notifySuccess();
                            download.release();
                            return;
                        }
                    }
                    throw new RuntimeException("");
                }
                // A 200 means the whole body follows, so the count restarts at 0 and the sink
                // below truncates instead of appending.
                if (code == 200) {
                    // 服务器未按 Range 续传，返回的是完整内容：从头写起
                    length = 0L;
                }
                int total;
                // A ranged reply's Content-Length counts only the remaining bytes, so the total
                // adds what is on disk: 1000 kept plus 4000 sent gives 5000, and a first progress
                // of 20. A missing or zero length leaves total 0.
                if (!TextUtils.isEmpty(totalLength)) {
                    total = Integer.parseInt(totalLength);
                    if (total != 0) {
                        total = (int) (total + length);
                    }
                } else {
                    total = 0;
                }
                for (FileDownloader.DownloadListener listener : download.listeners) {
                    // With no known total the denominator is 5120 bytes more than received, so
                    // progress rises toward 100 without reaching it: 10240 bytes give about 66.7.
                    listener.onProgress(length * 100.0F / (total == 0 ? 5120L + length : total));
                }
                stream = response.body().byteStream();
                // Appending keeps the resumed bytes; a plain sink starts the file over.
                sink = Okio.buffer(length > 0L ? Okio.appendingSink(temp) : Okio.sink(temp));
                byte[] buffer = new byte[16384];
                do {
                    int read = stream.read(buffer);
                    if (read == -1) {
                        stream.close();
                        sink.flush();
                        sink.close();
                        download.moveToTarget(target, temp);
                        download.notifySuccess();
                        return;
                    }
                    // If the temp file disappears mid-transfer, the download fails rather than
                    // going on writing.
                    if (!temp.exists()) {
                        throw new RuntimeException("download file was removed");
                    }
                    sink.write(buffer, 0, read);
                    length += read;
                    for (FileDownloader.DownloadListener listener : download.listeners) {
                        float downloaded = length * 100.0F;
                        long size;
                        if (total == 0) {
                            size = length + 5120L;
                        } else {
                            size = total;
                        }
                        listener.onProgress(downloaded / size);
                    }
                } while (!download.stopped);
                // networkPaused wins over canceled, which wins over a plain pause; the callback
                // maps these to status 2, 0 and 2.
                RuntimeException error = download.networkPaused ? new FileDownloader.NetworkChangedException()
                        : download.canceled ? new FileDownloader.CanceledException() : new FileDownloader.PausedException();
                for (FileDownloader.DownloadListener listener : download.listeners) {
                    listener.onError(error);
                }
                try {
                    stream.close();
                    sink.flush();
                    sink.close();
                    // Only a cancel deletes the partial file; a pause keeps it for a later Range
                    // resume.
                    if (download.canceled) {
                        FileUtils.deleteFile(temp);
                    }
                } catch (Throwable e) {
                    Logger.error("FlashGet", e);
                }
            } catch (Exception e) {
                for (FileDownloader.DownloadListener listener : download.listeners) {
                    listener.onError(e);
                }
            } finally {
                FileUtils.closeQuietly(stream);
                FileUtils.closeQuietly(sink);
                download.release();
            }
        }

        public DownloadTask(FileDownloader download) {
            this.download = download;
        }
    }

    /**
     * Running downloads keyed by package name; start refuses an item already here or in pending.
     */
    public final ConcurrentHashMap<String, FileDownloader> running = new ConcurrentHashMap<String, FileDownloader>(2);
    /**
     * Queued items with their extra callback, started first in, first out by startNext.
     */
    public final CopyOnWriteArrayList<Pair<DownloadItem, FileDownloader.DownloadListener>> pending = new CopyOnWriteArrayList<>();

    /**
     * Removing the entry first frees the slot; the task sees stopped after its next read and
     * reports a pause.
     */
    public final synchronized boolean pause(DownloadItem item) {
        if (!this.running.containsKey(item.packageName)) {
            return false;
        }
        this.running.remove(item.packageName).stopped = true;
        return true;
    }

    /**
     * 开启新的任务  如果负责队列满了就添加到等待队列
     */
    public final synchronized boolean start(DownloadItem item, FileDownloader.DownloadListener callback) {
        // Returns false for null, or when the package is already running or queued, so repeated
        // starts do not duplicate work.
        if (item == null || this.running.containsKey(item.packageName)) {
            return false;
        }
        for (Pair<DownloadItem, FileDownloader.DownloadListener> pair : this.pending) {
            if (TextUtils.equals(pair.first.packageName, item.packageName)) {
                return false;
            }
        }
        // Two slots: a third item is queued with status 5 and listeners are told at once.
        if (this.running.size() < 2) {
            FileDownloader download = new FileDownloader(item);
            download.addListener(new DownloadCallback(item));
            if (callback != null) {
                download.addListener(callback);
            }
            this.running.put(item.packageName, download);
            this.executor.execute(new DownloadTask(download));
        } else {
            this.pending.add(new Pair<DownloadItem, FileDownloader.DownloadListener>(item, callback));
            item.status = 5;
            onItemChanged(item);
        }
        return true;
    }

    /**
     * Called from the download thread for every status and progress change, and from start when an
     * item is queued.
     */
    public abstract void onItemChanged(DownloadItem item);
}
