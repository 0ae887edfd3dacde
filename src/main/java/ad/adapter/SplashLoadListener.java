package ad.adapter;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;

import app.ads.SplashHolder;

import adreport.AdReporter;
import logging.Logger;
import adrequest.AdRequest;
import adcallback.AdCallback;

/**
 * Receives the outcome of one splash load, which is a single ad and not a list. It wraps the ad in
 * a SplashHolder, and every outcome is reported under "splash".
 */
public final class SplashLoadListener implements KsLoadManager.SplashScreenAdListener {

    private final AdRequest request;
    private final String slot;
    private final AdCallback callback;

    public SplashLoadListener(long startTime, AdRequest req, String slot,
                              AdCallback callback) {
        this.request = req;
        this.slot = slot;
        this.callback = callback;
    }

    /**
     * SDK error codes pass through unchanged to the callback and the report.
     */
    @Override
    public void onError(int code, String message) {
        long endTime = SystemClock.elapsedRealtime();
        Logger.info("ad_log", request.tag + ": ks " + slot + " load error, id = "
                + request.id + ", errorCode = " + code + ", errorMsg: " + message + ", isBidding: " + request.bidding);
        if (callback != null) {
            callback.onError(code, message);
        }
        AdReporter.report(request, "splash", 4, code);
    }

    @Override
    public void onRequestResult(int i) {

    }

    @Override
    public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
        long endTime = SystemClock.elapsedRealtime();
        // A null ad is a failure with code 3, the same code the list-based listeners use for an
        // empty result.
        if (null == ksSplashScreenAd) {
            Logger.info("ad_log", request.tag + ": ks " + slot + " suc but result is empty, id = " + request.id);
            if (callback != null) {
                callback.onError(3, "load suc but result is null");
            }
            AdReporter.report(request, "splash", 4, 3);
            return;
        }
        Logger.info("ad_log", request.tag + ": ks " + slot + " load suc, id = " + request.id + ", isBidding: " + request.bidding);
        // The holder takes the ad and the bidding flag after construction. Both must be set before
        // the callback sees the holder.
        SplashHolder actionAd = new SplashHolder(4, request.source, request.tag);
        actionAd.splashAd = ksSplashScreenAd;
        actionAd.bidding = request.bidding;
        if (request.bidding) {
            Logger.debug("ad_log", request.tag + ": ks " + request.slot + "cpm: " + ksSplashScreenAd.getECPM());
            // The price is eCPM divided by 100, for example 3000 gives 30. It is set before
            // reportLoaded and onSuccess.
            actionAd.price = ksSplashScreenAd.getECPM() / 100;
        }
        AdReporter.reportLoaded(request, request.minPrice, request.bidding ? actionAd.price : request.defaultPrice);
        if (callback != null) {
            callback.onSuccess(actionAd);
        }
    }
}
