/*
 * Tests the boost guide page under Robolectric. Each test installs packages through the shadow
 * package manager, builds BoostAppActivity, and steps the main looper's clock so the two frame
 * animations and their progress bars can be checked at fixed times. The page's scan runs on its
 * own thread, so awaitScan polls scanResult and drains the main looper until the result is handed
 * over. Analytics events are read back from ShadowLog under the "Analytics" tag. ScanManager's
 * clearHelper and the companion's last result outlive a single page, and the tests check that
 * leaving the page clears or ignores them.
 */
package com.galneto.cleaner.business.vip.clean.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.clean.cleaner.R;
import com.clean.sdk.boost.BaseBoostLogicActivity;
import com.galneto.cleaner.business.clean.SpeedCleanActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import scan.ScanManager;

@RunWith(RobolectricTestRunner.class)
public class BoostAppActivityTest {
    /**
     * Shadow of the main looper; idleFor moves the scheduler clock forward and runs whatever falls
     * due in that span.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    /**
     * Registers an installed package whose ApplicationInfo carries the given flags: 0 gives an
     * ordinary app the scan counts, while FLAG_STOPPED or FLAG_SYSTEM mark one the scan must skip.
     */
    private static void install(String name, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Reads which drawable resource the view shows now, so animation frames can be compared by
     * resource id.
     */
    private static int frame(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Steps the clock 50 ms at a time, so each frame's delay starts when its frame shows. */
    private void advance(int millis) {
        // Integer division drops any remainder: advance(120) moves only 100 ms, and advance(500)
        // runs ten 50 ms steps.
        for (int i = 0; i < millis / 50; i++) {
            looper.idleFor(Duration.ofMillis(50));
        }
    }

    /** Waits for the page's scan (its own thread) to hand its result to the page. */
    public static void awaitScan(BaseBoostLogicActivity activity) throws InterruptedException {
        // Gives up after 200 tries of about 10 ms, roughly two seconds, without failing, so the
        // caller's next assertion reports the miss; idling each pass runs the posted hand-off that
        // sets scanResult.
        for (int i = 0; i < 200 && activity.scanResult == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void playsBothAnimationsScansAndRecordsEvents() throws Exception {
        install("com.example.game", 0);
        install("com.example.chat", 0);
        install("com.example.stopped", ApplicationInfo.FLAG_STOPPED);
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM);
        // setup() takes the activity through create, start and resume, which starts both
        // animations and the scan.
        ActivityController<BoostAppActivity> controller = Robolectric.buildActivity(BoostAppActivity.class).setup();
        BoostAppActivity activity = controller.get();
        com.galneto.cleaner.databinding.ActivityBoostAppGuidBinding binding = activity.getBinding();

        // Both start on the first frame; the second runs 100 ms a frame against 250 ms.
        assertEquals(R.drawable.icon_vip_boot_guide_1, frame(binding.before));
        assertEquals(R.drawable.icon_vip_boot_guide_1, frame(binding.after));
        assertEquals(10, binding.guideBoostAppVs1Progress.getProgress());
        // At 500 ms the slow animation (250 ms a frame) has moved two frames to frame 3 and the
        // fast one (100 ms a frame) five frames to frame 6; each bar shows ten times its frame
        // number.
        advance(500);
        assertEquals(R.drawable.icon_vip_boot_guide_3, frame(binding.before));
        assertEquals(R.drawable.icon_vip_boot_guide_6, frame(binding.after));
        assertEquals(30, binding.guideBoostAppVs1Progress.getProgress());
        assertEquals(60, binding.guideBoostAppVs2Progress.getProgress());
        // The fast one ends at 2 s and waits; the slow one holds its last frame until 3.5 s.
        advance(2900);
        assertEquals(R.drawable.icon_vip_boot_guide_10, frame(binding.before));
        assertEquals(R.drawable.icon_vip_boot_guide_10, frame(binding.after));
        assertEquals(100, binding.guideBoostAppVs2Progress.getProgress());
        // The total now reaches 3.5 s, so both animations start over together from frame 1 and the
        // second bar returns to 10.
        advance(100);
        assertEquals(R.drawable.icon_vip_boot_guide_1, frame(binding.before));
        assertEquals(R.drawable.icon_vip_boot_guide_1, frame(binding.after));
        assertEquals(10, binding.guideBoostAppVs2Progress.getProgress());

        // The scan counts the installed apps that may run: not stopped, not system, not this app.
        awaitScan(activity);
        assertEquals("2", binding.guideBoostAppCount.getText().toString());
        assertEquals(View.VISIBLE, binding.guideBoostAppCountDetails.getVisibility());
        // The last result lives on the companion, so it survives the activity; destroy must clear
        // it, as checked at the end.
        assertEquals(2, BoostAppActivity.Companion.getLastResult().count());

        // Stopped, the animations hold; back in front, they start again and the count shows again.
        controller.pause().stop();
        // The fast animation was back on frame 1 at 3.5 s; 600 ms while stopped leave it there.
        advance(600);
        assertEquals(R.drawable.icon_vip_boot_guide_1, frame(binding.after));
        // Blanking the count first proves the resume writes it again from the kept result.
        binding.guideBoostAppCount.setText("");
        controller.restart().start().resume();
        looper.idle();
        assertEquals("2", binding.guideBoostAppCount.getText().toString());
        advance(100);
        // 100 ms after resuming the fast animation is on frame 2, so it restarted from the held
        // frame instead of catching up on the time spent stopped.
        assertEquals(R.drawable.icon_vip_boot_guide_2, frame(binding.after));

        binding.guideBoostAppCountDetails.performClick();
        binding.vipBoostBtn.performClick();
        activity.onBackPressed();
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            events.add(item.msg);
        }
        // Show is logged on creation, one event per click, and close on back.
        assertEquals(List.of("speed_page speed_page_show", "speed_page speed_detail_click",
                "speed_page speed_clean_click", "speed_page speed_page_close"), events);
        controller.pause().stop().destroy();
        assertNull(BoostAppActivity.Companion.getLastResult());
    }

    @Test
    public void leavingCancelsTheScan() throws Exception {
        install("com.example.game", 0);
        ActivityController<BoostAppActivity> controller = Robolectric.buildActivity(BoostAppActivity.class).setup();
        // Taken before destroy so the same scan can be run after the page is gone.
        ScanManager.ClearHelper scan = ScanManager.instance().clearHelper;
        controller.pause().stop().destroy();
        controller.get().getBinding().guideBoostAppCount.setText("");
        // The left page's scan, run again, reports nothing: its result would be kept and shown.
        scan.run();
        looper.idle();
        assertNull(BoostAppActivity.Companion.getLastResult());
        // The destroyed page's count stays empty, so the late scan wrote nothing to it.
        assertEquals(0, controller.get().getBinding().guideBoostAppCount.getText().length());
    }

    @Test
    public void theBoostButtonOpensTheBoostWhoseEndStopsTheScannedApps() throws Exception {
        install("com.example.game", 0);
        install("com.example.chat", 0);
        BoostAppActivity page = Robolectric.buildActivity(BoostAppActivity.class).setup().get();
        page.getBinding().vipBoostBtn.performClick();
        Intent boost = shadowOf(page).getNextStartedActivity();
        assertEquals(SpeedCleanActivity.class.getName(), boost.getComponent().getClassName());
        ShadowActivityManager manager = shadowOf(page.getSystemService(ActivityManager.class));

        // Frames come only as the clock moves; left during the animation, the boost stops nothing.
        ShadowChoreographer.setPaused(true);
        ActivityController<SpeedCleanActivity> left = Robolectric.buildActivity(SpeedCleanActivity.class, boost).setup();
        awaitScan(left.get());
        advance(500);
        left.pause().stop().destroy();
        // The extra second after leaving proves nothing queued by the left page fires late.
        advance(1000);
        assertNull(manager.getBackgroundPackage());
        assertEquals(0, left.get().getCountView().getText().length());

        SpeedCleanActivity activity = Robolectric.buildActivity(SpeedCleanActivity.class, boost).setup().get();
        assertEquals("Speed clean", activity.getTitle().toString());
        awaitScan(activity);
        // ShadowActivityManager keeps the last package passed to killBackgroundProcesses; chat
        // being recorded shows the boost stopped the scanned apps once its animation ended.
        advance(1100);
        assertEquals("com.example.chat", manager.getBackgroundPackage());
        // The count text is the string resource formatted with the number of scanned apps, here 2.
        assertEquals(activity.getString(R.string.common_result_phone_boost_app, 2), activity.getCountView().getText().toString());
    }
}
