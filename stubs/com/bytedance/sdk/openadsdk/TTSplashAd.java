// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which can't be had here: only the
// members the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/**
 * A loaded ad, shown by putting its view on screen: the interaction listener hears it shown once the
 * view is attached, and clicked when the view is.
 */
public class TTSplashAd {
    private final View view;
    private AdInteractionListener listener;

    TTSplashAd(Context context, int interactionType) {
        view = TTAd.adView(context, v -> {
            if (listener != null) listener.onAdShow(v, interactionType);
        }, v -> {
            if (listener != null) listener.onAdClicked(v, interactionType);
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub never calls onAdSkip or onAdTimeOver; the SDK calls them on a skip or when the
     * countdown ends.
     */
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
