/*
 * Tests ThirdPartyAdLoader, which loads through the lx SDK. setUp starts the lx server through
 * LxStandIns, and LxServer.place maps a position id to one or more configs that name a network and
 * unit. Those units then answer from that network's own ECPM table. Loads answer asynchronously,
 * so tests poll with LxStandIns.waitFor until a recorder has answered. The checks cover holders,
 * the reports in AdReporter.cache, and events fired on the inner GDT listener.
 */
package ad.adapter;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;

import com.lx.sdk.ad.KsNativeAdWrapper;
import com.lx.sdk.open.*;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Map;

import lxserver.LxServer;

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
import testsupport.LxStandIns;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyAdLoaderTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    private final ThirdPartyAdLoader loader = new ThirdPartyAdLoader();

    @Before
    public void setUp() throws Exception {
        AdReporter.cache.clear();
        LxStandIns.startServer();
    }

    @Test
    public void rewardLoadsInAnActivityAndForwardsItsEvents() throws Exception {
        LxServer.place("l1", LxStandIns.config(1, "4001"));
        // The position's config names GDT unit "4001", which is given an ECPM of 0 in the GDT
        // table.
        com.qq.e.comm.AdServer.ECPMS.put("4001", 0);
        AdRecorder<RewardAd> reward = new AdRecorder<>();
        loader.loadRewardVideo(AdRecorder.request(activity, "reward_video", "l1", true), reward);
        LxStandIns.waitFor(() -> reward.answers > 0);

        RewardAdHolder holder = (RewardAdHolder) reward.ad;
        assertEquals(6, holder.sourceType);
        assertTrue(holder.isBidding);
        // The success report carries the default price 7 and no source name.
        assertEquals(List.of("home_reward_video_l1_load_suc_5_7"), AdReporter.cache);

        AdStatistics.Holder.INSTANCE.store.setAdClicked(false);
        reward.listen(holder);
        // The GDT listener sits two levels inside the lx reward ad. Firing it shows how lx passes
        // each event on.
        RewardVideoADListener sdk = ((LXReward) holder.sdkAd).ad.ad.listener;
        sdk.onADExpose();
        sdk.onADClick();
        sdk.onError(new AdError(1, "play"));
        sdk.onReward(Map.of());
        sdk.onVideoComplete();
        sdk.onADClose();
        // An error during play is forwarded as onError and does not stop the reward, complete and
        // close events that follow.
        assertEquals(List.of("onShow", "onClick", "onError", "onReward", "onComplete", "onClose"), reward.events);
        assertTrue(AdStatistics.Holder.INSTANCE.store.isAdClicked());
    }

    @Test
    public void splashNeedsAnActivityAndAnUnknownPositionFailsWithTheServersCode() throws Exception {
        AdRecorder<SplashAd2> noActivity = new AdRecorder<>();
        AdRecorder<InterstitialAd> unknown = new AdRecorder<>();
        loader.loadSplash(AdRecorder.request(app, "splash", "l1", false), noActivity);
        loader.loadInterstitial(AdRecorder.request(activity, "interstitial", "l9", false), unknown);
        // Only the interstitial is awaited. By then the splash's refusal has already answered, and
        // it was never reported.
        LxStandIns.waitFor(() -> unknown.answers > 0);

        assertEquals(0, noActivity.code);
        assertEquals("context must be Activity", noActivity.message);
        assertEquals(4001, unknown.code);
        // The unplaced position "l9" fails with the server's 4001 and is reported with the "lx"
        // source.
        assertEquals(List.of("home_lx_interstitial_l9_load_fail_4001"), AdReporter.cache);
    }

    @Test
    public void feedTakesTheFirstItemDrawIsRefusedStreamNeverAnswers() throws Exception {
        // Position l1 lists a GDT config and then two Kuaishou ones. Position l0 lists only the
        // Kuaishou config with id "x".
        LxServer.place("l1", LxStandIns.config(1, "g1"), LxStandIns.config(5, "x"), LxStandIns.config(5, "51"));
        LxServer.place("l0", LxStandIns.config(5, "x"));
        com.kwad.sdk.api.AdServer.ECPMS.put(51L, 0);
        com.qq.e.comm.AdServer.ECPMS.put("g1", 0);
        AdRecorder<FeedAd> feed = new AdRecorder<>();
        AdRecorder<FeedAd> failed = new AdRecorder<>();
        AdRecorder<DrawAd> draw = new AdRecorder<>();
        AdRecorder<StreamAd> stream = new AdRecorder<>();
        loader.loadFeed(AdRecorder.request(app, "feed", "l1", false), feed);
        loader.loadFeed(AdRecorder.request(app, "feed", "l0", false), failed);
        loader.loadFullScreenVideo(AdRecorder.request(activity, "draw", "l1", false), draw);
        loader.loadStream(AdRecorder.request(activity, "stream", "l1", false), stream);
        LxStandIns.waitFor(() -> feed.answers > 0 && failed.answers > 0);

        // the GDT config fails with an application context, the bad Kuaishou position id (5004), the next config loads
        assertTrue(((LXNativeData) ((FeedHolder) feed.ad).sdkAd).ad instanceof KsNativeAdWrapper);
        assertEquals(5004, failed.code);
        assertEquals("lx", feed.ad.getSourceName());
        // Draw ads requested through loadFullScreenVideo are refused with a message.
        assertEquals("not support: draw", draw.message);
        // The stream has still not answered by the time both feeds have.
        assertEquals(0, stream.answers);
        // a native success is reported, as a failure is
        assertEquals(List.of("home_feed_l1_load_suc_5_7", "home_lx_feed_l0_load_fail_5004"), AdReporter.cache.stream().sorted().collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void noOpLoaderNeverAnswersAndItsFeedThrows() {
        NoOpAdLoader noOp = new NoOpAdLoader();
        AdRecorder<RewardAd> reward = new AdRecorder<>();
        AdRecorder<SplashAd2> splash = new AdRecorder<>();
        noOp.loadRewardVideo(AdRecorder.request(activity, "reward_video", "l1", false), reward);
        noOp.loadSplash(AdRecorder.request(activity, "splash", "l1", false), splash);
        AdRecorder.idle();
        // Even after the queued work has run, neither load has answered.
        assertEquals(0, reward.answers + splash.answers);
        // NoOpAdLoader's feed load throws NullPointerException instead of answering, and nothing
        // is reported.
        assertThrows(NullPointerException.class, () -> noOp.loadFeed(AdRecorder.request(app, "feed", "l1", false), new AdRecorder<>()));
        assertTrue(AdReporter.cache.isEmpty());
    }
}
