/*
 * Handles the SDK's answer to one full-screen video request made by
 * KsAdLoader.loadFullScreenVideo. onError forwards the SDK's code. onFullScreenVideoAdLoad either
 * maps an empty list to code 3, or wraps the first ad in a FullScreenHolder, sets its bidding
 * price, reports success and then hands it to the callback. Failures and successes are both
 * recorded under the full_screen_video_ad type.
 */
package ad.adapter;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

import app.ads.FullScreenHolder;

import ad.report.AdReporter;
import logging.Logger;
import com.talrobex.function.download.mgr.ListUtil;
import ad.request.AdRequest;
import ad.callback.AdCallback;

public final class FullScreenLoadListener implements KsLoadManager.FullScreenVideoAdListener {

    /**
     * Set once in the constructor. A null callback leaves only logging and reporting.
     */
    private final AdRequest request;
    private final String slot;
    private final AdCallback callback;

    public FullScreenLoadListener(long startTime, AdRequest request, String slot,
                                  AdCallback callback) {
        this.request = request;
        this.slot = slot;
        this.callback = callback;
    }

    /**
     * Forwards the SDK's code and message as they are. The failure is recorded under
     * full_screen_video_ad whether or not a callback exists.
     */
    @Override
    public void onError(int code, String message) {
        Logger.info("ad_log", request.source + ": ks " + slot + " load error, id = "
                + request.adId + ", errorCode = " + code + ", errorMsg: " + message + ", isBidding: " + request.isBidding);
        if (callback != null) {
            callback.onError(code, message);
        }
        AdReporter.reportFailure(request, "full_screen_video_ad", 4, code);
    }

    @Override
    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
        // A null or empty list becomes error code 3, so onLoaded is only reached with an actual
        // ad.
        if (ListUtil.isEmpty(list)) {
            Logger.info("ad_log", request.source + ": ks " + slot + " suc but result is empty, id = " + request.adId);
            if (callback != null) {
                callback.onError(3, "load suc but result is empty");
            }
            AdReporter.reportFailure(request, "full_screen_video_ad", 4, 3);
            return;
        }
        Logger.info("ad_log", request.source + ": ks " + slot + " load suc, id = " + request.adId + ", isBidding: " + request.isBidding);
        final KsFullScreenVideoAd ksFullScreenVideoAd = list.get(0);
        // Unlike the feed and interstitial holders, FullScreenHolder takes no slot argument. Any
        // entries after the first are ignored.
        FullScreenHolder holder = new FullScreenHolder(ksFullScreenVideoAd, request.isBidding, request.config, request.source);
        if (request.isBidding) {
            Logger.debug("ad_log", request.source + ": ks " + request.slot + "cpm: " + ksFullScreenVideoAd.getECPM());
            // With bidding, price is eCPM divided by 100, for example 800 gives 8. It is assigned
            // before it is reported and handed to onLoaded.
            holder.price = ksFullScreenVideoAd.getECPM() / 100;
        }
        // Bidding requests report the computed holder.price and other requests report
        // defaultPrice. Both cases pass floorPrice.
        AdReporter.reportSuccess(request, request.floorPrice, request.isBidding ? holder.price : request.defaultPrice);
        if (callback != null) {
            callback.onLoaded(holder);
        }
    }

    /**
     * Has an empty body. The outcome of the request is settled only by onError or
     * onFullScreenVideoAdLoad.
     */
    @Override
    public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

    }
}
