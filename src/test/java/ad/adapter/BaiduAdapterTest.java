/*
 * Runs BaiduAdapter under Robolectric against Baidu SDK classes that expose the parameters and
 * listeners the adapter gave them. Each test loads formats through AdRecorder callbacks and lets
 * queued work run with AdRecorder.idle. It then checks the holder's price and source type, the
 * extras sent, and the report strings collected in AdReporter.cache. Once AdRecorder listens to a
 * holder, the test fires SDK callbacks by hand and compares the forwarded event names. Prices come
 * from AdServer.ECPM_LEVELS, and the extras come from the last winning value stored per slot.
 */
package ad.adapter;

import static org.junit.Assert.*;

import android.content.Context;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.*;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.model.*;
import ad.report.AdReporter;
import ad.request.AdRequest;
import adstats.AdStatistics;
import app.ads.*;
import testsupport.AdRecorder;

@RunWith(RobolectricTestRunner.class)
public class BaiduAdapterTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final BaiduAdapter loader = new BaiduAdapter();

    @Before
    public void setUp() {
        // Both stores are static, so clearing them keeps one test's reports and prices from
        // reaching the next. The assertions compare whole report lists.
        AdReporter.cache.clear();
        AdServer.ECPM_LEVELS.clear();
    }

    private void lastWin(String slot, int value) {
        // commit writes synchronously, so the value is stored before the load starts. The key
        // joins "sp_key_last_win_" with the slot, e.g. "sp_key_last_win_splash".
        app.getSharedPreferences("ad_system_file", Context.MODE_PRIVATE).edit().putInt("sp_key_last_win_" + slot, value).commit();
    }

    @Test
    public void rewardVideoBidsWithTheLastWinningRankAndForwardsItsEvents() {
        lastWin("reward_video", 37);
        AdServer.ECPM_LEVELS.put("101", "1250");
        AdRecorder<RewardAd> callback = new AdRecorder<>();
        loader.loadRewardVideo(AdRecorder.request(app, "reward_video", "101", true), callback);
        AdRecorder.idle();

        RewardAdHolder holder = (RewardAdHolder) callback.ad;
        // The price is the ECPM level divided by 100 with the fraction dropped. Here "1250" gives
        // 12, just as "880" gives 8, "500" gives 5 and "300" gives 3 below.
        assertEquals(12, holder.price);
        assertEquals(3, holder.sourceType);
        RewardVideoAd sdkAd = (RewardVideoAd) holder.sdkAd;
        // rank 7 is sent as "5", the rest (3) as 300
        assertEquals("5", sdkAd.parameters.getExtra("A"));
        assertEquals("300", sdkAd.parameters.getExtra("B"));
        // A success report joins placement, slot, unit id, "load_suc", 5 and the price. A failure
        // report puts the source name "bd" after the placement and ends in the error code instead.
        assertEquals(List.of("home_reward_video_101_load_suc_5_12"), AdReporter.cache);

        callback.listen(holder);
        sdkAd.listener.onAdShow();
        sdkAd.listener.onAdClick();
        sdkAd.listener.onAdSkip(0.5f);
        // A reward check that fails forwards nothing, so only the verified one below becomes
        // onReward.
        sdkAd.listener.onRewardVerify(false);
        assertEquals(List.of("onShow", "onClick", "onSkip"), callback.events);
        sdkAd.listener.onRewardVerify(true);
        sdkAd.listener.playCompletion();
        sdkAd.listener.onAdClose(1f);
        assertEquals(List.of("onShow", "onClick", "onSkip", "onReward", "onComplete", "onClose"), callback.events);
    }

    @Test
    public void interstitialWithoutBiddingReportsTheDefaultPriceAndSetsTheClickedFlag() {
        AdServer.ECPM_LEVELS.put("102", "900");
        AdRecorder<InterstitialAd> callback = new AdRecorder<>();
        AdRequest request = AdRecorder.request(app, "interstitial", "102", false);
        request.adType = 3;
        loader.loadInterstitial(request, callback);
        AdRecorder.idle();

        InterstitialHolder holder = (InterstitialHolder) callback.ad;
        assertEquals(3, holder.sourceType);
        ExpressInterstitialAd sdkAd = (ExpressInterstitialAd) holder.sdkAd;
        assertNull(sdkAd.parameters); // no winning rank stored
        // Without bidding, the report carries 7, the request's default price, rather than a value
        // derived from the "900" level.
        assertEquals(List.of("home_interstitial_102_load_suc_5_7"), AdReporter.cache);

        // The clicked flag lives on a shared singleton. It is reset so that only this test's click
        // can set it.
        AdStatistics.Holder.INSTANCE.store.setAdClicked(false);
        callback.listen(holder);
        sdkAd.listener.onADExposed();
        sdkAd.listener.onAdClick();
        sdkAd.listener.onAdClose();
        assertEquals(List.of("onShow", "onClick", "onClose"), callback.events);
        assertTrue(AdStatistics.Holder.INSTANCE.store.isAdClicked());
    }

    @Test
    public void feedRendersTheFirstResponseIntoANewContainerOrFailsWithNoFill() {
        AdServer.ECPM_LEVELS.put("103", "500");
        AdRecorder<FeedAd> callback = new AdRecorder<>();
        loader.loadFeed(AdRecorder.request(app, "small_feed", "103", true), callback);
        AdRecorder<FeedAd> noFill = new AdRecorder<>();
        loader.loadFeed(AdRecorder.request(app, "feed", "999", false), noFill);
        AdRecorder.idle(); // the loads, then the render

        FeedHolder holder = (FeedHolder) callback.ad;
        assertEquals("bd", holder.getSourceName());
        assertEquals(5, holder.price);
        // The unknown unit "999" answers exactly once, with code 204. That failure is reported
        // with the "bd" source name.
        assertEquals(1, noFill.answers);
        assertEquals(204, noFill.code);
        assertEquals(List.of("home_small_feed_103_load_suc_5_5", "home_bd_feed_999_load_fail_204"), AdReporter.cache);

        // shown by a page: the rendered view, a quarter of the screen width high for a small feed
        holder.parent = new FrameLayout(app);
        // refreshView puts adContainer under the parent the page set and sizes the rendered view.
        // On a 1080-pixel-wide screen, the small feed's height is 270.
        holder.refreshView();
        assertSame(holder.parent, holder.adContainer.getParent());
        assertEquals(app.getResources().getDisplayMetrics().widthPixels / 4,
                holder.adContainer.getChildAt(0).getLayoutParams().height);
        ExpressResponse response = (ExpressResponse) holder.sdkAd;
        response.adActionType = 2;
        AdStatistics.Holder.INSTANCE.store.setAdClicked(false);
        callback.listen(holder);
        response.listener.onAdExposed();
        response.listener.onAdClick();
        // A render success with a null view reaches the callback as onRenderFail, after the show
        // and click already forwarded.
        response.listener.onAdRenderSuccess(null, 0f, 0f);
        assertEquals(List.of("onShow", "onClick", "onRenderFail"), callback.events);
        assertTrue(AdStatistics.Holder.INSTANCE.store.isAdClicked());
    }

    @Test
    public void fullScreenVideoLoadsOrFailsWithMinusOne() {
        AdServer.ECPM_LEVELS.put("104", "300");
        AdRecorder<DrawAd> callback = new AdRecorder<>();
        AdRecorder<DrawAd> failed = new AdRecorder<>();
        loader.loadFullScreenVideo(AdRecorder.request(app, "full_screen_video_ad", "104", true), callback);
        loader.loadFullScreenVideo(AdRecorder.request(app, "full_screen_video_ad", "998", true), failed);
        AdRecorder.idle();
        assertEquals(3, callback.ad.price);
        // A unit without an ECPM level fails here with -1, whereas the feed's unknown unit failed
        // with 204.
        assertEquals(-1, failed.code);
        assertEquals(List.of("home_full_screen_video_ad_104_load_suc_5_3", "home_bd_full_screen_video_ad_998_load_fail_-1"),
                AdReporter.cache);
    }

    @Test
    public void splashSendsTimeoutAndRankAndStreamIsRefused() {
        lastWin("splash", 12);
        AdServer.ECPM_LEVELS.put("105", "880");
        AdRecorder<SplashAd2> callback = new AdRecorder<>();
        loader.loadSplash(AdRecorder.request(app, "splash", "105", true), callback);
        AdRecorder.idle();

        SplashHolder holder = (SplashHolder) callback.ad;
        assertEquals(8, holder.price);
        SplashAd sdkAd = (SplashAd) holder.sdkAd;
        // The splash request carries a timeout extra of "5000" alongside the rank extras.
        assertEquals("5000", sdkAd.parameters.getExtra("timeout"));
        assertEquals("3", sdkAd.parameters.getExtra("A")); // rank 2
        // From the stored 12, the tens digit gives B as "100", just as 37 gave "300" for the
        // reward video.
        assertEquals("100", sdkAd.parameters.getExtra("B"));
        AdRecorder<SplashAd2> noFill = new AdRecorder<>();
        loader.loadSplash(AdRecorder.request(app, "splash", "997", true), noFill);
        AdRecorder.idle();
        assertEquals(-1, noFill.code);
        assertEquals(List.of("home_splash_105_load_suc_5_8", "home_bd_splash_997_load_fail_-1"), AdReporter.cache);

        AdRecorder<StreamAd> stream = new AdRecorder<>();
        // Stream loads are refused at once, before any idle call. They add nothing to the cache,
        // which still holds only the two splash reports.
        loader.loadStream(AdRecorder.request(app, "stream", "106", false), stream);
        assertEquals(-1, stream.code);
        assertEquals(2, AdReporter.cache.size());
    }
}
