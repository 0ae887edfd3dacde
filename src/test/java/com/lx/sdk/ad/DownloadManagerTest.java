/*
 * Drives the download manager end to end against testsupport.RangeServer, a local HTTP server that
 * serves byte arrays, records each request with its Range header, and can hold a path behind a
 * pair of latches. One task slot forces the second download to wait, and a separate
 * DefaultDownloadDBController on the same config reads the rows the manager stores. newManager
 * clears the singleton by reflection, so a second manager must rebuild its list from the database.
 * The scenario runs in one method because each step relies on files and rows left by the one
 * before.
 */
package com.lx.sdk.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import a3.AppConfig;

import com.lx.sdk.inf.db.DefaultDownloadDBController;
import com.lx.sdk.inf.dl.DownloadInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.RangeServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    @Before
    public void clearFileProviderRoots() throws Exception {
        testsupport.FileProviderCache.clear();
    }

    @Test
    public void queuesPausesResumesRestoresAndRemoves() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // AppConfig.info is set to this app's package info before any manager is built.
        AppConfig.info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        RangeServer server = new RangeServer();
        byte[] a = RangeServer.bytes(512 * 1024, 1);
        byte[] b = RangeServer.bytes(100 * 1024, 2);
        server.files.put("/a.apk", a);
        server.files.put("/b.apk", b);
        // gate[0] opens once the server starts answering /a.apk, and the response continues only
        // after gate[1] is counted down.
        CountDownLatch[] gate = server.gate("/a.apk");
        DownloadConfig config = new DownloadConfig();
        // A single slot makes b wait while a runs, so b is only started when a finishes.
        config.setMaxTasks(1);
        config.setDownloadDir(new File(context.getFilesDir(), "lx"));
        DefaultDownloadDBController db = new DefaultDownloadDBController(context, config);

        DownloadManagerApi manager = newManager(context, config);
        DownloadInfo infoA = new DownloadInfo("a", server.url("/a.apk"), false);
        DownloadInfo infoB = new DownloadInfo("b", server.url("/b.apk"), false);
        manager.download(infoA);
        manager.download(infoB);
        assertEquals(3, infoB.getStatus());
        // A second download with b's id while b waits leaves one queued task and only shows the
        // toast text.
        manager.download(new DownloadInfo("b", infoB.getUrl(), false));
        assertEquals("等待中...", ShadowToast.getTextOfLatestToast());

        // pause a in the middle: the database keeps the unfinished list, which a new manager restores
        assertTrue(gate[0].await(10, TimeUnit.SECONDS));
        // Progress above zero guarantees a partial file on disk, so the later resume has an offset
        // to send.
        assertTrue(RangeServer.await(() -> infoA.getProgress() > 0));
        // resuming all while a runs starts no second task for it (nor queues it as waiting)
        manager.resumeAll();
        assertEquals(2, infoA.getStatus());
        // The sleep lets bytes reach the file before pausing.
        Thread.sleep(600);
        manager.pause("a");
        // Releasing the held response after the pause checks that the paused task writes no
        // further progress.
        gate[1].countDown();
        assertEquals(4, infoA.getStatus());
        // Gives the task thread time to store its paused row before the database is read.
        Thread.sleep(300);
        assertEquals(List.of("a 4", "b 3"), idsAndStatuses(db.findAllDownloading()));
        long day = 24 * 60 * 60 * 1000L;
        // Two failed rows of the same URL, three days and one day old; both come back after the
        // restart.
        db.createOrUpdate(new DownloadInfo("old", infoA.getUrl(), null, 6, 0, 0, System.currentTimeMillis() - 3 * day, false));
        db.createOrUpdate(new DownloadInfo("new", infoA.getUrl(), null, 6, 0, 0, System.currentTimeMillis() - day, false));
        manager.onDestroy();
        manager = newManager(context, config);
        assertEquals(List.of("a 4", "b 3", "new 6", "old 6"), idsAndStatuses(manager.findAllDownloading()));

        // resume from the offset (a failed entry older than two days is dropped); b runs when a is done
        long offset = new File(infoA.getPath()).length();
        assertTrue(offset > 0 && offset < a.length);
        manager.resume("a");
        // Two downloaded rows mean a finished and b then took the freed slot.
        assertTrue(RangeServer.await(() -> db.findAllDownloaded().size() == 2));
        assertTrue(server.requests.contains("/a.apk bytes=" + offset + "-"));
        assertArrayEquals(a, Files.readAllBytes(new File(infoA.getPath()).toPath()));
        assertArrayEquals(b, Files.readAllBytes(new File(db.findById("b").getPath()).toPath()));
        assertEquals(List.of("new 6"), idsAndStatuses(manager.findAllDownloading()));
        // After the pass triggered by the resume, the row older than two days is gone while the
        // one-day row stays.
        assertNull(db.findById("old"));

        // a finished one whose file exists is not fetched again: broadcast, and installed when asked
        int requests = server.requests.size();
        shadowOf(context).clearBroadcastIntents();
        manager.download(new DownloadInfo("a", infoA.getUrl(), false));
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(context).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        assertEquals(List.of("com.lx.sdk.download.download", "com.lx.sdk.download.startinstall"), actions);
        assertNull(shadowOf(context).getNextStartedActivity());
        // With the install flag true the manager also starts an activity with the APK MIME type.
        manager.download(new DownloadInfo("a", infoA.getUrl(), true));
        Intent install = shadowOf(context).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(requests, server.requests.size());

        // remove: row and file gone
        DownloadInfo doneB = db.findById("b");
        manager.remove(doneB);
        assertNull(db.findById("b"));
        assertFalse(new File(doneB.getPath()).exists());

        // removed while running: the task stops and writes nothing back
        server.files.put("/c.apk", a);
        CountDownLatch[] gateC = server.gate("/c.apk");
        DownloadInfo infoC = new DownloadInfo("c", server.url("/c.apk"), false);
        manager.download(infoC);
        assertTrue(gateC[0].await(10, TimeUnit.SECONDS));
        manager.remove(infoC);
        gateC[1].countDown();
        Thread.sleep(300);
        // Removed mid-download, the task ends with status 7 and neither row nor file survives.
        assertEquals(7, infoC.getStatus());
        assertNull(db.findById("c"));
        assertFalse(new File(infoC.getPath()).exists());
        manager.onDestroy();
        server.stop();
    }

    private static DownloadManagerApi newManager(Application context, DownloadConfig config) throws Exception {
        // Clears the private static instance so getInstance builds a new manager from the
        // database.
        Field instance = DownloadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return DownloadManager.getInstance(context, config);
    }

    private static List<String> idsAndStatuses(List<DownloadInfo> infos) {
        List<String> list = new ArrayList<>();
        for (DownloadInfo info : infos) {
            list.add(info.getId() + " " + info.getStatus());
        }
        // Natural order makes the comparison independent of the order rows come back in.
        list.sort(null);
        return list;
    }
}
