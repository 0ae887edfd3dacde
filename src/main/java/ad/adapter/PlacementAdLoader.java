/*
 * Runs an ad waterfall. For a placement, it expands the delegate's config into an ordered list of
 * per-unit requests. It then tries them one at a time, each through the loader its network type
 * selects. The six format methods differ only in the AdLoader method their Format reference calls,
 * so the waterfall code is shared. Control passes from load to next, and each failure callback
 * calls next with the following index, so tries run strictly in sequence.
 */
package ad.adapter;

import java.util.ArrayList;
import java.util.List;

import ad.callback.AdCallback;
import ad.model.AdResult;
import ad.model.DrawAd;
import ad.model.FeedAd;
import ad.model.InterstitialAd;
import ad.model.RewardAd;
import ad.model.SplashAd2;
import ad.model.StreamAd;
import ad.request.AdRequest;
import f9.AdDelegate;
import f9.AdManager;
import l9.MediaConfig;
import l9.PlacementConfig;

/**
 * Loads the ad of the placement a request names ({@link AdRequest#source}): the app's ad delegate
 * gives the placement's slots and each slot's media configs, which are tried in that order, each
 * with its own network and unit id. The first ad loaded is the answer; when every try fails, the
 * caller hears the last error.
 */
public final class PlacementAdLoader implements AdLoader {

    /** The loader of a media config's network type: 1 Toutiao, 2 GDT, 3 Baidu, 4 Kuaishou, 6 LX. */
    public static AdLoader forNetwork(int network) {
        // Each call makes a new loader. Any type outside the five listed, including 5 and 0, gets
        // the no-op loader.
        switch (network) {
            case 1:
                return new ToutiaoAdLoader();
            case 2:
                return new GdtAdLoader();
            case 3:
                return new BaiduAdapter();
            case 4:
                return new KsAdLoader();
            case 6:
                return new ThirdPartyAdLoader();
            default:
                return new NoOpAdLoader();
        }
    }

    /** One format's load call on a network's loader. */
    private interface Format<T extends AdResult> {
        /**
         * Lets the generic waterfall call one format-specific method; the format methods pass
         * references such as AdLoader::loadFeed.
         */
        void load(AdLoader loader, AdRequest request, AdCallback<T> callback);
    }

    @Override
    public void loadFeed(AdRequest request, AdCallback<FeedAd> callback) {
        load(request, callback, AdLoader::loadFeed);
    }

    @Override
    public void loadRewardVideo(AdRequest request, AdCallback<RewardAd> callback) {
        load(request, callback, AdLoader::loadRewardVideo);
    }

    @Override
    public void loadInterstitial(AdRequest request, AdCallback<InterstitialAd> callback) {
        load(request, callback, AdLoader::loadInterstitial);
    }

    @Override
    public void loadSplash(AdRequest request, AdCallback<SplashAd2> callback) {
        load(request, callback, AdLoader::loadSplash);
    }

    @Override
    public void loadStream(AdRequest request, AdCallback<StreamAd> callback) {
        load(request, callback, AdLoader::loadStream);
    }

    @Override
    public void loadFullScreenVideo(AdRequest request, AdCallback<DrawAd> callback) {
        load(request, callback, AdLoader::loadFullScreenVideo);
    }

    private <T extends AdResult> void load(AdRequest placement, AdCallback<T> callback, Format<T> format) {
        AdDelegate delegate = AdManager.Holder.INSTANCE.delegate;
        // With no delegate, or no config for this source, tries stays empty. next then reports the
        // no ad config message at once, with code 0.
        PlacementConfig config = delegate == null ? null : delegate.getPlacementConfigs().get(placement.source);
        List<AdRequest> tries = new ArrayList<>();
        if (config != null) {
            // The list index is the waterfall position: slots come in config order, and each
            // slot's media configs in their order. Example: two slots with 2 and 1 media configs
            // give three tries, indices 0 to 2.
            for (PlacementConfig.Slot slot : config.slots) {
                for (MediaConfig media : delegate.getMediaConfigs(slot.slotType)) {
                    // Each try copies the placement's bidding, price and width fields but carries
                    // its own network type and unit id.
                    AdRequest request = new AdRequest(placement.getContext());
                    request.source = placement.source;
                    request.slot = slot.slotType;
                    request.adType = media.network;
                    request.adId = media.unitId;
                    request.config = config;
                    request.isBidding = placement.isBidding;
                    request.floorPrice = placement.floorPrice;
                    request.defaultPrice = placement.defaultPrice;
                    request.width = placement.width;
                    tries.add(request);
                }
            }
        }
        next(tries, 0, callback, format, 0, "no ad config for " + placement.source);
    }

    /** Tries the request at index, and on its error the next one. */
    private <T extends AdResult> void next(List<AdRequest> tries, int index, AdCallback<T> callback, Format<T> format,
                                           int code, String message) {
        // Past the last try, the caller hears the code and message of the last failed try. With an
        // empty list, that is the initial code 0 message.
        if (index == tries.size()) {
            callback.onError(code, message);
            return;
        }
        AdRequest request = tries.get(index);
        format.load(forNetwork(request.adType), request, new AdCallback<T>() {
            @Override
            public void onLoaded(T ad) {
                // the unit and the layer of the waterfall the ad came from name its show and click events;
                // an ad loaded for its page is a direct show (one kept in AdCacheManager a cache show)
                ad.adId = request.adId;
                // Layer is 1-based: an ad from index 0 gets layer 1, from index 2 layer 3.
                ad.layer = index + 1;
                ad.directShow = true;
                callback.onLoaded(ad);
            }

            @Override
            public void onError(int code, String message) {
                // A failure carries its own error forward, so only the final try's error ever
                // reaches the caller.
                next(tries, index + 1, callback, format, code, message);
            }
        });
    }
}
