/*
 * Declares the six load calls every ad network loader implements, one per ad format. Each call
 * takes the request naming the placement, unit and prices. It answers through the callback with an
 * ad of the matching type or an error. PlacementAdLoader implements it on top of the per-network
 * loaders.
 */
package ad.adapter;

import ad.callback.AdCallback;
import ad.model.DrawAd;
import ad.model.FeedAd;
import ad.model.InterstitialAd;
import ad.model.RewardAd;
import ad.model.SplashAd2;
import ad.model.StreamAd;
import ad.request.AdRequest;

/** One ad SDK behind the app's six ad formats; each load answers through its callback. */
public interface AdLoader {
    void loadFeed(AdRequest request, AdCallback<FeedAd> callback);

    void loadRewardVideo(AdRequest request, AdCallback<RewardAd> callback);

    void loadInterstitial(AdRequest request, AdCallback<InterstitialAd> callback);

    void loadSplash(AdRequest request, AdCallback<SplashAd2> callback);

    void loadStream(AdRequest request, AdCallback<StreamAd> callback);

    void loadFullScreenVideo(AdRequest request, AdCallback<DrawAd> callback);
}
