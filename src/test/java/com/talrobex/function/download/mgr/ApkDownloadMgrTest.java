/*
 * Drives ApkDownloadMgr against a local RangeServer that serves byte arrays, answers Range
 * requests and can hold a response between two latches. Each test builds a fresh manager with
 * newManager, queues ApkItem objects, then polls item status, files and the apk_dl rows read by
 * rows. The statuses seen are 5 waiting, 1 left running, 2 paused, 3 downloaded, 4 installed and
 * -1 failed. The bytes so far sit in filePath plus ".tmp", which is gone once the full file is at
 * filePath. An ACTION_PACKAGE_ADDED broadcast finishes an install, and DownloadManagerActivity's
 * list follows the items through the manager's listeners.
 */
package com.talrobex.function.download.mgr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galneto.cleaner.business.ui.DownloadManagerActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import a3.AppConfig;
import config.InstallTracker;
import db.ApkDBHelper;
import downloader.ApkItem;
import misc.AutoInstallRegistry;
import push.PushSetup;
import testsupport.RangeServer;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloadMgrTest {

    @Test
    public void downloadsPausesResumesInstallsAndDeletesTheApk() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // AppConfig.info is filled from the test app's own package. The FileProvider cache is
        // emptied because its roots would otherwise stay pointed at an earlier test's data folder.
        AppConfig.info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        testsupport.FileProviderCache.clear();
        RangeServer server = new RangeServer();
        // 512 KiB of generated bytes. The offset check below needs the paused part to be shorter
        // than the whole.
        byte[] apk = RangeServer.bytes(512 * 1024, 3);
        server.files.put("/a.apk", apk);
        // The test waits on gate[0] until the download is under way, and counts down gate[1] to
        // let the server finish the response.
        CountDownLatch[] gate = server.gate("/a.apk");
        ApkDownloadMgr mgr = newManager();
        ApkItem item = item("com.example.a", server.url("/a.apk"));
        item.source = 2;
        item.statName = "a";
        item.extra = "auto-a";
        // "auto-a" is registered here so the install step can be seen to remove it.
        AutoInstallRegistry.add("auto-a");
        // PushSetup is a singleton whose counters carry over between tests, so the checks compare
        // against these snapshots rather than fixed values. t0 lets the install time be checked in
        // the same way.
        int completes = PushSetup.getInstance().downloadsComplete.get();
        long t0 = System.currentTimeMillis();

        mgr.addItem(item);
        // The row is written as soon as the item is added, before any byte arrives.
        assertTrue(rows().containsKey("com.example.a"));
        assertTrue(gate[0].await(10, TimeUnit.SECONDS));
        assertTrue(RangeServer.await(() -> item.progress > 0));
        // pause returns true while the response is held at the server. Opening gate[1] then lets
        // the worker stop, leaving status 2 and no active executor thread.
        assertTrue(mgr.pause(item));
        gate[1].countDown();
        assertTrue(RangeServer.await(() -> item.status == 2 && mgr.executor.getActiveCount() == 0));
        // The paused bytes stay in the .tmp file and the final file is not created. So offset lies
        // strictly between 0 and the full length.
        long offset = new File(item.filePath + ".tmp").length();
        assertTrue(offset > 0 && offset < apk.length);
        assertFalse(new File(item.filePath).exists());

        // Adding the same item again resumes it. The server log shows a Range request starting at
        // offset, and the joined file matches the source byte for byte.
        mgr.addItem(item);
        assertTrue(RangeServer.await(() -> InstallTracker.Holder.INSTANCE.installStartedAt >= t0));
        assertTrue(server.requests.contains("/a.apk bytes=" + offset + "-"));
        assertArrayEquals(apk, Files.readAllBytes(new File(item.filePath).toPath()));
        assertFalse(new File(item.filePath + ".tmp").exists());
        // Row status 3 and the tracker's path show the finished file went to install, which also
        // raised downloadsComplete by one.
        assertEquals(Integer.valueOf(3), rows().get("com.example.a"));
        assertEquals(item.filePath, InstallTracker.Holder.INSTANCE.apkPath);
        assertEquals(completes + 1, PushSetup.getInstance().downloadsComplete.get());
        // The install intent carries the APK MIME type and a content URI under the app's own
        // fileprovider authority.
        Intent install = shadowOf(context).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(context.getPackageName() + ".fileprovider", install.getData().getAuthority());

        // the system reports the package installed: the APK goes, the notice shows, the install is reported
        int installs = PushSetup.getInstance().appsInstalled.get();
        // The package URI names the downloaded package; idling the main looper runs the receiver.
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.a")));
        shadowOf(Looper.getMainLooper()).idle();
        // The item moves to status 4, and its file, row, in-memory entry and registry entry are
        // all gone.
        assertEquals(4, item.status);
        assertFalse(new File(item.filePath).exists());
        assertFalse(rows().containsKey("com.example.a"));
        assertNull(mgr.findByPackage("com.example.a"));
        assertFalse(AutoInstallRegistry.contains("auto-a"));
        assertEquals(installs + 1, PushSetup.getInstance().appsInstalled.get());
        // The analytics line ends with the item's statName "a". The notice is posted with the
        // package name as tag and id 0.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.equals("needed_apps suc_zlhd_a")));
        Notification notice = shadowOf(context.getSystemService(NotificationManager.class)).getNotification("com.example.a", 0);
        assertEquals("安装完成，安装包已删除", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        server.stop();
    }

    @Test
    public void queuesStopsOnMobileDataFailsRemovesAndRestores() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        RangeServer server = new RangeServer();
        // Each file is 256 KiB, generated from its first letter, so the three contents differ.
        for (String name : new String[]{"b", "c", "d"}) {
            server.files.put("/" + name + ".apk", RangeServer.bytes(256 * 1024, name.charAt(0)));
        }
        CountDownLatch[] gateB = server.gate("/b.apk");
        CountDownLatch[] gateC = server.gate("/c.apk");
        ApkDownloadMgr mgr = newManager();
        ApkItem b = item("com.example.b", server.url("/b.apk"));
        ApkItem c = item("com.example.c", server.url("/c.apk"));
        ApkItem d = item("com.example.d", server.url("/d.apk"));
        mgr.addItem(b);
        mgr.addItem(c);
        mgr.addItem(d);
        // With b and c both running, d is queued with status 5.
        assertEquals(5, d.status);

        // over to mobile data: the running downloads stop as network-paused, the waiting one runs
        assertTrue(gateB[0].await(10, TimeUnit.SECONDS) && gateC[0].await(10, TimeUnit.SECONDS));
        // Switches the shadow connectivity manager to a connected mobile network and sends the
        // connectivity broadcast.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // b is marked networkPaused rather than paused by the user. Once released, b and c end at
        // status 2 and keep their part files, while d runs and completes with 3.
        assertTrue(mgr.running.get("com.example.b").networkPaused);
        gateB[1].countDown();
        gateC[1].countDown();
        assertTrue(RangeServer.await(() -> b.status == 2 && c.status == 2 && d.status == 3));
        assertTrue(new File(b.filePath + ".tmp").exists());

        // removing a downloaded one deletes its file and row
        mgr.removeItem(d);
        assertFalse(new File(d.filePath).exists());
        assertFalse(rows().containsKey("com.example.d"));
        assertNull(mgr.findByPackage("com.example.d"));

        // a failed download: -1 and a toast
        ApkItem e = item("com.example.e", server.url("/missing.apk"));
        e.showErrorToast = true;
        mgr.addItem(e);
        assertTrue(RangeServer.await(() -> e.status == -1 && mgr.executor.getActiveCount() == 0));
        // The toast is posted to the main thread and shows only after the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("下载失败，请重试", ShadowToast.getTextOfLatestToast());
        // ErrorToastTask picks its text from the exception message. A no-space message gives a
        // different text from the generic failure.
        new ErrorToastTask(new IOException("write failed: ENOSPC (No space left on device)")).run();
        assertEquals("存储空间不足，下载失败", ShadowToast.getTextOfLatestToast());

        // a new manager loads the saved items
        Thread.sleep(200);
        // The new manager reads the table afresh. b, c and e remain and d was removed, hence three
        // items.
        ApkDownloadMgr restored = newManager();
        assertEquals(3, restored.items.size());
        assertEquals(b.filePath, restored.findByPackage("com.example.b").filePath);
        assertEquals(e.url, restored.findByPackage("com.example.e").url);
        server.stop();
    }

    @Test
    public void downloadManagerPageFollowsTheItemsAndATapPausesResumesAndInstalls() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        AppConfig.info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        testsupport.FileProviderCache.clear();
        RangeServer server = new RangeServer();
        server.files.put("/f.apk", RangeServer.bytes(256 * 1024, 'f'));
        server.files.put("/g.apk", RangeServer.bytes(64 * 1024, 'g'));
        CountDownLatch[] gate = server.gate("/f.apk");
        ApkDownloadMgr mgr = newManager();
        ApkItem f = item("com.example.f", server.url("/f.apk"));
        f.statName = "F";
        ApkItem g = item("com.example.g", server.url("/g.apk"));
        ActivityController<DownloadManagerActivity> page = Robolectric.buildActivity(DownloadManagerActivity.class).setup();
        // The page is built before any item is added, so its list can only learn of them through
        // the manager's listeners.
        ListView list = page.get().list;
        mgr.addItem(f);
        mgr.addItem(g);
        assertTrue(gate[0].await(10, TimeUnit.SECONDS));
        // g is small and has no gate, so it finishes while f is still held.
        assertTrue(RangeServer.await(() -> f.progress > 0 && g.status == 3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());
        // Rows read name, status and progress. f shows its statName "F", while g has none and
        // shows its package name.
        assertTrue(row(list, 0).startsWith("F 下载中 ") && !row(list, 0).endsWith(" 0"));
        assertEquals("com.example.g 下载完成 100", row(list, 1));

        // a tap pauses f, the next resumes it, the one after installs it
        list.performItemClick(null, 0, 0);
        gate[1].countDown();
        assertTrue(RangeServer.await(() -> f.status == 2 && mgr.executor.getActiveCount() == 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(row(list, 0).startsWith("F 已暂停 "));
        // A tap on a paused row resumes it, and a tap on a finished row starts the install intent.
        list.performItemClick(null, 0, 0);
        assertTrue(RangeServer.await(() -> f.status == 3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("F 下载完成 100", row(list, 0));
        list.performItemClick(null, 0, 0);
        Intent install = shadowOf(context).getNextStartedActivity();
        assertEquals(context.getPackageName() + ".fileprovider", install.getData().getAuthority());

        // installed: the row goes; the page gone, the manager no longer tells it
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.f")));
        shadowOf(Looper.getMainLooper()).idle();
        // The installed f drops out, so g moves up to position 0.
        assertEquals("com.example.g 下载完成 100", row(list, 0));
        assertEquals(1, list.getAdapter().getCount());
        // Pausing and stopping the page takes its listener off the manager.
        page.pause().stop();
        assertTrue(mgr.listeners.isEmpty());
        server.stop();
    }

    @Test
    public void aDownloadLeftRunningByAnEarlierRunStartsAgainFromItsOffsetOnATap() throws Exception {
        RangeServer server = new RangeServer();
        byte[] apk = RangeServer.bytes(64 * 1024, 'h');
        server.files.put("/h.apk", apk);
        // This first manager only brings up ApkDBHelper.instance so the row can be inserted. The
        // second one, built after the row and the part file exist, loads h as a saved item.
        newManager();
        ApkItem h = item("com.example.h", server.url("/h.apk"));
        // Status 1 with a 1000-byte part file, as an earlier run would have left it.
        h.status = 1;
        ApkDBHelper.instance.insert(h);
        new File(h.filePath).getParentFile().mkdirs();
        Files.write(new File(h.filePath + ".tmp").toPath(), java.util.Arrays.copyOf(apk, 1000));
        ApkDownloadMgr mgr = newManager();
        ListView list = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get().list;
        // The loaded item shows as downloading with progress 0, though nothing runs. A tap
        // restarts it from the part's length, as the first logged request, bytes=1000-, shows.
        assertEquals("com.example.h 下载中 0", row(list, 0));
        list.performItemClick(null, 0, 0);
        assertTrue(RangeServer.await(() -> mgr.findByPackage("com.example.h").status == 3));
        assertEquals("/h.apk bytes=1000-", server.requests.get(0));
        assertArrayEquals(apk, Files.readAllBytes(new File(h.filePath).toPath()));

        // a server that ignores the range sends the whole file, which replaces the part; a source-3 file
        // that is no package archive is still kept as downloaded
        server.files.put("/i.apk", apk);
        server.whole.add("/i.apk");
        ApkItem i = item("com.example.i", server.url("/i.apk"));
        i.source = 3;
        // No mkdirs is needed here: the apk folder was already made for h.
        Files.write(new File(i.filePath + ".tmp").toPath(), java.util.Arrays.copyOf(apk, 1000));
        mgr.addItem(i);
        // The bytes are a plain array, not a package archive, yet with source 3 the row still
        // reaches status 3.
        assertTrue(RangeServer.await(() -> Integer.valueOf(3).equals(rows().get("com.example.i"))));
        assertEquals("/i.apk bytes=1000-", server.requests.get(1));
        assertArrayEquals(apk, Files.readAllBytes(new File(i.filePath).toPath()));
        server.stop();
    }

    /**
     * Renders the row through the adapter with no recycled view. It joins the name text, the
     * status text and the progress bar value with single spaces.
     */
    private static String row(ListView list, int position) {
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(com.clean.sdsjgjv2ni20bs.R.id.tv_download_name)).getText() + " "
                + ((TextView) view.findViewById(com.clean.sdsjgjv2ni20bs.R.id.tv_download_status)).getText() + " "
                + ((ProgressBar) view.findViewById(com.clean.sdsjgjv2ni20bs.R.id.pb_download)).getProgress();
    }

    private static ApkDownloadMgr newManager() {
        // Both singletons are dropped, so getInstance builds a new manager and helper that load
        // their state from the database.
        ApkDBHelper.instance = null;
        ApkDownloadMgr.instance = null;
        return ApkDownloadMgr.getInstance();
    }

    private static ApkItem item(String packageName, String url) {
        ApkItem item = new ApkItem();
        item.packageName = packageName;
        item.url = url;
        // Every item's file lives at apk/<package>.apk in the app's files folder, and its part
        // file adds .tmp.
        item.filePath = new File(RuntimeEnvironment.getApplication().getFilesDir(), "apk/" + packageName + ".apk").getPath();
        return item;
    }

    private static Map<String, Integer> rows() {
        Map<String, Integer> rows = new TreeMap<>();
        ApkDBHelper helper = ApkDBHelper.instance;
        // Reads under the helper's own lock and returns the handle through closeDatabase. The
        // TreeMap maps each package name to its status.
        synchronized (helper) {
            SQLiteDatabase db = helper.getReadableDatabase();
            try (Cursor cursor = db.query("apk_dl", new String[]{"package_name", "status"}, null, null, null, null, null)) {
                while (cursor.moveToNext()) {
                    rows.put(cursor.getString(0), cursor.getInt(1));
                }
            }
            helper.closeDatabase(db);
        }
        return rows;
    }
}
