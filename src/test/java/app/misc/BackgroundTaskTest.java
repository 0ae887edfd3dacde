package app.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Base64;

import com.galneto.cleaner.business.ad.m.DeepCleanVideoActivity;
import com.galneto.cleaner.business.safe.SafeScanDetailsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import a6.DangerAppPopupManager;
import w5.ScanDetailTask;
import w5.VirusDataStore;

/** BackgroundTask kinds 1 to 4 (kind 0, the visitor login, is in StartTest). */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {
    @Test
    public void videoPageConfigAndScanAd() throws Exception {
        DeepCleanVideoActivity unfinished = Robolectric.buildActivity(DeepCleanVideoActivity.class).setup().get();
        new BackgroundTask(unfinished, 1).run();
        assertTrue(unfinished.isFinishing());
        assertEquals(1001, shadowOf(unfinished).getResultCode());
        DeepCleanVideoActivity watched = Robolectric.buildActivity(DeepCleanVideoActivity.class).setup().get();
        watched.videoCompleted = true;
        new BackgroundTask(watched, 1).run();
        assertFalse(watched.isFinishing());

        PackageInfo danger = new PackageInfo();
        danger.packageName = "com.example.danger";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(danger);
        VirusDataStore.fakeList.add("com.example.old");
        new BackgroundTask(new JSONObject("{\"app_virus_data\":{\"pkg_list\":[{\"package_name\":\"com.example.virus\"}]},"
                + "\"app_danger_data\":{\"pkg_list\":[{\"package_name\":\"com.example.danger\"}]}}"), 2).run();
        assertEquals(List.of("com.example.virus"), VirusDataStore.virusList);
        assertEquals(List.of("com.example.old"), VirusDataStore.fakeList);
        assertTrue(VirusDataStore.loaded);
        assertEquals(List.of("com.example.danger"), DangerAppPopupManager.Holder.INSTANCE.dangerApps);

        SafeScanDetailsActivity scan = Robolectric.buildActivity(SafeScanDetailsActivity.class).setup().get();
        new BackgroundTask(new ScanDetailTask(scan), 3).run();
        assertEquals(1, scan.adShowCount);
    }

    private static Map<String, Integer> restore(long cacheDate) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String json = "{\"date\":" + cacheDate + ",\"pkg_list\":[{\"package_name\":\"a\",\"left_count\":2},"
                + "{\"package_name\":\"\"},{\"package_name\":\"b\"}]}";
        Files.write(new File(context.getExternalFilesDir(""), ".00oo0OO1ll1ll.o0O").toPath(),
                Base64.encode(json.getBytes(StandardCharsets.UTF_8), 0));
        DangerAppPopupManager manager = new DangerAppPopupManager();
        new BackgroundTask(manager, 4).run();
        return manager.leftCounts;
    }

    @Test
    public void restoresTodaysPopupCountsOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(context.getPackageName() + "_preferences", 0).edit()
                .putLong("danger_app_last_popup_time", 1234L).commit();
        DangerAppPopupManager manager = new DangerAppPopupManager();
        new BackgroundTask(manager, 4).run();
        assertEquals(1234L, manager.lastPopupTime);
        assertEquals(Map.of("a", 2, "b", 0), restore(System.currentTimeMillis()));
        // a cache from another day (here 30 days ago) is not used
        assertTrue(restore(System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000).isEmpty());
    }
}
