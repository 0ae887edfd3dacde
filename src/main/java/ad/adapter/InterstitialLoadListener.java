/*
 * Delivers the result of one interstitial load started by KsAdLoader.loadInterstitial. An SDK
 * error is passed on with its own code. An empty list becomes code 3. Otherwise the first ad is
 * wrapped in an InterstitialHolder, priced when bidding, reported as a success and given to the
 * callback. Every outcome is reported under the interstitial type.
 */
package ad.adapter;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

import app.ads.InterstitialHolder;

import ad.report.AdReporter;
import logging.Logger;
import com.talrobex.function.download.mgr.ListUtil;
import ad.request.AdRequest;
import ad.callback.AdCallback;

public final class InterstitialLoadListener implements KsLoadManager.InterstitialAdListener {

    /**
     * Assigned once. callback may be null, in which case only the log and the report record the
     * result.
     */
    private final AdRequest request;
    private final String slot;
    private final AdCallback callback;

    public InterstitialLoadListener(long startTime, AdRequest request, String slot,
                               AdCallback callback) {
        this.request = request;
        this.slot = slot;
        this.callback = callback;
    }

    /**
     * The SDK's code and message reach the caller unchanged. The report uses the same code under
     * the interstitial type.
     */
    @Override
    public void onError(int code, String message) {
        Logger.info("ad_log", request.source + ": ks " + slot + " load error, id = "
                + request.adId + ", errorCode = " + code + ", errorMsg: " + message + ", isBidding: " + request.isBidding);
        if (callback != null) {
            callback.onError(code, message);
        }
        AdReporter.reportFailure(request, "interstitial", 4, code);
    }

    /**
     * The ad count the SDK sends here is not used. The request ends only through onError or
     * onInterstitialAdLoad.
     */
    @Override
    public void onRequestResult(int adNumber) {

    }

    @Override
    public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
        // A null or empty list is reported as code 3 so that onLoaded never receives an empty
        // holder.
        if (ListUtil.isEmpty(list)) {
            Logger.info("ad_log", request.source + ": ks " + slot + " interstitial suc but result is empty, id = " + request.adId);
            if (callback != null) {
                callback.onError(3, "load suc but result is empty");
            }
            AdReporter.reportFailure(request, "interstitial", 4, 3);
            return;
        }
        Logger.info("ad_log", request.source + ": ks " + slot + " load suc, id = " + request.adId + ", isBidding: " + request.isBidding);
        // Only the first ad is taken, and any others are dropped.
        final KsInterstitialAd ksInterstitialAd = list.get(0);
        InterstitialHolder holder = new InterstitialHolder(ksInterstitialAd, request.slot, request.isBidding, request.config, request.source);
        if (request.isBidding) {
            Logger.debug("ad_log", request.source + ": ks " + request.slot + "cpm: " + ksInterstitialAd.getECPM());
            // Bidding price is eCPM divided by 100, for example 2500 gives 25. It must be set
            // before reportSuccess and onLoaded read it.
            holder.price = ksInterstitialAd.getECPM() / 100;
        }
        // The reported price is holder.price for bidding and defaultPrice otherwise. For example,
        // an eCPM of 2500 reports 25.
        AdReporter.reportSuccess(request, request.floorPrice, request.isBidding ? holder.price : request.defaultPrice);
        if (callback != null) {
            callback.onLoaded(holder);
        }
    }

}
