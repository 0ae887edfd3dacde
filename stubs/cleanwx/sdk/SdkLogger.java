// Stand-in for the cleaning SDK's logger (cleanwx.sdk.SdkLogger), which can't be had here: writes
// each line to android.util.Log at the given priority under the tag "SdkLogger".
package cleanwx.sdk;

import android.util.Log;

public final class SdkLogger {
    public static void log(int level, String msg) {
        Log.println(level, "SdkLogger", String.valueOf(msg));
    }
}
