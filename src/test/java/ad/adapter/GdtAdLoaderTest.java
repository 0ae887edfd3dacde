/*
 * Drives GdtAdLoader through every ad format with one shared callback. That callback records each
 * answer in results, either as the loaded ad or as "code message", and installs a listener that
 * turns forwarded events into names in events. The GDT SDK classes expose their listener, so the
 * tests fire SDK callbacks directly and compare the event list. Loads answer before the load call
 * returns, so each check reads last() right after it. setUp gives six units an ECPM of 1234, and
 * every other unit gets no ad.
 */
package ad.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.AdServer;

import ad.callback.AdCallback;
import ad.model.AdResult;
import ad.report.AdReporter;
import ad.request.AdRequest;
import adstats.AdStatistics;
import app.ads.FeedHolder;
import app.ads.InterstitialHolder;
import app.ads.RewardAdHolder;
import app.ads.SplashHolder;
import app.ads.StreamHolder;
import testsupport.AdRecorder;

@RunWith(RobolectricTestRunner.class)
public class GdtAdLoaderTest {
    private final List<Object> results = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private final GdtAdLoader loader = new GdtAdLoader();
    private Activity activity;

    /**
     * JUnit creates a new instance for each test, so results and events start empty in every test.
     */
    private final AdCallback<AdResult> callback = new AdCallback<AdResult>() {
        @Override
        public void onLoaded(AdResult ad) {
            results.add(ad);
            // Each loaded ad gets this listener, so events from any holder land in the one list.
            // The test clears it between formats.
            ad.listener = new AdResult.Listener() {
                public void onClick() { events.add("click"); }
                public void onShow() { events.add("show"); }
                public void onClose() { events.add("close"); }
                public void onReward() { events.add("reward"); }
                public void onComplete() { events.add("complete"); }
                public void onRenderSuccess() { events.add("render"); }
                public void onRenderFail(int code, String message) { events.add("render fail " + message); }
                public void onZoomOut() { events.add("zoom out"); }
            };
        }

        @Override
        public void onError(int code, String message) {
            results.add(code + " " + message);
        }
    };

    @SuppressWarnings("unchecked")
    private <T> AdCallback<T> callback() {
        // Casting through the wildcard lets the one callback serve as any AdCallback<T>. By
        // erasure it is the same object, and its onLoaded still expects an AdResult.
        return (AdCallback<T>) (AdCallback<?>) callback;
    }

    private AdRequest request(Context context, String slot, String id, boolean bidding) {
        AdRequest request = AdRecorder.request(context, slot, id, bidding);
        // Every request asks for the GDT SDK's full-width constant.
        request.width = ADSize.FULL_WIDTH;
        return request;
    }

    private Object last() {
        // This throws when no answer has come yet, so a load that never answers fails the test at
        // this point.
        return results.get(results.size() - 1);
    }

    private String lastReport() {
        return AdReporter.cache.get(AdReporter.cache.size() - 1);
    }

    @Before
    public void setUp() {
        // Built without create(), the activity serves only as an Activity context.
        activity = Robolectric.buildActivity(Activity.class).get();
        AdServer.ECPMS.clear();
        for (String unit : new String[] {"s1", "r1", "i1", "i2", "f1", "t1"}) {
            // An ECPM of 1234 becomes a holder price of 12: the value divided by 100, fraction
            // dropped.
            AdServer.ECPMS.put(unit, 1234);
        }
        // The clicked flag is shared and static, so it starts false for every test.
        AdStatistics.Holder.INSTANCE.store.setAdClicked(false);
        AdReporter.cache.clear();
    }

