package com.galneto.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import com.clean.sdsjgjv2ni20bs.R;
import com.galneto.cleaner.business.ui.TalrobexBrowserActivity;
import com.galneto.cleaner.data.user.UserManager;
import com.galneto.cleaner.home.MainActivity;
import com.galneto.cleaner.home.fragment.SettingsFragment;
import com.qq.e.comm.AdServer;
import com.talrobex.ad.cache.AdCacheManager;
import com.talrobex.function.download.mgr.DownloadConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads2.AdSettings;
import appserver.AppServer;
import l9.MediaConfig;

/** The app's start under Robolectric, from the manifest's launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        reset();
    }

    /** Points the app at the server stand-in, logs the visitor out and gives the GDT ad server a splash ad. */
    static void reset() throws Exception {
        DownloadConfig.serverUrl = AppServer.start() + "/api";
        LoginLoader.visitorLoaded = false;
        UserManager.Holder.INSTANCE.parseUser(null, true);
        for (MediaConfig unit : new AdSettings().getMediaConfigs("splash")) {
            if (unit.network == 2) AdServer.ECPMS.put(unit.unitId, 1500); // the GDT splash the app asks for
        }
    }

    /** Starts the manifest's launcher activity and returns it, agreed to, once it has started the main screen. */
    private static Intent launchAndAgree(boolean expectAd) throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        SplashActivity splash = (SplashActivity) Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_privacy).getVisibility());
        splash.findViewById(R.id.splash_user_agreement).performClick();
        TalrobexBrowserActivity browser = Robolectric.buildActivity(TalrobexBrowserActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        assertEquals(SettingsFragment.USER_AGREEMENT_URL, shadowOf(browser.webView).getLastLoadedUrl());
        splash.findViewById(R.id.splash_agree).performClick();
        View skip = splash.findViewById(R.id.splash_skip);
        assertEquals(expectAd ? View.VISIBLE : View.GONE, skip.getVisibility());
        if (expectAd) {
            assertNotNull(splash.skipTimer);
            assertTrue(ShadowLog.getLogsForTag("ad_log").stream().anyMatch(l -> l.msg.contains("gdt") && l.msg.contains("show")));
            skip.performClick();
        }
        Intent main = null;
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
        assertTrue(UserManager.Holder.INSTANCE.currentUser.isLogin() && LoginLoader.visitorLoaded);
        // the next splash ad, loaded while the first was shown, waits in the cache
        assertNotNull(AdCacheManager.Holder.INSTANCE.take(SplashActivity.SPLASH_CACHE_KEY));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment settings = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(View.VISIBLE, settings.requireBinding().noHaveVip.getVisibility());
        return activity;
    }

    @Test
    public void startsToTheSettingsPage() throws Exception {
        startToTheSettingsPage();
    }

    @Test
    public void withoutAnAdGoesOnAndTheQuitPopupOpensEachScreen() throws Exception {
        AdServer.ECPMS.clear();
        Intent main = launchAndAgree(false);
        // a server that can't be reached leaves the visitor logged out, and the loader hears step 2
        DownloadConfig.serverUrl = "http://127.0.0.1:1/api";
        LoginLoader.visitorLoaded = false;
        List<Integer> steps = new ArrayList<>();
        new app.misc.BackgroundTask(new LoginLoader(step -> { steps.add(step); return kotlin.Unit.INSTANCE; }), 0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(LoginLoader.STEP_FAILED), steps);
        assertFalse(UserManager.Holder.INSTANCE.currentUser.isLogin() || LoginLoader.visitorLoaded);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        String[] screens = {"clean.TrashCleanActivity Trash clean clean", "clean.SpeedCleanActivity Speed clean speed",
                "clean.CoolingDownActivity Cooling cooling", "activity.MessageBoxOpenActivity Message box pushclean",
                "clean.WxCleanActivity WeChat clean wechat"};
        for (int i = 0; i < screens.length; i++) {
            activity.onBackPressed();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(dialog).clickOnItem(i);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            String[] want = screens[i].split(" ", 2);
            assertEquals("com.galneto.cleaner.business." + want[0], opened.getComponent().getClassName());
            String event = "quit " + want[1].substring(want[1].lastIndexOf(' ') + 1) + "_tankuang_click";
            assertTrue(event, ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.equals(event)));
            Activity screen = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName())
                    .asSubclass(Activity.class), opened).setup().get();
            assertEquals(want[1].substring(0, want[1].lastIndexOf(' ')), screen.getTitle().toString());
        }
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
