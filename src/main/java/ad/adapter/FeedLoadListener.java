/*
 * Turns the SDK's answer to one feed-ad request into one callback outcome and one AdReporter
 * record. KsAdLoader.loadFeed creates the listener and passes it to loadConfigFeedAd, and the SDK
 * then calls onError or onFeedAdLoad. An SDK error is forwarded with the SDK's own code, and an
 * empty result is mapped to code 3. A non-empty result is wrapped in a FeedHolder, priced if
 * bidding and reported before the caller receives it.
 */
package ad.adapter;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

import app.ads.FeedHolder;

import ad.report.AdReporter;
import logging.Logger;
import com.talrobex.function.download.mgr.ListUtil;
import ad.request.AdRequest;
import ad.callback.AdCallback;

public final class FeedLoadListener implements KsLoadManager.FeedAdListener {

    /**
     * Fixed at construction. callback may be null; then results are only logged and reported, and
     * nobody is notified.
     */
    private final AdRequest request;
    private final String slot;
    private final AdCallback callback;

    /**
     * Only keeps references. Nothing happens until the SDK invokes one of the listener methods.
     */
    public FeedLoadListener(long startTime, AdRequest request, String slot,
                            AdCallback callback) {
        this.request = request;
        this.slot = slot;
        this.callback = callback;
    }

    /**
     * Passes the SDK's code and message to the caller unchanged. The failure is recorded under the
     * feed type even when callback is null.
     */
    @Override
    public void onError(int code, String message) {
        Logger.info("ad_log", request.source + ": ks " + slot + " load error, id = "
                + request.adId + ", errorCode = " + code + ", errorMsg: " + message + ", isBidding: " + request.isBidding);
        if (callback != null) {
            callback.onError(code, message);
        }
        AdReporter.reportFailure(request, "feed", 4, code);
    }

    @Override
    public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
        // A null or empty list counts as a failure with code 3, so onLoaded is only ever called
        // with an ad.
        if (ListUtil.isEmpty(list)) {
            Logger.info("ad_log", request.source + ": ks " + slot + " load suc but result is empty, id = " + request.adId + ", isBidding: " + request.isBidding);
            if (callback != null) {
                callback.onError(3, "load suc but result is empty");
            }
            AdReporter.reportFailure(request, "feed", 4, 3);
            return;
        }
        Logger.info("ad_log", request.source + ": ks " + slot + " load suc, id = " + request.adId + ", isBidding: " + request.isBidding);
        // Only the first ad is used. KsAdLoader asks for one with adNum(1), so any further entries
        // would be ignored.
        final KsFeedAd ksFeedAd = list.get(0);
        // request.slot is the same value KsAdLoader passed in as slot.
        FeedHolder holder = new FeedHolder(ksFeedAd, request.slot, request.isBidding, request.config, request.source);
        if (request.isBidding) {
            Logger.debug("ad_log", request.source + ": ks " + request.slot + "cpm: " + ksFeedAd.getECPM());
            // The price is the SDK eCPM divided by 100, for example 1500 gives 15. It is set
            // before reportSuccess and onLoaded so both see it.
            holder.price = ksFeedAd.getECPM() / 100;
        }
        // floorPrice is sent in both cases. The price sent is holder.price when bidding and
        // request.defaultPrice otherwise, so a bidding eCPM of 1500 reports 15.
        AdReporter.reportSuccess(request, request.floorPrice, request.isBidding ? holder.price : request.defaultPrice);
        if (callback != null) {
            callback.onLoaded(holder);
        }
    }
}
