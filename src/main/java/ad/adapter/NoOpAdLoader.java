/*
 * Implements AdLoader with loads that do nothing: the reward video, interstitial, stream,
 * full-screen video and splash methods return at once without reading the request or calling the
 * callback. Any caller waiting on one of those callbacks hears neither onLoaded nor onError.
 */
package ad.adapter;

import java.util.Objects;

import ad.request.AdRequest;
import ad.model.DrawAd;
import ad.model.FeedAd;
import ad.model.InterstitialAd;
import ad.model.RewardAd;
import ad.model.SplashAd2;
import ad.model.StreamAd;
import ad.callback.AdCallback;

public final class NoOpAdLoader implements AdLoader {
    @Override
    public final void loadFeed(final AdRequest adRequest, final AdCallback<FeedAd> adCallback) {
        Objects.requireNonNull(adRequest);
        throw null;
    }

    /**
     * Returns without invoking adCallback, so a request routed here never completes from the
     * caller's point of view.
     */
    @Override
    public final void loadRewardVideo(final AdRequest adRequest, final AdCallback<RewardAd> adCallback) {}

    @Override
    public final void loadInterstitial(final AdRequest adRequest, final AdCallback<InterstitialAd> adCallback) {}

    @Override
    public final void loadStream(final AdRequest adRequest, final AdCallback<StreamAd> adCallback) {
    }

    @Override
    public final void loadFullScreenVideo(final AdRequest adRequest, final AdCallback<DrawAd> adCallback) {
    }

    @Override
    public final void loadSplash(final AdRequest adRequest, final AdCallback<SplashAd2> adCallback) {}
}
