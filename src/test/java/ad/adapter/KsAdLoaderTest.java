/*
 * Runs KsAdLoader against Kuaishou SDK classes whose load manager, ECPM table and init flag are
 * static. setUp marks the SDK initialised, installs a fresh load manager, and gives units 101 to
 * 105 and 7 an ECPM of 1500. Requests use the application context kept in AppContextHolder and a
 * width of 300. One callback records each answer in results, either as the ad or as "code
 * message". Every check reads last() or lastReport() right after the load call, since answers
 * arrive before it returns.
 */
package ad.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.kwad.sdk.api.AdServer;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;

import ad.callback.AdCallback;
import ad.model.AdResult;
import ad.report.AdReporter;
import ad.request.AdRequest;
import adinit.KsInitState;
import app.AppContextHolder;
import app.ads.FeedHolder;
import app.ads.FullScreenHolder;
import app.ads.InterstitialHolder;
import app.ads.RewardAdHolder;
import app.ads.SplashHolder;
import testsupport.AdRecorder;

@RunWith(RobolectricTestRunner.class)
public class KsAdLoaderTest {
    private final List<Object> results = new ArrayList<>();
    private final KsAdLoader loader = new KsAdLoader();

    private final AdCallback<AdResult> callback = new AdCallback<AdResult>() {
        @Override
        public void onLoaded(AdResult ad) {
            results.add(ad);
        }

        @Override
        public void onError(int code, String message) {
            results.add(code + " " + message);
        }
    };

    @SuppressWarnings("unchecked")
    private <T> AdCallback<T> callback() {
        return (AdCallback<T>) (AdCallback<?>) callback;
    }

    private AdRequest request(String slot, String id, boolean bidding) {
        AdRequest request = AdRecorder.request(AppContextHolder.context, slot, id, bidding);
        request.width = 300;
        return request;
    }

    private Object last() {
        return results.get(results.size() - 1);
    }

    private String lastReport() {
        return AdReporter.cache.get(AdReporter.cache.size() - 1);
    }

    @Before
    public void setUp() {
        // This is set before any request is built, because request() reads it.
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        KsInitState.Holder.INSTANCE.setInit(true);
        // The failure test sets loadManager to null and its adCount to 0. Restoring both here
        // keeps the other test from depending on those changes.
        KsAdSDK.loadManager = new KsLoadManager();
        AdServer.ECPMS.clear();
        for (long unit : new long[] {101, 102, 103, 104, 105, 7}) {
            // The keys are longs, so only unit ids that parse as longs can have an ECPM. Here 1500
            // becomes a price of 15.
            AdServer.ECPMS.put(unit, 1500);
        }
        AdReporter.cache.clear();
    }

