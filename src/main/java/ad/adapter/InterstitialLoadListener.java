package ad.adapter;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

import app.ads.InterstitialHolder;

import adreport.AdReporter;
import logging.Logger;
import com.talrobex.function.download.mgr.ListUtil;
import adrequest.AdRequest;
import adcallback.AdCallback;

/**
 * Receives the outcome of one interstitial load and turns it into an InterstitialHolder. The
 * callback may be null, but every outcome is still reported under "interstitial".
 */
public final class InterstitialLoadListener implements KsLoadManager.InterstitialAdListener {

    private final AdRequest request;
    private final String slot;
    private final AdCallback callback;

    public InterstitialLoadListener(long startTime, AdRequest req, String slot,
                               AdCallback callback) {
        this.request = req;
        this.slot = slot;
        this.callback = callback;
    }

    /**
     * SDK error codes reach the callback and the report unchanged, unlike the local codes 1 to 3.
     */
    @Override
    public void onError(int code, String message) {
        long endTime = SystemClock.elapsedRealtime();
        Logger.info("ad_log", request.tag + ": ks " + slot + " load error, id = "
                + request.id + ", errorCode = " + code + ", errorMsg: " + message + ", isBidding: " + request.bidding);
        if (callback != null) {
            callback.onError(code, message);
        }
        AdReporter.report(request, "interstitial", 4, code);
    }

    @Override
    public void onRequestResult(int i) {

    }

    @Override
    public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
        long endTime = SystemClock.elapsedRealtime();
        // A null or empty list is reported as failure code 3 instead of success.
        if (ListUtil.isEmpty(list)) {
            Logger.info("ad_log", request.tag + ": ks " + slot + " interstitial suc but result is empty, id = " + request.id);
            if (callback != null) {
                callback.onError(3, "load suc but result is empty");
            }
            AdReporter.report(request, "interstitial", 4, 3);
            return;
        }
        Logger.info("ad_log", request.tag + ": ks " + slot + " load suc, id = " + request.id + ", isBidding: " + request.bidding);
        // Only the first interstitial in the list is used, and any others are dropped.
        final KsInterstitialAd ksSplashScreenAd = list.get(0);
        InterstitialHolder actionAd = new InterstitialHolder(ksSplashScreenAd, request.slot, request.bidding, request.source, request.tag);
        if (request.bidding) {
            Logger.debug("ad_log", request.tag + ": ks " + request.slot + "cpm: " + ksSplashScreenAd.getECPM());
            // Bidding price is eCPM divided by 100, for example 2500 gives 25. It must be set
            // before reportLoaded and onSuccess read it.
            actionAd.price = ksSplashScreenAd.getECPM() / 100;
        }
        AdReporter.reportLoaded(request, request.minPrice, request.bidding ? actionAd.price : request.defaultPrice);
        if (callback != null) {
            callback.onSuccess(actionAd);
        }
    }

}
