/*
 * Checks that ToutiaoAdLoader wraps each format's SDK ad in the matching holder, hands it to the
 * AdRecorder callback and writes one report per outcome to AdReporter.cache. The SDK's AdServer
 * decides fills through its static ADS, ECPMS and latencyMs fields. These fields and the report
 * cache are process-wide, so setUp resets them and the exact report lists can be compared. Loads
 * answer asynchronously, so each test starts its loads and then drains the main looper before
 * asserting.
 */
package ad.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.*;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.model.*;
import ad.report.AdReporter;
import app.ads.*;
import testsupport.AdRecorder;

@RunWith(RobolectricTestRunner.class)
public class ToutiaoAdLoaderTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final ToutiaoAdLoader loader = new ToutiaoAdLoader();

    @Before
    public void setUp() {
        // The cache keeps reports from earlier tests unless cleared, and both tests compare its
        // whole content.
        AdReporter.cache.clear();
        AdServer.ADS.clear();
        // Zero latency makes every answer arrive on the next idle; the second test raises it to
        // reach the splash timeout.
        AdServer.latencyMs = 0;
        // ECPMS is not cleared, so the put below overwrites; unit t1 gets an ADS entry and so
        // fills, and its eCPM 1500 sets the bidding price.
        AdServer.ADS.put("t1", 4);
        AdServer.ECPMS.put("t1", 1500);
    }

    @Test
    public void eachFormatWrapsTheLoadedAdInItsHolderAndReportsIt() {
        AdRecorder<FeedAd> feed = new AdRecorder<>();
        AdRecorder<StreamAd> stream = new AdRecorder<>();
        AdRecorder<InterstitialAd> interstitial = new AdRecorder<>();
        AdRecorder<DrawAd> fullScreen = new AdRecorder<>();
        AdRecorder<RewardAd> reward = new AdRecorder<>();
        AdRecorder<SplashAd2> splash = new AdRecorder<>();
        loader.loadFeed(AdRecorder.request(app, "feed", "t1", false), feed);
        loader.loadStream(AdRecorder.request(app, "stream", "t1", false), stream);
        loader.loadInterstitial(AdRecorder.request(app, "interstitial", "t1", false), interstitial);
        loader.loadFullScreenVideo(AdRecorder.request(app, "full_screen_video_ad", "t1", false), fullScreen);
        // Only this request passes true as the last argument, the bidding flag that puts the
        // holder's price into the report.
        loader.loadRewardVideo(AdRecorder.request(app, "reward_video", "t1", true), reward);
        loader.loadSplash(AdRecorder.request(app, "splash", "t1", false), splash);
        AdRecorder.idle();

        assertTrue(((FeedHolder) feed.ad).sdkAd instanceof TTNativeExpressAd);
        assertTrue(((StreamHolder) stream.ad).sdkAd instanceof TTFeedAd);
        assertTrue(((InterstitialHolder) interstitial.ad).sdkAd instanceof TTFullScreenVideoAd); // through the full-screen API
        assertTrue(((FullScreenHolder) fullScreen.ad).sdkAd instanceof TTFullScreenVideoAd);
        assertTrue(((RewardAdHolder) reward.ad).sdkAd instanceof TTRewardVideoAd);
        // The price is the eCPM over 100: 1500 becomes 15.
        assertEquals("tt", reward.ad.getSourceName());
        assertEquals(15, reward.ad.price);
        SplashHolder splashHolder = (SplashHolder) splash.ad;
        assertTrue(splashHolder.sdkAd instanceof TTSplashAd);
        // Source type 1 is the one AdSettings names "tt" in its events.
        assertEquals(1, splashHolder.sourceType);
        // non-bidding loads report the default price, bidding ones the holder's price
        assertEquals(List.of("home_feed_t1_load_suc_5_7", "home_stream_t1_load_suc_5_7", "home_interstitial_t1_load_suc_5_7",
                "home_full_screen_video_ad_t1_load_suc_5_7", "home_reward_video_t1_load_suc_5_15", "home_splash_t1_load_suc_5_7"),
                AdReporter.cache);
    }

    @Test
    public void noFillPassesTheSdkErrorOnAndASlowSplashTimesOutWithOne() {
        AdRecorder<RewardAd> reward = new AdRecorder<>();
        // Unit t9 has no ADS entry, so the SDK answers no fill and its code 20001 reaches the
        // recorder unchanged.
        loader.loadRewardVideo(AdRecorder.request(app, "reward_video", "t9", false), reward);
        AdRecorder<InterstitialAd> interstitial = new AdRecorder<>();
        loader.loadInterstitial(AdRecorder.request(app, "interstitial", "t9", false), interstitial);
        AdRecorder.idle();
        assertEquals(20001, reward.code);
        assertEquals(20001, interstitial.code);

        // A 5 s reply loses to the loader's splash timeout. Idling 6 s lets both run, and one
        // answer with code 1 shows that the late SDK reply is not passed on.
        AdServer.latencyMs = 5000;
        AdRecorder<SplashAd2> splash = new AdRecorder<>();
        loader.loadSplash(AdRecorder.request(app, "splash", "t1", false), splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, splash.answers);
        assertEquals(1, splash.code);
        assertEquals("time out", splash.message);
        // Failure reports put the network "tt" before the placement and end with the error code,
        // while success reports end with the two price fields.
        assertEquals(List.of("home_tt_reward_video_t9_load_fail_20001", "home_tt_interstitial_t9_load_fail_20001",
                "home_tt_splash_t1_load_fail_1"), AdReporter.cache);
    }
}
