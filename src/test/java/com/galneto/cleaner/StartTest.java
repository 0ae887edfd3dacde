/*
 * Drives the app from the launcher's splash through the privacy agreement to the main screen under
 * Robolectric, against local app and LX servers and ad server maps held in static fields. reset
 * clears that shared state before each test, and StartApp calls it too. launchAndAgree must run
 * before awaitMain on the same splash, because Robolectric's started-activity queue is used up as
 * it is read. The tests check the splash ad waterfall through the ad_log and Analytics logs, the
 * visitor login, the settings page and the quit popup's five shortcuts.
 */
package com.galneto.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdServer;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.clean.sdsjgjv2ni20bs.R;
import com.galneto.cleaner.business.ui.TalrobexBrowserActivity;
import com.galneto.cleaner.business.vip.clean.boost.BoostAppActivity;
import com.galneto.cleaner.business.vip.clean.boost.BoostAppActivityTest;
import com.galneto.cleaner.data.user.UserManager;
import com.galneto.cleaner.home.MainActivity;
import com.galneto.cleaner.home.fragment.SettingsFragment;
import com.lx.sdk.c.LXCloud;
import com.talrobex.ad.cache.AdCacheManager;
import com.talrobex.function.download.mgr.DownloadConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.ads2.AdSettings;
import appserver.AppServer;
import l9.MediaConfig;
import lxserver.LxServer;

