// Stand-in for what the Pangle ad SDK's ads share (com.bytedance.sdk.openadsdk), which can't be had
// here: the eCPM they were served at, and the view an ad is shown in.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.Map;
import java.util.function.Consumer;

public class TTAd {
    private final int ecpm;

    public TTAd(int ecpm) {
        this.ecpm = ecpm;
    }

    /** What the ad carries besides itself: "price", the eCPM (in cents) it was served at. */
    public Map<String, Object> getMediaExtraInfo() {
        return Collections.singletonMap("price", ecpm);
    }

    /** An ad's view: it tells {@code shown} once attached to a window and {@code clicked} on a click. */
    static View adView(Context context, Consumer<View> shown, Consumer<View> clicked) {
        View view = new View(context);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                shown.accept(v);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnClickListener(clicked::accept);
        return view;
    }
}
