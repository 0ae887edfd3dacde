/*
 * Queues, starts, pauses and deletes file downloads, with no more than config.getMaxTasks()
 * running at a time. download first looks up an existing record with the same id and decides
 * whether to restart it, report it as busy, install the finished file, or replace it. runTask
 * either starts a DownloadTask or marks the entry waiting (status 3). onDownloadFinished frees a
 * slot and starts the next waiting entry. downloadList is the in-memory queue, loaded from the
 * database at construction, and runningTasks maps ids to active tasks. Both are changed by task
 * callbacks as well as by the public methods. Status changes are persisted through the dispatcher,
 * and user actions share one 500 ms debounce.
 */
package com.lx.sdk.ad;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lx.sdk.inf.DownloadUtils;
import com.lx.sdk.inf.db.DefaultDownloadDBController;
import com.lx.sdk.inf.db.DownloadDBController;
import com.lx.sdk.inf.dl.DownloadInfo;
import com.lx.sdk.inf.ext.DownloadActionReceiver;
import com.lx.sdk.inf.ext.DownloadBroadcast;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本类是下载管理模块的核心类，负责管理下载任务的队列、启动、暂停和删除。
 * <p>
 * 本类构造方法为private修饰，需使用{@link #getInstance(Context, DownloadConfig)}静态方法获取本类实例对象。
 * </p>
 */
public final class DownloadManager implements DownloadManagerApi, DownloadTask.Callback {

    /**
     * 上下文环境
     */
    private final Context context;

    /**
     * 下载任务配置项
     */
    private final DownloadConfig config;

    /**
     * {@link DownloadInfo} 数据库操作类，如无设置将会使用DefaultDownloadDBController
     */
    private final DownloadDBController downloadDb;

    /**
     * 下载任务列表，{@link DownloadInfo} 列表
     */
    private final CopyOnWriteArrayList<DownloadInfo> downloadList;

    /**
     * 正在执行的下载任务，按下载id索引
     */
    private final ConcurrentHashMap<String, DownloadRunnable> runningTasks;

    /**
     * 线程池服务
     */
    private final ExecutorService executor;

    /**
     * 下载调度器
     */
    private final DownloadDispatcher dispatcher;


    /**
     * 上次用户执行操作的时间戳
     */
    private long lastActionTime;

    /**
     * 本类的唯一实例对象
     */
    private static DownloadManager instance;

    /**
     * 私有构造函数
     * @param context  the context
     * @param config   the config
     */
    private DownloadManager(Context context, DownloadConfig config) {
        // Only the first context and config are used; getInstance ignores the arguments on later
        // calls.
        this.context = context;
        this.config = config == null ? new DownloadConfig() : config;
        this.downloadDb = this.config.getDbController() == null ?
                new DefaultDownloadDBController(context, this.config) : this.config.getDbController();
        if (this.downloadDb.findAllDownloading() == null) {
            this.downloadList = new CopyOnWriteArrayList<>();
        } else {
            // Entries the database still lists as downloading are queued again, so work from an
            // earlier process reappears in the queue.
            downloadList = new CopyOnWriteArrayList<>(this.downloadDb.findAllDownloading());
        }

        this.runningTasks = new ConcurrentHashMap<>();

        // One shared pool sized to run every allowed task with all its threads. For example, 3
        // tasks with 2 threads each gives 6 threads.
        executor = Executors.newFixedThreadPool(this.config.getMaxTasks() * this.config.getThreadCount());
        dispatcher = new DownloadDispatcherImpl(context, downloadDb);
        // The receiver is registered once per instance and unregistered only in onDestroy.
        // onDestroy does not clear the singleton.
        if (actionReceiver == null) {
            actionReceiver = new DownloadActionReceiver();
            actionReceiver.register(context, this);
        }
    }

    public static DownloadManagerApi getInstance(Context context, DownloadConfig config) {
        synchronized (DownloadManager.class) {
            if (instance == null) {
                instance = new DownloadManager(context, config);
            }
        }
        return instance;
    }

    /**
     * 在下载队列和数据库记录中查找同一id的下载信息
     *
     * @param info 下载信息实例对象
     * @return DownloadInfo
     */
    private DownloadInfo findExisting(DownloadInfo info) {
        // The in-memory queue is searched before the database's finished records, so a queued
        // entry wins when both hold the id.
        for (DownloadInfo downloadInfo : findAllDownloading()) {
            if (info.getId().equals(downloadInfo.getId())) {
                return downloadInfo;
            }
        }
        for (DownloadInfo downloadInfo : findAllDownloaded()) {
            if (info.getId().equals(downloadInfo.getId())) {
                return downloadInfo;
            }
        }
        return null;
    }

    private void startPendingTask() {
        for (DownloadInfo info : downloadList) {
            // 3: 等待中
            if (info.getStatus() == 3) {
                runTask(info);
                break;
            }
        }
    }


    @Override
    public void download(DownloadInfo info) {
        // 1.查找已存在的同id下载信息
        final DownloadInfo myExisting = findExisting(info);
        if (myExisting != null) {

            DownloadUtils.log(new StringBuilder("download filter=====>").append(myExisting.getStatus()).toString());
            switch (myExisting.getStatus()) {
                case 0:
                case 4:
                case 6:
                case 7:
                    // These statuses are restarted through startTask, which is debounced. A call
                    // within 500 ms of the previous action is dropped silently, and the new info
                    // object is never queued.
                    startTask(myExisting);
                    return;
                case 1:
                case 2:
                    Toast.makeText(context, "下载中...", Toast.LENGTH_SHORT).show();
                    return;
                case 3:
                    Toast.makeText(context, "等待中...", Toast.LENGTH_SHORT).show();
                    return;
                case 5:
                    // When the path is non-empty or the record is older than 24 hours (86,400,000
                    // ms), the file is checked. If it exists, the broadcasts and the install
                    // replace a new download.
                    if (!TextUtils.isEmpty(myExisting.getPath()) || System.currentTimeMillis() - myExisting.getCreateAt() > 24 * 60 * 60 * 1000L) {

                        File file = new File(myExisting.getPath());
                        DownloadUtils.log(new StringBuilder("download filter complete=====>").append(file.exists()).toString());
                        if (file.exists()) {
                            // The broadcasts carry the newly passed info, while the install uses
                            // the stored record's path.
                            DownloadBroadcast.send("download", context, info);
                            DownloadBroadcast.send("startinstall", context, info);

                            if (!info.isAutoInstall()) {
                                return;
                            }
                            DownloadUtils.installApk(context, myExisting.getPath());
                            return;
                        }
                    }
                    // The old record cannot be reused, so it is deleted, file included. The switch
                    // then falls out so the new info is queued below.
                    remove(myExisting);
                    break;
                default:
                    break;
            }
        }

        // 2.添加加入下载队列
        downloadList.add(info);

        // 3.启动下载任务
        runTask(info);
    }

    /**
     * 启动下载任务
     */
    private void runTask(DownloadInfo info) {
        // 已在下载的任务不再启动第二个
        if (runningTasks.containsKey(info.getId())) {
            // The id check keeps the same download from running twice when resumeAll or download
            // meets an entry that is already running.
            return;
        }
        // Expired entries are dropped before the slot count is read. Removing an entry also
        // removes it from runningTasks, which can free a slot.
        removeExpired();
        if (runningTasks.size() >= config.getMaxTasks()) {
            // 1.若进行中的任务已达上限，则置为等待状态
            info.setStatus(3);
            // 2.刷新数据库
            dispatcher.dispatch(info);
        } else {
            // 3.否则执行下载任务
            DownloadTask task = new DownloadTask(context, executor, dispatcher, info,
                    config, this);
            // The task is registered before it starts, so a quick finish callback finds its own
            // entry to remove.
            runningTasks.put(info.getId(), task);
            // 4.设置状态
            info.setStatus(1);
            // 5.刷新数据库
            dispatcher.dispatch(info);
            // 6.开始下载
            task.start();

        }
    }

    /**
     * Exactly one waiting entry is started per finished task, which keeps the running count at or
     * below the limit.
     */
    @Override
    public void onDownloadFinished(DownloadInfo info) {
        // 1.将进行中队列中移除本任务
        runningTasks.remove(info.getId());
        // 2.将下载队列中移除本任务
        downloadList.remove(info);
        // 3.从等待的任务中重启任务
        startPendingTask();
    }


    private void removeExpired() {
        // CopyOnWriteArrayList iterates over a snapshot, so calling remove inside this loop does
        // not throw. The loop simply finishes over the old contents.
        Iterator<DownloadInfo> it = downloadList.iterator();
        while (it.hasNext()) {
            DownloadInfo downloadInfo = it.next();
            // Status 6 expires after 2 days (172,800,000 ms) and status 5 after 5 days
            // (432,000,000 ms), both counted from getCreateAt.
            if (
                    (downloadInfo.getStatus() == 6
                            && (System.currentTimeMillis() - downloadInfo.getCreateAt() > 2 * 24 * 60 * 60 * 1000L))
                            ||
                            downloadInfo.getStatus() == 5 &&
                                    ((System.currentTimeMillis() - downloadInfo.getCreateAt() > 5 * 24 * 60 * 60 * 1000L))
            ) {
                remove(downloadInfo);
            }

        }
    }

    /**
     * 删除本地已下载的文件并删除数据库记录
     */
    @Override
    public void remove(DownloadInfo info) {
        // 1.将状态改为已删除
        info.setStatus(7);
        // 2.将任务从正在下载的队列中移除
        runningTasks.remove(info.getId());
        // 3.将任务从下载队列中移除
        downloadList.remove(info);
        // 4.删除数据库该记录
        downloadDb.delete(info);


        // 5.删除文件
        DownloadUtils.deleteFile(info.getPath());
    }


    private DownloadActionReceiver actionReceiver;

    @Override
    public void onDestroy() {
        if (actionReceiver != null) {
            actionReceiver.unregister(context);
        }
    }

    /**
     * 暂停指定任务，带防抖动逻辑
     */
    @Override
    public void pause(String id) {
        // The debounce is shared by every user action. A pause right after a resume or download
        // restart is ignored.
        if (!allowAction()) {
            return;
        }
        final DownloadInfo info = findById(id);
        pauseTask(info);
    }

    /**
     * 开始指定任务，带防抖动逻辑
     */
    @Override
    public void resume(String id) {
        if (!allowAction()) {
            return;
        }
        runTask(findById(id));

    }

    /**
     * The in-memory queue is searched first, then the database. Either way the same object as the
     * queue entry is returned when one exists, so status changes made through it are seen by the
     * queue.
     */
    public DownloadInfo findById(String id) {

        DownloadInfo result = null;
        Iterator<DownloadInfo> it = downloadList.iterator();
        while (it.hasNext()) {
            final DownloadInfo downloadInfo = it.next();
            if (downloadInfo.getId().equals(id)) {
                result = downloadInfo;
                break;
            }
        }
        if (result == null) {
            result = downloadDb.findById(id);
        }
        return result;
    }

    /**
     * 暂停全部任务，带防抖动逻辑
     */
    @Override
    public void pauseAll() {
        // One debounce check covers the whole loop. The per-entry calls are not debounced.
        if (!allowAction()) {
            return;
        }
        for (DownloadInfo info : downloadList) {
            pauseTask(info);
        }
    }

    /**
     * 开始全部任务，带防抖动逻辑
     */
    @Override
    public void resumeAll() {
        if (!allowAction()) {
            return;
        }
        // Each entry goes through runTask, so entries beyond the limit are marked waiting instead
        // of started.
        for (DownloadInfo info : downloadList) {
            runTask(info);
        }
    }

    /**
     * 暂停下载任务
     *
     * @param info the info
     */
    private void pauseTask(DownloadInfo info) {
        // 1.停止下载
        info.setStatus(4);

        // Removing the entry before pausing frees its slot at once, but no waiting entry is
        // started here.
        final DownloadRunnable task = runningTasks.remove(info.getId());

        if (task != null) {
            task.pause();
        }

        // 2.刷新数据库
        dispatcher.dispatch(info);
    }

    /**
     * 开始下载任务，带防抖动逻辑
     *
     * @param info the info
     */
    public void startTask(DownloadInfo info) {
        if (!allowAction()) {
            return;
        }

        runTask(info);
    }

    /**
     * 距上次操作超过500毫秒才允许执行
     *
     * @return boolean
     */
    public boolean allowAction() {
        // The gap must be strictly over 500 ms, and a refused call does not move the timestamp.
        // Example: with the last action at 1000, a call at 1400 is refused and one at 1501 is
        // allowed.
        if (System.currentTimeMillis() - lastActionTime > 500) {
            lastActionTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * 下载队列
     */
    @Override
    public List<DownloadInfo> findAllDownloading() {
        // Returns the live internal list itself, not a copy.
        return downloadList;
    }

    /**
     * 从数据库获取的下载记录列表
     *
     * @return List<DownloadInfo>
     */
    @Override
    public List<DownloadInfo> findAllDownloaded() {
        return downloadDb.findAllDownloaded();
    }
}
