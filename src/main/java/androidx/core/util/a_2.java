package androidx.core.util;

import com.lx.sdk.ad.AdError2;
import com.lx.sdk.ad.AdEvent;
import com.lx.sdk.ad.AdEventListener;

/** Outlined event helper: sets the error on the event and sends it. */
public final class a_2 {
    public static void e(int code, String message, AdEvent event, AdEventListener listener) {
        listener.dispatchEvent(event.setError(new AdError2(code, message)));
    }
}