/** The app's start under Robolectric, from the manifest's launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        reset();
    }

    /**
     * Points the app at the server stand-ins (the app's and the LX config server, with no ads placed), logs the
     * visitor out and gives the GDT ad server a splash ad.
     */
    static void reset() throws Exception {
        DownloadConfig.serverUrl = AppServer.start() + "/api";
        LXCloud.serverUrl = LxServer.start();
        LxServer.PLACEMENTS.clear();
        // Clearing the flag and the user makes each test go through the visitor login again.
        LoginLoader.visitorLoaded = false;
        UserManager.Holder.INSTANCE.parseUser(null, true);
        // With an empty map the tt network fills no splash unit unless a test puts one in.
        AdServer.ADS.clear();
        AdCacheManager.Holder.INSTANCE.take(SplashActivity.SPLASH_CACHE_KEY);
        // The map is cleared first so that only the units added below hold an entry, and other
        // networks' units get none.
        com.qq.e.comm.AdServer.ECPMS.clear();
        for (MediaConfig unit : new AdSettings().getMediaConfigs("splash")) {
            if (unit.network == 2) com.qq.e.comm.AdServer.ECPMS.put(unit.unitId, 1500); // the GDT splash the app asks for
        }
    }

    /** Starts the manifest's launcher activity, agrees to it and returns the intent of the main screen it started. */
    private static Intent launchAndAgree(boolean expectAd) throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Filtering by package and taking the first match takes the launcher activity from the
        // manifest, and a manifest without one makes get(0) throw.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_privacy).getVisibility());
        // The agreement link's browser intent is read off the queue before agreeing, so the next
        // started intent awaitMain finds is the main screen.
        splash.findViewById(R.id.splash_user_agreement).performClick();
        TalrobexBrowserActivity browser = Robolectric.buildActivity(TalrobexBrowserActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        assertEquals(SettingsFragment.USER_AGREEMENT_URL, shadowOf(browser.webView).getLastLoadedUrl());
        splash.findViewById(R.id.splash_agree).performClick();
        View skip = splash.findViewById(R.id.splash_skip);
        // The skip button shows only when an ad is shown.
        assertEquals(expectAd ? View.VISIBLE : View.GONE, skip.getVisibility());
        if (expectAd) {
            assertNotNull(splash.skipTimer);
            // Toutiao, first of the splash networks, holds no ad for its unit: GDT's splash is shown
            assertInOrder("ad_log", "app_start_splash: tt splash try, id = SPLASH_AD_UNIT_ID_1",
                    ": tt splash load error, id = SPLASH_AD_UNIT_ID_1", "app_start_splash: gdt splash try, id = SPLASH_AD_UNIT_ID_2",
                    "gdt splash show");
            assertInOrder("Analytics", "hierarchy app_start_splash_gdt_SPLASH_AD_UNIT_ID_2_2_direct_show");
            // Skipping ends the ad, so the splash can go on to the main screen once the login is
            // done.
            skip.performClick();
        } else {
            // nor does GDT: the LX try asks the config server for the app's unit ("") and goes on with its answer
            assertInOrder("ad_log", "app_start_splash: ms splash try, id = ",
                    "app_start_splash: ms splash load error, id = , errorCode = 4001");
        }
        return awaitMain(splash);
    }

    /** Waits until the splash has started the main screen (the visitor login ended) and returns its intent. */
    private static Intent awaitMain(SplashActivity splash) throws Exception {
        Intent main = null;
        // Each round runs 50ms of looper time and sleeps 20ms of real time so the login's
        // background work can move on. 200 rounds allow 10s of looper time and about 4s of real
        // time before the assertion fails.
        for (int i = 0; i < 200 && main == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            main = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull("the main screen is opened", main);
        assertTrue(splash.isFinishing());
        return main;
    }

    /** Starts the app up to the settings page; the README's start command (StartApp) takes its picture. */
    static MainActivity startToTheSettingsPage() throws Exception {
        Intent main = launchAndAgree(true);
        // Logged in and flagged loaded here means the visitor login succeeded against the app
        // server.
        assertTrue(UserManager.Holder.INSTANCE.currentUser.isLogin() && LoginLoader.visitorLoaded);
        // the next splash ad, loaded while the first was shown, waits in the cache: shown later, a cache show
        assertFalse(AdCacheManager.Holder.INSTANCE.take(SplashActivity.SPLASH_CACHE_KEY).directShow);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The settings page sits at the content root, and any other fragment there fails the cast.
        SettingsFragment settings = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The new visitor has no VIP, so the no-VIP block shows.
        assertEquals(View.VISIBLE, settings.requireBinding().noHaveVip.getVisibility());
        return activity;
    }

    @Test
    public void startsToTheSettingsPage() throws Exception {
        startToTheSettingsPage();
    }

    @Test
    public void showsToutiaosSplashWhenItFillsAndTellsTheDelegateOfTheAppLeavingAndComingBack() throws Exception {
        // The tt server now holds an ad for the first splash unit, so the waterfall stops at the
        // first network and never tries gdt.
        AdServer.ADS.put("SPLASH_AD_UNIT_ID_1", 3);
        // The splash is built without the launcher intent, and the privacy panel is agreed to
        // directly.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        splash.findViewById(R.id.splash_agree).performClick();
        assertSame(splash.findViewById(R.id.splash_ad_container), ((TTSplashAd) splash.adResult.sdkAd).getSplashView().getParent());
        assertInOrder("Analytics", "hierarchy app_start_splash_tt_SPLASH_AD_UNIT_ID_1_1_direct_show");
        assertFalse(log("ad_log").contains("gdt"));
        // the delegate's foreground work (the repeat-install gates) runs on leaving and on coming back
        int gateLogs = ShadowLog.getLogsForTag("app_repeat_install").size();
        controller.pause().stop();
        controller.start().resume();
        assertEquals(gateLogs + 2, ShadowLog.getLogsForTag("app_repeat_install").size());
        splash.findViewById(R.id.splash_skip).performClick();
        awaitMain(splash);
    }

    private static String log(String tag) {
        // Messages are joined with newlines so that assertInOrder can search one string.
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    /** The tag's log holds the texts in this order. */
    private static void assertInOrder(String tag, String... texts) {
        String log = log(tag);
        int at = -1;
        for (String text : texts) {
            // Each search starts just after the previous match's start, so a repeated text must
            // occur again later. A missing text gives -1, which fails with the text as the
            // message.
            int next = log.indexOf(text, at + 1);
            assertTrue(text, next > at);
            at = next;
        }
    }

    @Test
    public void withoutAnAdGoesOnAndTheQuitPopupOpensEachScreen() throws Exception {
        // Cleared so that no gdt unit fills either, which leaves the LX try as the last one.
        com.qq.e.comm.AdServer.ECPMS.clear();
        Intent main = launchAndAgree(false);
        // a server that can't be reached leaves the visitor logged out, and the loader hears step 2
        DownloadConfig.serverUrl = "http://127.0.0.1:1/api";
        LoginLoader.visitorLoaded = false;
        List<Integer> steps = new ArrayList<>();
        // The task is run directly on the test thread, and the main looper is idled afterwards so
        // that any step handed to it arrives before the check.
        new app.misc.BackgroundTask(new LoginLoader(step -> { steps.add(step); return kotlin.Unit.INSTANCE; }), 0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(LoginLoader.STEP_FAILED), steps);
        assertFalse(UserManager.Holder.INSTANCE.currentUser.isLogin() || LoginLoader.visitorLoaded);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Each entry is the screen's class under com.galneto.cleaner.business, then its expected
        // title, then its analytics name as the last word, and a title may hold spaces. For
        // example, the first entry gives class clean.TrashCleanActivity, title "Trash clean" and
        // event "quit clean_tankuang_click".
        String[] screens = {"clean.TrashCleanActivity Trash clean clean", "vip.clean.boost.BoostAppActivity 0 speed",
                "clean.CoolingDownActivity Cooling cooling", "activity.MessageBoxOpenActivity Message box pushclean",
                "clean.WxCleanActivity WeChat clean wechat"};
        // The i-th popup item must open the i-th entry, so the array follows the popup's order.
        for (int i = 0; i < screens.length; i++) {
            activity.onBackPressed();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(dialog).clickOnItem(i);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            String[] want = screens[i].split(" ", 2);
            assertEquals("com.galneto.cleaner.business." + want[0], opened.getComponent().getClassName());
            String event = "quit " + want[1].substring(want[1].lastIndexOf(' ') + 1) + "_tankuang_click";
            assertTrue(event, ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.equals(event)));
            Activity screen = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName())
                    .asSubclass(Activity.class), opened).setup().get();
            // each screen shows its title; the speed page, its scan's count
            BoostAppActivity speed = screen instanceof BoostAppActivity ? (BoostAppActivity) screen : null;
            if (speed != null) {
                BoostAppActivityTest.awaitScan(speed);
            }
            assertEquals(want[1].substring(0, want[1].lastIndexOf(' ')), speed != null
                    ? speed.getBinding().guideBoostAppCount.getText().toString() : screen.getTitle().toString());
        }
        // After five popups and back presses the main screen is still open, and only the popup's
        // positive button finishes it.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
