// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which can't be had here: only the
// members the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * A loaded express ad: {@link #render()} answers onRenderSuccess with its view (a plain placeholder);
 * the listener hears it shown once the view is attached, and clicked when the view is.
 */
public class TTNativeExpressAd extends TTAd {
    private final View view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, int interactionType, int ecpm) {
        super(ecpm);
        view = adView(context, v -> {
            if (listener != null) listener.onAdShow(v, interactionType);
        }, v -> {
            if (listener != null) listener.onAdClicked(v, interactionType);
        });
        view.setBackgroundColor(Color.LTGRAY);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        // Answers at once with a width and height of 0 in this stub; the SDK renders first and
        // reports the view's measured size.
        listener.onRenderSuccess(view, 0f, 0f);
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
