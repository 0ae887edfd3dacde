package ad.adapter;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;

import com.lx.sdk.open.*;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.model.*;
import ad.report.AdReporter;
import adstats.AdStatistics;
import app.ads.*;
import testsupport.AdRecorder;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyAdLoaderTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    private final ThirdPartyAdLoader loader = new ThirdPartyAdLoader();

    @Before
    public void setUp() {
        AdReporter.cache.clear();
        AdServer.ADS.clear();
        AdServer.ADS.put("l1", 3);
        AdServer.ADS.put("l0", 0);
    }

    @Test
    public void rewardLoadsInAnActivityAndForwardsItsEvents() {
        AdRecorder<RewardAd> reward = new AdRecorder<>();
        loader.loadRewardVideo(AdRecorder.request(activity, "reward_video", "l1", true), reward);
        AdRecorder.idle();

        RewardAdHolder holder = (RewardAdHolder) reward.ad;
        assertEquals(6, holder.sourceType);
        assertTrue(holder.isBidding);
        assertEquals(List.of("home_reward_video_l1_load_suc_5_7"), AdReporter.cache);

        AdStatistics.Holder.INSTANCE.store.setAdClicked(false);
        reward.listen(holder);
        LXReward sdkAd = (LXReward) holder.sdkAd;
        sdkAd.listener.onAdExposed();
        sdkAd.listener.onAdClicked();
        sdkAd.listener.onAdError(new LXError(1, "play"));
        sdkAd.listener.onRewards();
        sdkAd.listener.onVideoComplete();
        sdkAd.listener.onAdClosed();
        assertEquals(List.of("onShow", "onClick", "onError", "onReward", "onComplete", "onClose"), reward.events);
        assertTrue(AdStatistics.Holder.INSTANCE.store.isAdClicked());
    }

    @Test
    public void interstitialAndSplashNeedAnActivity() {
        AdRecorder<InterstitialAd> interstitial = new AdRecorder<>();
        AdRecorder<SplashAd2> splash = new AdRecorder<>();
        AdRecorder<SplashAd2> noActivity = new AdRecorder<>();
        AdRecorder<InterstitialAd> noFill = new AdRecorder<>();
        loader.loadInterstitial(AdRecorder.request(activity, "interstitial", "l1", false), interstitial);
        loader.loadSplash(AdRecorder.request(activity, "splash", "l1", false), splash);
        loader.loadSplash(AdRecorder.request(app, "splash", "l1", false), noActivity);
        loader.loadInterstitial(AdRecorder.request(activity, "interstitial", "l9", false), noFill);
        AdRecorder.idle();

        assertTrue(((InterstitialHolder) interstitial.ad).sdkAd instanceof LXInterstitial);
        SplashHolder splashHolder = (SplashHolder) splash.ad;
        splash.listen(splashHolder);
        ((LXSplash) splashHolder.sdkAd).listener.onDismiss();
        assertEquals(List.of("onClose"), splash.events);
        assertEquals(0, noActivity.code);
        assertEquals("context must be Activity", noActivity.message);
        assertEquals(4001, noFill.code);
        assertEquals(List.of("home_interstitial_l1_load_suc_5_7", "home_splash_l1_load_suc_5_7",
                "home_lx_interstitial_l9_load_fail_4001"), AdReporter.cache);
    }

    @Test
    public void feedTakesTheFirstItemDrawIsRefusedStreamNeverAnswers() {
        AdRecorder<FeedAd> feed = new AdRecorder<>();
        AdRecorder<FeedAd> empty = new AdRecorder<>();
        AdRecorder<DrawAd> draw = new AdRecorder<>();
        AdRecorder<StreamAd> stream = new AdRecorder<>();
        loader.loadFeed(AdRecorder.request(app, "feed", "l1", false), feed);
        loader.loadFeed(AdRecorder.request(app, "feed", "l0", false), empty);
        loader.loadFullScreenVideo(AdRecorder.request(activity, "draw", "l1", false), draw);
        loader.loadStream(AdRecorder.request(activity, "stream", "l1", false), stream);
        AdRecorder.idle();

        assertTrue(((FeedHolder) feed.ad).sdkAd instanceof LXNativeData);
        assertEquals("lx", feed.ad.getSourceName());
        assertEquals(0, empty.code);
        assertEquals("load suc but result is empty", empty.message);
        assertEquals("not support: draw", draw.message);
        assertEquals(0, stream.answers);
        // a native success is not reported, an empty result is
        assertEquals(List.of("home_lx_feed_l0_load_fail_0"), AdReporter.cache);
    }

    @Test
    public void noOpLoaderNeverAnswersAndItsFeedThrows() {
        NoOpAdLoader noOp = new NoOpAdLoader();
        AdRecorder<RewardAd> reward = new AdRecorder<>();
        AdRecorder<SplashAd2> splash = new AdRecorder<>();
        noOp.loadRewardVideo(AdRecorder.request(activity, "reward_video", "l1", false), reward);
        noOp.loadSplash(AdRecorder.request(activity, "splash", "l1", false), splash);
        AdRecorder.idle();
        assertEquals(0, reward.answers + splash.answers);
        assertThrows(NullPointerException.class, () -> noOp.loadFeed(AdRecorder.request(app, "feed", "l1", false), new AdRecorder<>()));
        assertTrue(AdReporter.cache.isEmpty());
    }
}
