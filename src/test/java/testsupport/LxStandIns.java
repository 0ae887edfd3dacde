/*
 * Connects the LX SDK to the LxServer config server and lets tests wait for its replies.
 * LXCloud.serverUrl takes the URL that LxServer.start returns, config builds one placement with
 * adType 2, and waitFor polls while running the main looper.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lx.sdk.c.LXCloud;

import java.util.function.BooleanSupplier;

import lxserver.LxServer;

import org.json.JSONObject;

/** The LX tests' config server, its configs and the wait for its answers. */
public final class LxStandIns {
    /** Points the LX SDK at the config server stand-in. */
    public static void startServer() throws Exception {
        LXCloud.serverUrl = LxServer.start();
    }

    /** The config of one network ad (platform 1 GDT, 2 Baidu, 5 Kuaishou) as the server places it. */
    public static JSONObject config(int platform, String posId) throws Exception {
        return new JSONObject().put("adType", 2).put("platform", platform).put("posId", posId);
    }

    /** Runs the main looper until done: the configs come from the server on another thread. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds of a 10 ms sleep, about 5 s. It returns quietly when time runs
        // out, so the caller's assertions report the failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
