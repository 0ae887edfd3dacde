// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which can't be had here: only the
// members the app calls.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A splash ad. {@link #load()} answers on the main thread: an ad place the ad server has an ad for
 * loads (onADLoaded, then onAdCacheSuccess), another gets no fill (onAdFailed). {@link #show} puts
 * the ad view into the container (onAdPresent); a tap on it is a click (onAdClick), a tap on its
 * skip label dismisses it (onAdDismissed).
 */
public class SplashAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Context context;
    public final String adPlaceId;
    public final RequestParameters parameters;
    public final SplashAdListener listener;
    public String appSid;
    public SplashAdDownloadDialogListener downloadDialogListener;
    public boolean loaded;
    public boolean destroyed;
    public FrameLayout adView;
    public TextView skipView;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashAdListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.parameters = parameters;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void setDownloadDialogListener(SplashAdDownloadDialogListener listener) {
        this.downloadDialogListener = listener;
    }

    public void load() {
        MAIN.post(() -> {
            if (destroyed) return;
            if (!AdServer.hasAd(adPlaceId)) {
                listener.onAdFailed(AdServer.NO_AD_MESSAGE);
                return;
            }
            loaded = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void loadAndShow(ViewGroup container) {
        load();
        MAIN.post(() -> {
            if (loaded) show(container);
        });
    }

    public void show(ViewGroup container) {
        if (!loaded || destroyed || container == null) return;
        // The ad here is an empty dark grey frame with only a skip label; the SDK shows the ad's
        // own creative.
        adView = new FrameLayout(context);
        adView.setBackgroundColor(Color.DKGRAY);
        adView.setOnClickListener(v -> listener.onAdClick());
        skipView = new TextView(context);
        skipView.setText("跳过");
        skipView.setOnClickListener(v -> {
            container.removeView(adView);
            listener.onAdDismissed();
        });
        adView.addView(skipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        container.addView(adView);
        listener.onAdPresent();
    }

    /** The eCPM level the ad server gave this ad place. */
    public String getECPMLevel() {
        return AdServer.ECPM_LEVELS.get(adPlaceId);
    }

    public void destroy() {
        destroyed = true;
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    /** The download dialogs the ad opens. */
    public interface SplashAdDownloadDialogListener {
        void adDownloadWindowShow();

        void adDownloadWindowClose();

        void onADPermissionShow();

        void onADPermissionClose();

        void onADPrivacyLpShow();

        void onADPrivacyLpClose();
    }
}
