package ad.adapter;

import java.util.Objects;

import l9.AdRequest;
import m9.DrawAd;
import m9.FeedAd;
import m9.InterstitialAd;
import m9.RewardAd;
import m9.SplashAd2;
import m9.StreamAd;
import v9.AdCallback;

/**
 * The reward, interstitial, splash, stream and draw methods return without touching the callback.
 * A caller that waits for onLoaded or onError from them never gets either.
 */
public final class NoOpAdLoader implements AdLoader {
    @Override
    public final void loadFeedAd(final AdRequest adRequest, final AdCallback<FeedAd> adCallback) {
        Objects.requireNonNull(adRequest);
        throw null;
    }

    @Override
    public final void loadRewardAd(final AdRequest adRequest, final AdCallback<RewardAd> adCallback) {}

    @Override
    public final void loadInterstitialAd(final AdRequest adRequest, final AdCallback<InterstitialAd> adCallback) {}

    @Override
    public final void loadStreamAd(final AdRequest adRequest, final AdCallback<StreamAd> adCallback) {
    }

    @Override
    public final void loadDrawAd(final AdRequest adRequest, final AdCallback<DrawAd> adCallback) {
    }

    @Override
    public final void loadSplashAd(final AdRequest adRequest, final AdCallback<SplashAd2> adCallback) {}
}
