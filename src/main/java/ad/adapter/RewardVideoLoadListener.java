/*
 * Converts the SDK's answer to one rewarded-video request into a callback outcome plus an
 * AdReporter record. KsAdLoader.loadRewardVideo registers it with loadRewardVideoAd. An SDK error
 * passes through with its own code, and an empty list takes the code-3 failure path. Otherwise the
 * first ad is wrapped in a RewardAdHolder, priced when bidding, reported and then delivered to the
 * callback, all under the reward_video type.
 */
package ad.adapter;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.List;

import app.ads.RewardAdHolder;

import ad.report.AdReporter;
import logging.Logger;
import com.talrobex.function.download.mgr.ListUtil;
import ad.request.AdRequest;
import ad.callback.AdCallback;

public final class RewardVideoLoadListener implements KsLoadManager.RewardVideoAdListener {

    /**
     * Set in the constructor and never changed. callback may be null, and then only logging and
     * reporting happen.
     */
    private final AdRequest request;
    private final String slot;
    private final AdCallback callback;

    public RewardVideoLoadListener(long startTime, AdRequest request, String slot,
                              AdCallback callback) {
        this.request = request;
        this.slot = slot;
        this.callback = callback;
    }

    /**
     * Hands the SDK's code and message straight to the caller. The report under reward_video is
     * made even without a callback.
     */
    @Override
    public void onError(int code, String message) {
        Logger.info("ad_log", request.source + ": ks " + slot + " load error, id = "
                + request.adId + ", errorCode = " + code + ", errorMsg: " + message + ", isBidding: " + request.isBidding);
        if (callback != null) {
            callback.onError(code, message);
        }
        AdReporter.reportFailure(request, "reward_video", 4, code);
    }

    @Override
    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
        // A null or empty list is a failure with code 3, which keeps onLoaded tied to a real ad.
        if (ListUtil.isEmpty(list)) {
            Logger.info("ad_log", request.source + ": ks " + slot + " suc but result is empty, id = " + request.adId);
            if (callback != null) {
                callback.onError(3, "load suc but result is empty");
            }
            AdReporter.reportFailure(request, "reward_video", 4, 3);
            return;
        }
        Logger.info("ad_log", request.source + ": ks " + slot + " load suc, id = " + request.adId + ", isBidding: " + request.isBidding);
        // Only the first ad is used, and any further entries are ignored.
        final KsRewardVideoAd ksRewardVideoAd = list.get(0);
        // RewardAdHolder, like FullScreenHolder, receives no slot argument.
        RewardAdHolder holder = new RewardAdHolder(ksRewardVideoAd, request.isBidding, request.config, request.source);
        if (request.isBidding) {
            Logger.debug("ad_log", request.source + ": ks " + request.slot + "cpm: " + ksRewardVideoAd.getECPM());
            // Bidding price is eCPM divided by 100, for example 1200 gives 12. It is set first
            // because reportSuccess and onLoaded both read it.
            holder.price = ksRewardVideoAd.getECPM() / 100;
        }
        // Bidding reports holder.price and non-bidding reports defaultPrice, with floorPrice sent
        // either way.
        AdReporter.reportSuccess(request, request.floorPrice, request.isBidding ? holder.price : request.defaultPrice);
        if (callback != null) {
            callback.onLoaded(holder);
        }
    }

    /**
     * Has an empty body. The request is settled only by onError or onRewardVideoAdLoad.
     */
    @Override
    public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

    }
}
