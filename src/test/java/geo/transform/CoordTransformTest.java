/*
 * Checks CoordTransform's helpers under Robolectric. The coordinate transform is checked against
 * fixed points, and debugString is checked on Resumable and DispatchedTask objects. A click
 * throttle is checked on a View, along with the instance helpers createMap and tryLoadLibrary.
 */
package geo.transform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Log;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import dispatch.DispatchedTask;
import resume.Resumable;

@RunWith(RobolectricTestRunner.class)
public class CoordTransformTest {
    @Test
    public void transformFollowsTheTableAndSines() {
        double[] p = CoordTransform.transform(116, 40);
        assertEquals(116.00616, p[0], 1e-5);
        assertEquals(40.00121, p[1], 1e-5);
        // the y sum's 360 and 1080 sines take dLon, as in the x sum (the worked example can't tell; this point can)
        p = CoordTransform.transform(121.47, 31.23);
        assertEquals(121.4745376478, p[0], 1e-9);
        assertEquals(31.2280777143, p[1], 1e-9);
        // With these arguments weightedSine returns its first argument unchanged, to within 1e-12.
        assertEquals(20.0, CoordTransform.weightedSine(20.0, 180.0, 0.5), 1e-12);
        try {
            CoordTransform.transform(140, 0);
            fail();
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void debugStringLabels() {
        Resumable plain = new Resumable() {
            @Override
            public String toString() {
                return "job";
            }
        };
        Resumable broken = new Resumable() {
            @Override
            public String toString() {
                throw new IllegalStateException();
            }
        };
        DispatchedTask task = new DispatchedTask() {
            @Override
            public String toString() {
                return "task";
            }
        };
        // A normal toString gets "@" and the hex identity hash appended. One that throws falls
        // back to the class name plus hexAddress, and a DispatchedTask keeps its toString as is.
        assertEquals("job@" + Integer.toHexString(System.identityHashCode(plain)), CoordTransform.debugString(plain));
        assertEquals(broken.getClass().getName() + "@" + CoordTransform.hexAddress(broken), CoordTransform.debugString(broken));
        assertEquals("task", CoordTransform.debugString(task));
        assertEquals("ArrayList", CoordTransform.classSimpleName(new ArrayList<>()));
    }

    @Test
    public void secondTapWithin300msIsDropped() {
        View view = new View(RuntimeEnvironment.getApplication());
        int[] clicks = {0};
        // Time moves only through ShadowSystemClock, with taps at 0, 299 and 300 ms. The 299 ms
        // tap is dropped. The 300 ms tap counts although it comes 1 ms after the dropped one, so
        // the window runs from the last accepted tap.
        CoordTransform.setThrottledClick(view, v -> clicks[0]++);
        view.performClick();
        ShadowSystemClock.advanceBy(Duration.ofMillis(299));
        view.performClick();
        assertEquals(1, clicks[0]);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        view.performClick();
        assertEquals(2, clicks[0]);
    }

    @Test
    public void createsMapsAndReportsAMissingLibrary() {
        CoordTransform transform = new CoordTransform();
        assertTrue(transform.createMap() instanceof TreeMap);
        // Each call returns a new TreeMap.
        assertNotSame(transform.createMap(), transform.createMap());
        // A library that can't be found gives false. The name and the suffix are joined, as
        // nosuchlib64, in the message logged at VERBOSE under SdkLogger.
        assertFalse(transform.tryLoadLibrary("nosuchlib", "64"));
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("SdkLogger").get(0);
        assertEquals(Log.VERBOSE, item.type);
        assertTrue(item.msg, item.msg.startsWith("tryLoadNativeLib: error=") && item.msg.contains("nosuchlib64"));
    }
}