    @Test
    public void loadsEachFormatAndForwardsItsEvents() {
        loader.loadSplash(request(activity, "splash", "s1", true), callback());
        SplashHolder splash = (SplashHolder) last();
        SplashAD splashAD = (SplashAD) splash.sdkAd;
        assertEquals(2, splash.sourceType);
        assertSame("cfg", splash.config);
        assertEquals(12, splash.price);
        assertTrue(splash.expireTimestamp > 0);
        assertEquals("home_splash_s1_load_suc_5_12", lastReport());
        // showAd raises the show event. The click that follows sets the shared clicked flag.
        splashAD.showAd(null);
        splashAD.listener.onADClicked();
        assertTrue(AdStatistics.Holder.INSTANCE.store.isAdClicked());
        ((com.qq.e.ads.splash.SplashADZoomOutListener) splashAD.listener).onZoomOut();
        splashAD.listener.onADDismissed();
        assertEquals("[show, click, zoom out, close]", events.toString());

        // not bidding: the request's default price is reported
        events.clear();
        loader.loadRewardVideo(request(activity, "reward_video", "r1", false), callback());
        RewardAdHolder reward = (RewardAdHolder) last();
        // Without bidding, the holder's price stays 0 while the report carries 7, the request's
        // default.
        assertEquals(0, reward.price);
        assertEquals("home_reward_video_r1_load_suc_5_7", lastReport());
        RewardVideoAD rewardAD = (RewardVideoAD) reward.sdkAd;
        rewardAD.listener.onADShow();
        rewardAD.listener.onReward(null);
        rewardAD.listener.onVideoComplete();
        rewardAD.listener.onADClose();
        assertEquals("[show, reward, complete, close]", events.toString());

        events.clear();
        loader.loadInterstitial(request(activity, "interstitial", "i1", true), callback());
        InterstitialHolder interstitial = (InterstitialHolder) last();
        UnifiedInterstitialAD iad = (UnifiedInterstitialAD) interstitial.sdkAd;
        // The slot name picks the mode: "interstitial" loads a windowed ad, and
        // "full_screen_interstitial" loads a full-screen one.
        assertFalse(iad.fullScreen);
        assertEquals(12, interstitial.price);
        iad.listener.onRenderSuccess();
        iad.listener.onRenderFail();
        // The interstitial's render failure carries the message "render failed", while the
        // stream's below carries "render fail".
        assertEquals("[render, render fail render failed]", events.toString());
        loader.loadInterstitial(request(activity, "full_screen_interstitial", "i2", true), callback());
        assertTrue(((UnifiedInterstitialAD) ((InterstitialHolder) last()).sdkAd).fullScreen);

        events.clear();
        loader.loadFeed(request(activity, "feed", "f1", true), callback());
        FeedHolder feed = (FeedHolder) last();
        NativeExpressADView view = (NativeExpressADView) feed.sdkAd;
        assertEquals("feed", feed.scene);
        assertEquals("gdt", feed.getSourceName());
        assertEquals(12, feed.price);
        assertEquals("home_feed_f1_load_suc_5_12", lastReport());
        assertSame(feed.adContainer, view.getParent()); // rendered by the loader
        view.listener.onADExposure(view);
        view.listener.onADClosed(view);
        // "render" leads the list because the loader rendered the view during the load, after
        // events was cleared and the listener was set.
        assertEquals("[render, show, close]", events.toString());

        events.clear();
        loader.loadStream(request(activity, "stream", "t1", true), callback());
        StreamHolder stream = (StreamHolder) last();
        NativeExpressADView streamView = (NativeExpressADView) stream.sdkAd;
        // Streams share source type 2 with the other GDT formats.
        assertEquals(2, stream.sourceType);
        assertEquals(12, stream.price);
        assertEquals("home_stream_t1_load_suc_5_12", lastReport());
        streamView.listener.onADClicked(streamView);
        streamView.listener.onRenderFail(streamView);
        assertEquals("[click, render fail render fail]", events.toString());
    }

    @Test
    public void failuresAnswerWithTheirCodes() {
        Context app = RuntimeEnvironment.getApplication();
        loader.loadFullScreenVideo(request(activity, "full_screen_video_ad", "v", false), callback());
        // Full-screen video is refused with code 0 before any request is made, so nothing is
        // reported.
        assertEquals("0 gdt not support full screen video ad", last());
        loader.loadInterstitial(request(app, "interstitial", "i", false), callback());
        assertEquals("0 context must be Activity", last());
        loader.loadSplash(request(app, "splash", "s", false), callback());
        // An application context is refused with code 0 for both interstitial and splash. These
        // refusals are not reported either, as the empty cache shows.
        assertEquals("0 context must be Activity", last());
        assertEquals(3, results.size());
        assertTrue(AdReporter.cache.isEmpty());

        // units the ad server has no ad for
        loader.loadSplash(request(activity, "splash", "s", false), callback());
        assertEquals("5004 no ad", last());
        // Units missing from ECPMS fail with 5004. Unlike the refusals above, these failures are
        // reported with the "gdt" source name.
        assertEquals("home_gdt_splash_s_load_fail_5004", lastReport());
        loader.loadStream(request(activity, "stream", "t", false), callback());
        assertEquals("home_gdt_stream_t_load_fail_5004", lastReport());
        loader.loadRewardVideo(request(activity, "reward_video", "r", false), callback());
        assertEquals("home_gdt_reward_video_r_load_fail_5004", lastReport());
        loader.loadInterstitial(request(activity, "interstitial", "i", false), callback());
        loader.loadFeed(request(activity, "feed", "f", false), callback());
        assertEquals("5004 no ad", last());
        // Three refusals plus five no-ad failures make eight answers, one per load.
        assertEquals(8, results.size());
    }
}
