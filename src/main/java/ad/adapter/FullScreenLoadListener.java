package ad.adapter;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

import app.ads.FullScreenHolder;

import adreport.AdReporter;
import logging.Logger;
import com.talrobex.function.download.mgr.ListUtil;
import adrequest.AdRequest;
import adcallback.AdCallback;

/**
 * Receives the outcome of one full screen video load and turns it into a FullScreenHolder. The
 * callback may be null, but every outcome is still reported under "full_screen_video_ad".
 */
public final class FullScreenLoadListener implements KsLoadManager.FullScreenVideoAdListener {

    private final AdRequest request;
    private final String slot;
    private final AdCallback callback;

    public FullScreenLoadListener(long startTime, AdRequest req, String slot,
                                  AdCallback callback) {
        this.request = req;
        this.slot = slot;
        this.callback = callback;
    }

    /**
     * SDK error codes are forwarded as they are to the callback and the report.
     */
    @Override
    public void onError(int code, String message) {
        long endTime = SystemClock.elapsedRealtime();
        Logger.info("ad_log", request.tag + ": ks " + slot + " load error, id = "
                + request.id + ", errorCode = " + code + ", errorMsg: " + message + ", isBidding: " + request.bidding);
        if (callback != null) {
            callback.onError(code, message);
        }
        AdReporter.report(request, "full_screen_video_ad", 4, code);
    }

    @Override
    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
        long endTime = SystemClock.elapsedRealtime();
        // A null or empty list becomes failure code 3, so the callback never gets a success
        // without an ad.
        if (ListUtil.isEmpty(list)) {
            Logger.info("ad_log", request.tag + ": ks " + slot + " suc but result is empty, id = " + request.id);
            if (callback != null) {
                callback.onError(3, "load suc but result is empty");
            }
            AdReporter.report(request, "full_screen_video_ad", 4, 3);
            return;
        }
        Logger.info("ad_log", request.tag + ": ks " + slot + " load suc, id = " + request.id + ", isBidding: " + request.bidding);
        // Only the first video is wrapped. Unlike feed and interstitial, the holder is built
        // without the slot.
        final KsFullScreenVideoAd ksSplashScreenAd = list.get(0);
        FullScreenHolder actionAd = new FullScreenHolder(ksSplashScreenAd, request.bidding, request.source, request.tag);
        if (request.bidding) {
            Logger.debug("ad_log", request.tag + ": ks " + request.slot + "cpm: " + ksSplashScreenAd.getECPM());
            // With bidding, price is eCPM divided by 100, for example 800 gives 8. It is assigned
            // before it is reported and handed to onSuccess.
            actionAd.price = ksSplashScreenAd.getECPM() / 100;
        }
        AdReporter.reportLoaded(request, request.minPrice, request.bidding ? actionAd.price : request.defaultPrice);
        if (callback != null) {
            callback.onSuccess(actionAd);
        }
    }

    @Override
    public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

    }
}