    @Test
    public void loadsEachFormatIntoItsHolderWithTheBidPrice() {
        loader.loadFeed(request("feed", "101", true), callback());
        FeedHolder feed = (FeedHolder) last();
        assertTrue(feed.sdkAd instanceof KsFeedAd);
        assertEquals("feed", feed.scene);
        assertEquals("home", feed.placement);
        assertSame("cfg", feed.config);
        assertTrue(feed.isBidding);
        assertEquals("ks", feed.getSourceName());
        assertEquals(15, feed.price);
        // The loader adds the feed view as the first child of the holder's container while
        // loading.
        assertSame(((KsFeedAd) feed.sdkAd).getFeedView(null), feed.adContainer.getChildAt(0));
        assertEquals("home_feed_101_load_suc_5_15", lastReport());

        loader.loadRewardVideo(request("reward_video", "102", true), callback());
        RewardAdHolder reward = (RewardAdHolder) last();
        assertTrue(reward.sdkAd instanceof KsRewardVideoAd);
        assertEquals(4, reward.sourceType);
        assertEquals(15, reward.price);
        assertEquals("home_reward_video_102_load_suc_5_15", lastReport());
        KsRewardVideoAd ksReward = (KsRewardVideoAd) reward.sdkAd;
        ksReward.listener.onVideoPlayStart(); // shown: the bid goes back at the price x 100
        // 15 times 100 gives back the 1500 ECPM the unit was given.
        assertEquals(1500, ksReward.getBidEcpm());

        // not bidding: no price on the holder, the request's default price reported
        loader.loadInterstitial(request("interstitial", "103", false), callback());
        InterstitialHolder interstitial = (InterstitialHolder) last();
        assertTrue(interstitial.sdkAd instanceof KsInterstitialAd);
        assertEquals(4, interstitial.sourceType);
        assertEquals(0, interstitial.price);
        // As with the other loaders, a non-bidding load keeps price 0 on the holder and reports
        // the default 7.
        assertEquals("home_interstitial_103_load_suc_5_7", lastReport());

        loader.loadSplash(request("splash", "104", true), callback());
        SplashHolder splash = (SplashHolder) last();
        assertTrue(splash.sdkAd instanceof KsSplashScreenAd);
        assertEquals(4, splash.sourceType);
        assertTrue(splash.isBidding);
        assertEquals(15, splash.price);

        loader.loadFullScreenVideo(request("full_screen_video_ad", "105", true), callback());
        FullScreenHolder video = (FullScreenHolder) last();
        assertTrue(video.sdkAd instanceof KsFullScreenVideoAd);
        assertEquals(4, video.sourceType);
        assertEquals(15, video.price);
        assertEquals("home_full_screen_video_ad_105_load_suc_5_15", lastReport());
        assertEquals(5, results.size());
        // Each of the five loads, splash included, left exactly one report.
        assertEquals(5, AdReporter.cache.size());
    }

    @Test
    public void failuresAnswerWithTheirCodes() {
        loader.loadStream(request("stream", "1", false), callback());
        // Streams are refused with -1 before any request, leaving no report.
        assertEquals("-1 ks not support stream ad", last());
        assertTrue(AdReporter.cache.isEmpty());

        loader.loadFeed(request("feed", "abc", false), callback());
        // The unit id "abc" cannot be parsed as a long, so the load fails with code 1. Unlike the
        // stream refusal, this failure is reported with the "ks" source.
        assertEquals("1 id is not a long value", last());
        assertEquals("home_ks_feed_abc_load_fail_1", lastReport());

        KsAdSDK.loadManager.adCount = 0;
        loader.loadInterstitial(request("interstitial", "7", false), callback());
        // With the shared manager set to return no ads, the interstitial answers "result is empty"
        // and the splash answers "result is null", both with code 3.
        assertEquals("3 load suc but result is empty", last());
        assertEquals("home_ks_interstitial_7_load_fail_3", lastReport());
        loader.loadSplash(request("splash", "7", false), callback());
        assertEquals("3 load suc but result is null", last());
        assertEquals("home_ks_splash_7_load_fail_3", lastReport());

        // a unit the ad server has no ad for
        loader.loadRewardVideo(request("reward_video", "8", false), callback());
        // Unit 8 has no ECPM entry, so the SDK answers 40003, which is reported.
        assertEquals("40003 no ad", last());
        assertEquals("home_ks_reward_video_8_load_fail_40003", lastReport());
        loader.loadFeed(request("feed", "8", false), callback());
        assertEquals("40003 no ad", last());

        KsAdSDK.loadManager = null;
        loader.loadFullScreenVideo(request("full_screen_video_ad", "7", false), callback());
        // A null load manager fails with code 2 and is still reported.
        assertEquals("2 loadManager is null", last());
        assertEquals("home_ks_full_screen_video_ad_7_load_fail_2", lastReport());

        // before the SDK is initialised a load fails at once, answered and reported
        KsInitState.Holder.INSTANCE.setInit(false);
        loader.loadFeed(request("feed", "7", false), callback());
        // loadManager is still null here, yet the answer is code 0. So the init check runs before
        // the load manager is touched.
        assertEquals("0 ks sdk is not init", last());
        assertEquals("home_ks_feed_7_load_fail_0", lastReport());
    }
}
