package app.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.ActivityManager;

import com.clean.sdk.boost.BaseBoostUiActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import scan.ScanResult;

@RunWith(RobolectricTestRunner.class)
public class BoostAnimatorListenerTest {
    public static class BoostUi extends BaseBoostUiActivity {
        int finished;

        @Override
        public void onProgressTick(long progress) {
        }

        @Override
        public void onScanResult(ScanResult result) {
        }

        @Override
        public void onBoostFinished() {
            finished++;
        }
    }

    @Test
    public void onlyAFinishedAnimationCompletesTheBoost() {
        ActivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
        BoostUi activity = Robolectric.buildActivity(BoostUi.class).setup().get();
        activity.scanResult = new ScanResult(List.of("com.example.game"));
        BoostAnimatorListener listener = new BoostAnimatorListener(activity);

        listener.onAnimationCancel(new ValueAnimator());
        assertEquals(0, activity.finished);
        assertNull(shadowOf(manager).getBackgroundPackage());

        listener.onAnimationEnd(new ValueAnimator());
        assertEquals(1, activity.finished);
        assertEquals("com.example.game", shadowOf(manager).getBackgroundPackage());
    }
}
