/*
 * Converts one splash-screen load result into a callback outcome and an AdReporter record.
 * KsAdLoader.loadSplash passes it to loadSplashScreenAd. The SDK delivers a single ad object
 * rather than a list, so a null object takes the code-3 failure path. Otherwise a SplashHolder is
 * filled in field by field, priced when bidding, reported under the splash type and then passed to
 * the callback.
 */
package ad.adapter;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;

import app.ads.SplashHolder;

import ad.report.AdReporter;
import logging.Logger;
import ad.request.AdRequest;
import ad.callback.AdCallback;

public final class SplashLoadListener implements KsLoadManager.SplashScreenAdListener {

    /**
     * Fixed at construction. A null callback leaves only the log and the report.
     */
    private final AdRequest request;
    private final String slot;
    private final AdCallback callback;

    public SplashLoadListener(long startTime, AdRequest request, String slot,
                              AdCallback callback) {
        this.request = request;
        this.slot = slot;
        this.callback = callback;
    }

    /**
     * Forwards the SDK's code and message as they are, and records the same code under splash.
     */
    @Override
    public void onError(int code, String message) {
        Logger.info("ad_log", request.source + ": ks " + slot + " load error, id = "
                + request.adId + ", errorCode = " + code + ", errorMsg: " + message + ", isBidding: " + request.isBidding);
        if (callback != null) {
            callback.onError(code, message);
        }
        AdReporter.reportFailure(request, "splash", 4, code);
    }

    /**
     * The ad count reported here is not used. The outcome comes from onError or
     * onSplashScreenAdLoad.
     */
    @Override
    public void onRequestResult(int adNumber) {

    }

    @Override
    public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
        // A null ad is treated as an empty result with code 3, so onLoaded always gets a holder
        // with an ad.
        if (null == ksSplashScreenAd) {
            Logger.info("ad_log", request.source + ": ks " + slot + " suc but result is empty, id = " + request.adId);
            if (callback != null) {
                callback.onError(3, "load suc but result is null");
            }
            AdReporter.reportFailure(request, "splash", 4, 3);
            return;
        }
        Logger.info("ad_log", request.source + ": ks " + slot + " load suc, id = " + request.adId + ", isBidding: " + request.isBidding);
        // The ad is not passed to the holder's constructor. sdkAd and isBidding are assigned right
        // after it, and both must be in place before the holder is reported and handed on.
        SplashHolder holder = new SplashHolder(4, request.config, request.source);
        holder.sdkAd = ksSplashScreenAd;
        holder.isBidding = request.isBidding;
        if (request.isBidding) {
            Logger.debug("ad_log", request.source + ": ks " + request.slot + "cpm: " + ksSplashScreenAd.getECPM());
            // The price is eCPM divided by 100, for example 3000 gives 30. It is set before
            // reportSuccess and onLoaded.
            holder.price = ksSplashScreenAd.getECPM() / 100;
        }
        // floorPrice is always sent. The price is holder.price when bidding and defaultPrice
        // otherwise, so an eCPM of 3000 reports 30.
        AdReporter.reportSuccess(request, request.floorPrice, request.isBidding ? holder.price : request.defaultPrice);
        if (callback != null) {
            callback.onLoaded(holder);
        }
    }
}
