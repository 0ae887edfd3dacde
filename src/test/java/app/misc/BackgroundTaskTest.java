/*
 * BackgroundTask is a Runnable whose second argument picks the job. Kind 1 ends a video page, 2
 * applies a danger-app config, 3 runs a scan-result page's feed ad task and 4 restores popup state
 * from preferences and a cached file. The tests share static state: the VirusDataStore lists, the
 * DangerAppPopupManager singleton, the two SDKs' AdServer maps, AdReporter.cache and
 * AdManager.adsReleased. Feed loads finish off the main thread, so the ad tests poll and idle the
 * main looper before they look at the page's container.
 */
package app.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.galneto.cleaner.business.ad.m.DeepCleanVideoActivity;
import com.galneto.cleaner.business.safe.SafeScanDetailsActivity;
import com.qq.e.comm.AdServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import a6.DangerAppPopupManager;
import ad.AdManager;
import ad.report.AdReporter;
import lxserver.LxServer;
import testsupport.LxStandIns;
import w5.ScanDetailTask;
import w5.VirusDataStore;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void kind1ClosesAnUnfinishedVideoPageWith1001() {
        DeepCleanVideoActivity watched = Robolectric.buildActivity(DeepCleanVideoActivity.class).setup().get();
        // A finished video keeps the page open; an unfinished one ends it with result code 1001.
        watched.videoCompleted = true;
        new BackgroundTask(watched, 1).run();
        assertFalse(watched.isFinishing());
        DeepCleanVideoActivity unwatched = Robolectric.buildActivity(DeepCleanVideoActivity.class).setup().get();
        new BackgroundTask(unwatched, 1).run();
        assertTrue(unwatched.isFinishing());
        assertEquals(1001, shadowOf(unwatched).getResultCode());
    }

    @Test
    public void kind2ParsesTheDangerConfigAndFindsTheInstalledDangerApps() throws Exception {
        // Installed packages are what the config's lists are matched against; com.fine is
        // installed but appears only in the old danger list.
        for (String name : new String[] {"com.bad.virus", "com.bad.fake", "com.fine"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(context.getPackageManager()).installPackage(info);
        }
        // Prefilled lists show which sections replace a list and which leave it alone.
        VirusDataStore.virusList.add("com.old");
        VirusDataStore.dangerList.add("com.fine");
        new BackgroundTask(new JSONObject("{\"app_virus_data\":{\"pkg_list\":[{\"package_name\":\"com.bad.virus\"},"
                + "{\"package_name\":\"\"}]},\"app_fake_data\":{\"pkg_list\":[{\"package_name\":\"com.bad.fake\"}]}}"), 2)
                .run();
        // The virus section replaces the list, dropping com.old, and its entry with an empty
        // package name is skipped.
        assertEquals(List.of("com.bad.virus"), VirusDataStore.virusList);
        // An absent section leaves its list as it was.
        assertEquals(List.of("com.fine"), VirusDataStore.dangerList);
        assertEquals(List.of("com.bad.fake"), VirusDataStore.fakeList);
        assertTrue(VirusDataStore.loaded);
        // Danger apps are the installed packages named in any of the three lists; only membership
        // is compared, not order.
        assertEquals(Set.of("com.bad.virus", "com.bad.fake", "com.fine"),
                new HashSet<>(DangerAppPopupManager.Holder.INSTANCE.dangerApps));
    }

    @Test
    public void kind3CountsTheShowAndLoadsAFeedAdIntoTheContainer() {
        SafeScanDetailsActivity page = Robolectric.buildActivity(SafeScanDetailsActivity.class).setup().get();
        // The page's own loader goes down the feed networks: Toutiao has no ad, GDT has one.
        com.bytedance.sdk.openadsdk.AdServer.ADS.clear();
        // Giving the GDT unit an eCPM makes it fill.
        AdServer.ECPMS.put("FEED_AD_UNIT_ID_2", 1500);
        AdReporter.cache.clear();
        new BackgroundTask(new ScanDetailTask(page), 3).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.adShowCount);
        // The success report carries no network prefix and the failure report ends with Toutiao's
        // no-fill code.
        assertEquals(List.of("safe_scan_result_banner_feed_FEED_AD_UNIT_ID_2_load_suc_0_0",
                "safe_scan_result_banner_tt_feed_FEED_AD_UNIT_ID_1_load_fail_20001"), AdReporter.cache);
        // Without ads (a VIP), the show is still counted and nothing is loaded.
        AdManager.adsReleased = true;
        // The finally puts the flag back even if the run throws, so later tests still load ads.
        try {
            new BackgroundTask(new ScanDetailTask(page), 3).run();
        } finally {
            AdManager.adsReleased = false;
        }
        assertEquals(2, page.adShowCount);
        assertEquals(2, AdReporter.cache.size());
    }

    @Test
    public void kind3ShowsTheToutiaoGdtOrLxFeedThatFillsAndTheDelegateHearsItsShowAndClick() throws Exception {
        SafeScanDetailsActivity page = Robolectric.buildActivity(SafeScanDetailsActivity.class).setup().get();
        // With no GDT eCPMs left, only Toutiao fills, from its ADS entry.
        AdServer.ECPMS.clear();
        com.bytedance.sdk.openadsdk.AdServer.ADS.put("FEED_AD_UNIT_ID_1", 3);
        showFeed(page).performClick();
        // The name joins network, unit id and layer.
        assertHeard("tt_FEED_AD_UNIT_ID_1_1");

        com.bytedance.sdk.openadsdk.AdServer.ADS.clear();
        AdServer.ECPMS.put("FEED_AD_UNIT_ID_2", 1500);
        View gdt = showFeed(page);
        // A height above zero shows the view was laid out, not only added.
        assertTrue(gdt.getHeight() > 0);
        gdt.performClick();
        assertHeard("gdt_FEED_AD_UNIT_ID_2_2");

        // no network before it fills: the app's LX unit ("") gets a GDT express ad from the config server
        AdServer.ECPMS.clear();
        AdServer.ECPMS.put("g3", 0);
        LxStandIns.startServer();
        LxServer.place("", LxStandIns.config(1, "g3"));
        // Here the container's wrapper holds one more group, whose first child is the clickable
        // GDT view.
        View lx = ((ViewGroup) showFeed(page)).getChildAt(0);
        assertTrue(lx.getHeight() > 0);
        lx.performClick();
        // The LX unit id is empty, hence the double underscore before the layer.
        assertHeard("lx__4");
    }

    /** Runs the page's feed task and returns the ad's view, shown (laid out) in the page's container. */
    private static View showFeed(SafeScanDetailsActivity page) throws InterruptedException {
        // Logs are cleared so assertHeard sees only this load's events, and the container is
        // emptied so the wait below detects the new child.
        ShadowLog.clear();
        page.adContainer.removeAllViews();
        new BackgroundTask(new ScanDetailTask(page), 3).run();
        // The load answers on another thread, so this polls until the ad view is added.
        LxStandIns.waitFor(() -> page.adContainer.getChildCount() > 0);
        // Idling lets posted show and layout work run before the view is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View ad = ((ViewGroup) page.adContainer.getChildAt(0)).getChildAt(0);
        assertTrue(ad.isAttachedToWindow());
        return ad;
    }

    /** The app's ad delegate heard the ad (network, unit, layer) shown, as loaded for the page, and clicked. */
    private static void assertHeard(String ad) {
        List<String> events = ShadowLog.getLogsForTag("Analytics").stream().map(l -> l.msg).collect(Collectors.toList());
        assertTrue(events.toString(), events.contains("hierarchy safe_scan_result_banner_" + ad + "_direct_show"));
        assertTrue(events.toString(), events.contains("hierarchy safe_scan_result_banner_" + ad + "_click"));
    }

    private DangerAppPopupManager restore(long cacheDate) throws Exception {
        // The cache has a date and per-package left counts. An entry without left_count counts 0,
        // and one without package_name is dropped.
        String cache = "{\"date\":" + cacheDate + ",\"pkg_list\":[{\"package_name\":\"com.bad.virus\",\"left_count\":2},"
                + "{\"package_name\":\"com.bad.fake\"},{\"left_count\":5}]}";
        // The JSON is stored Base64-encoded under this fixed name in the external files directory,
        // where kind 4 reads it.
        Files.writeString(new File(context.getExternalFilesDir(""), ".00oo0OO1ll1ll.o0O").toPath(),
                Base64.encodeToString(cache.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
        DangerAppPopupManager manager = new DangerAppPopupManager();
        new BackgroundTask(manager, 4).run();
        return manager;
    }

    @Test
    public void kind4RestoresTheLastPopupTimeAndTodaysLeftCounts() throws Exception {
        // The last popup time comes from the default preferences, apart from the file cache.
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putLong("danger_app_last_popup_time", 1234L).commit();
        DangerAppPopupManager today = restore(System.currentTimeMillis());
        assertEquals(1234L, today.lastPopupTime);
        assertEquals(Map.of("com.bad.virus", 2, "com.bad.fake", 0), today.leftCounts);
        // A cache from another day, or one without a date, is not used.
        assertTrue(restore(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L).leftCounts.isEmpty());
        assertTrue(restore(0).leftCounts.isEmpty());
    }
}
