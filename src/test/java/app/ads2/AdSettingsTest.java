/*
 * Tests AdSettings, the app's ad delegate. It turns AdResult fields into show and click event
 * names logged as "type name" under the Analytics tag, merges extra event parameters, builds and
 * caches the placement table, and lists media per slot type. It also runs the launch task and the
 * repeat-install gate when the app changes between foreground and background. The placement cache,
 * the extra-module holder and the LaunchAppManager and RepeatInstallManager singletons are static,
 * so each test puts back what it changes.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.talrobex.ad.launchapp.LaunchAppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import ad.model.AdResult;
import app.startup.AdPlacementCache;
import c7.ExtraModuleHolder;
import fc.RepeatInstallManager;
import i7.ExtraModule;
import l9.MediaConfig;
import l9.PlacementConfig;

@RunWith(RobolectricTestRunner.class)
public class AdSettingsTest {
    private final AdSettings settings = new AdSettings();

    /**
     * ShadowLog keeps every android.util.Log call, so the messages under a tag are the reported
     * events in order.
     */
    private static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    /**
     * Placement, id and layer are fixed, so only network, bidding, second type and direct show
     * change the names below.
     */
    private static AdResult ad(int sourceType, boolean bidding, int secondType, boolean directShow) {
        AdResult ad = new AdResult();
        ad.sourceType = sourceType;
        ad.placement = "result_banner";
        ad.adId = "9001";
        ad.layer = 2;
        ad.isBidding = bidding;
        ad.secondType = secondType;
        ad.directShow = directShow;
        return ad;
    }

    @Test
    public void clickAndShowEventsAreNamedFromTheAdAndReportedUnderHierarchy() {
        // Source type picks the network (1 tt, 2 gdt, 3 bd, 4 ks, 6 lx). A non-bidding ad keeps
        // its adId in the name, while a bidding one drops it and ends with _bidding.
        settings.onAdClick(ad(2, false, 0, false));
        // Second type 4 adds _rewardsecond, and 1 or 3 add _second, before the bidding suffix; 0
        // adds nothing.
        settings.onAdClick(ad(4, true, 4, false));
        settings.onAdClick(ad(1, false, 3, false));
        // directShow makes the event direct_show; otherwise a show is cache_show.
        settings.onAdShow(ad(2, false, 1, true));
        settings.onAdShow(ad(3, true, 0, false));
        settings.onAdShow(ad(6, false, 4, false));
        // Source type 100 takes the network from mediationSource and ends only with _gm, dropping
        // the adId, the second-type suffix and _bidding.
        AdResult gromore = ad(100, true, 1, true);
        gromore.mediationSource = "ks";
        settings.onAdClick(gromore);
        settings.onAdShow(gromore);
        gromore.directShow = false;
        // A mediation source outside the known names is reported as unknown.
        gromore.mediationSource = "admob";
        settings.onAdShow(gromore);
        // Null ads log nothing, so the list stays at nine events.
        settings.onAdClick(null);
        settings.onAdShow(null);
        assertEquals(List.of(
                "hierarchy result_banner_gdt_9001_2_click",
                "hierarchy result_banner_ks_2_click_rewardsecond_bidding",
                "hierarchy result_banner_tt_9001_2_click_second",
                "hierarchy result_banner_gdt_9001_2_direct_show_second",
                "hierarchy result_banner_bd_2_cache_show_bidding",
                "hierarchy result_banner_lx_9001_2_cache_show_rewardsecond",
                "hierarchy result_banner_ks_2_click_gm",
                "hierarchy result_banner_ks_2_direct_show_gm",
                "hierarchy result_banner_unknown_2_cache_show_gm"), logs("Analytics"));
    }

    @Test
    public void reportWithParamsMergesTheParamsOverTheEventsOwn() {
        Map<String, String> params = new HashMap<>();
        params.put("from", "home");
        params.put("name", "renamed");
        // Params are laid over the map of name and type, so "renamed" replaces the map's name
        // while the leading event name stays open_page.
        settings.reportWithParams("open_page", "page", params);
        // With null params the map holds only name and type.
        settings.reportWithParams("close_page", "page", null);
        // report logs the type and name alone, with no map.
        settings.report("hierarchy", "direct_event");
        List<String> logs = logs("Analytics");
        assertEquals(3, logs.size());
        Map<String, String> expected = new HashMap<>();
        expected.put("name", "close_page");
        expected.put("type", "page");
        assertEquals("page close_page " + expected, logs.get(1));
        expected.putAll(params);
        assertEquals("page open_page " + expected, logs.get(0));
        assertEquals("hierarchy direct_event", logs.get(2));
    }

    private static List<String> slotTypes(Map<String, PlacementConfig> map, String placement) {
        List<String> out = new ArrayList<>();
        for (PlacementConfig.Slot slot : map.get(placement).slots) {
            out.add(slot.slotType);
        }
        return out;
    }

    @Test
    public void placementsAreBuiltOnceAndMediaAreListedPerSlotType() {
        // Emptying the cache forces the next call to build the table.
        AdPlacementCache.placements = null;
        // The build runs with an empty ExtraModule installed, and the holder is emptied straight
        // after so no other test sees it.
        ExtraModuleHolder.module = new ExtraModule() {
        };
        Map<String, PlacementConfig> map = settings.getPlacementConfigs();
        ExtraModuleHolder.module = null;
        // The built map is stored in the cache, and the second call returns that same object
        // without rebuilding.
        assertSame(AdPlacementCache.placements, map);
        assertSame(map, settings.getPlacementConfigs());
        assertEquals(75, map.size());
        assertEquals(List.of("feed"), slotTypes(map, "lock_screen_banner"));
        assertEquals(List.of("small_feed"), slotTypes(map, "clean_clip_banner"));
        // A placement can hold several slots, kept in this order.
        assertEquals(List.of("full_screen_video_ad", "full_screen_interstitial"), slotTypes(map, "general_post_ad"));
        assertEquals(List.of("full_screen_interstitial"), slotTypes(map, "virus_scan_ad"));
        assertEquals(List.of("interstitial"), slotTypes(map, "exit_main_page_ad"));
        assertEquals(List.of("reward_video"), slotTypes(map, "check_in_reward_video"));
        assertEquals(List.of("splash"), slotTypes(map, "app_start_splash"));
        // Emptied again so later callers build their own table.
        AdPlacementCache.placements = null;

        List<String> feed = new ArrayList<>();
        for (MediaConfig media : settings.getMediaConfigs("feed")) {
            feed.add(media.network + ":" + media.unitId);
        }
        // Media are listed per slot type as network and unit id; network 6 has an empty unit id.
        assertEquals(List.of("1:FEED_AD_UNIT_ID_1", "2:FEED_AD_UNIT_ID_2", "4:FEED_AD_UNIT_ID_4", "6:"), feed);
        assertEquals(2, settings.getMediaConfigs("full_screen_video_ad").size());
        // A null slot type or a placement name instead of a slot type gives an empty list.
        assertEquals(Collections.emptyList(), settings.getMediaConfigs(null));
        assertEquals(Collections.emptyList(), settings.getMediaConfigs("result_banner"));

        assertTrue(settings.isGeneralPlacement("general_pos_ad"));
        assertTrue(settings.isGeneralPlacement("general_banner_ad_1"));
        // general_banner alone is not a general placement, though general_banner_ad_1 is.
        assertFalse(settings.isGeneralPlacement("general_banner"));
        assertTrue(settings.isLockScreenBanner("lock_screen_banner"));
        assertFalse(settings.isLockScreenBanner(null));
        // No install time has been stored yet, so -1 is returned.
        assertEquals(-1L, settings.getInstallTime());
    }

    @Test
    public void foregroundRunsTheLaunchTaskAndGatesTheRepeatInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LaunchAppManager launch = LaunchAppManager.Holder.INSTANCE;
        AtomicInteger runs = new AtomicInteger();
        CountDownLatch ran = new CountDownLatch(1);
        launch.launchEnabled = true;
        // The task may run on another thread, so it counts runs and opens a latch that the test
        // awaits.
        launch.launchTask = () -> {
            runs.incrementAndGet();
            ran.countDown();
        };
        RepeatInstallManager config = RepeatInstallManager.Holder.INSTANCE;
        config.switchOn = false;
        // Only the move to the foreground runs the task, once. Both calls still reach the
        // repeat-install gate and log the two switch-off messages.
        settings.onForegroundChanged(false);
        settings.onForegroundChanged(true);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // Turned off so the later background changes cannot run the task again.
        launch.launchEnabled = false;
        assertEquals(1, runs.get());

        long now = System.currentTimeMillis();
        // The install time is read from the default shared preferences under this key; one second
        // ago puts the app inside a 60 s shield.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putLong("indtalled_time", now - 1000).commit();
        assertEquals(now - 1000, settings.getInstallTime());
        // The gate checks, in order, the switch, the new-user shield since install, today's
        // remaining installs and the interval since lastInstallTime, and logs one message for the
        // first check that blocks.
        config.switchOn = true;
        config.newUserShieldTime = 60_000;
        config.remainingInstallsToday = 0;
        config.installInterval = 60_000;
        config.lastInstallTime = now;
        // Installed 1 s ago against a 60 s shield, so the shield blocks.
        settings.onForegroundChanged(false);
        // A 500 ms shield has passed, but no installs remain today.
        config.newUserShieldTime = 500;
        settings.onForegroundChanged(false);
        // Two installs remain, but the last one was just now against a 60 s interval.
        config.remainingInstallsToday = 2;
        settings.onForegroundChanged(false);
        // Blocked calls leave lastInstallTime alone.
        assertEquals(now, config.lastInstallTime);
        // With the interval passed every check succeeds, so one install is used and the time moves
        // to now or later.
        config.lastInstallTime = now - 60_000;
        settings.onForegroundChanged(false);
        assertEquals(1, config.remainingInstallsToday);
        assertTrue(config.lastInstallTime >= now);
        List<String> logs = logs("app_repeat_install");
        // The first five messages come from the five blocked calls in order, and the passing call
        // logs a sixth.
        assertEquals(List.of("\u5f00\u5173\u6ca1\u6253\u5f00", "\u5f00\u5173\u6ca1\u6253\u5f00",
                "\u8fd8\u5728\u65b0\u7528\u6237\u5c4f\u853d\u65f6\u95f4\u5185",
                "\u4eca\u65e5\u5b89\u88c5\u6b21\u6570\u7528\u5b8c\u4e86",
                "\u8fd8\u5728\u95f4\u9694\u65f6\u95f4\u5185"), logs.subList(0, 5));
        assertEquals(6, logs.size());
        config.switchOn = false;
    }

    @Test
    public void startActivityStartsFromTheAppContextInANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        // in the foreground, as the app is when an ad opens a page
        settings.startActivity(new Intent("app.test.OPEN"));
        // The start goes through the application context, which needs FLAG_ACTIVITY_NEW_TASK. The
        // mask keeps other flags out of the comparison.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK,
                shadowOf(app).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
