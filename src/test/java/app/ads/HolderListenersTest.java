/*
 * Feeds SDK callbacks into the listener adapters for GroMore feed, dislike and reward ads and the
 * other two reward SDKs, and checks what reaches the holder. Each adapter turns its SDK's
 * callbacks into the holder's show, click, reward, skip, complete, error and close events, which
 * AdRecorder keeps in order as names. Some adapters also copy the serving network, unit and eCPM
 * into the holder. A click sets the process-wide clicked flag in AdStatistics, which setUp clears
 * first.
 */
package app.ads;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adstats.AdStatistics;
import testsupport.AdRecorder;

@RunWith(RobolectricTestRunner.class)
public class HolderListenersTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final AdRecorder<Object> recorder = new AdRecorder<>();

    @Before
    public void setUp() {
        // The flag is shared across tests, and both tests assert it turns true.
        AdStatistics.Holder.INSTANCE.store.setAdClicked(false);
    }

    /**
     * The SDK ad is not given to the holder but to the listener. Context and parent are set so a
     * render can inflate the layout and attach it.
     */
    private FeedHolder feed(String scene) {
        FeedHolder holder = new FeedHolder((Object) null, scene, true, "cfg", "home");
        holder.context = app;
        holder.parent = new FrameLayout(app);
        recorder.listen(holder);
        return holder;
    }

    @Test
    public void gromoreFeedRendersIntoItsLayoutAndRecordsTheServingNetworkOnShow() {
        FeedHolder holder = feed("feed");
        GMNativeAd ad = new GMNativeAd(4);
        ad.expressView = new View(app);
        // preEcpm is the eCPM string over 100, cut to an int: 12345.6 gives 123.
        ad.showEcpm = new GMAdEcpmInfo("ks", "rit9", "12345.6");
        GromoreNativeExpressListener listener = new GromoreNativeExpressListener(holder, ad);
        listener.onRenderSuccess(320f, 200f);
        listener.onAdShow();
        listener.onAdClick();
        // Picking a dislike reason closes the ad, the third event.
        new GromoreDislikeListener(holder).onSelected(0, "dislike");
        AdRecorder.idle();

        // The rendered express view goes into the layout's ad_container, and that layout is added
        // under holder.parent.
        View container = holder.adContainer.findViewById(com.talrobex.ad.R$id.ad_container);
        assertSame(container, ad.expressView.getParent());
        assertSame(holder.parent, holder.adContainer.getParent());
        assertEquals("ks", holder.adnName);
        assertEquals("rit9", holder.adnRitId);
        assertEquals(123, holder.preEcpm);
        assertEquals(List.of("onShow", "onClick", "onClose"), recorder.events);
        assertTrue(AdStatistics.Holder.INSTANCE.store.isAdClicked());

        // A render success without an express view is reported as a render failure, the fourth
        // event.
        ad.expressView = null;
        listener.onRenderSuccess(0f, 0f);
        assertEquals("onRenderFail", recorder.events.get(3));
    }

    @Test
    public void rewardListenersOfGromoreTtAndKsReachTheHolder() {
        RewardAdHolder holder = new RewardAdHolder(null, "cfg", "home");
        recorder.listen(holder);
        GMRewardAd gmAd = new GMRewardAd();
        gmAd.showEcpm = new GMAdEcpmInfo("gdt", "rit2", "800");
        GromoreRewardListener gromore = new GromoreRewardListener(holder, gmAd);
        gromore.onRewardedAdShow();
        gromore.onRewardClick();
        // A verify whose result is false fires nothing; only the true one below gives the single
        // onReward.
        gromore.onRewardVerify(() -> false);
        gromore.onRewardVerify(() -> true);
        gromore.onSkippedVideo();
        gromore.onVideoComplete();
        gromore.onRewardedAdShowFail(new AdError(1, "show"));
        gromore.onRewardedAdClosed();
        assertEquals("gdt", holder.adnName);
        // "800" over 100 gives 8.
        assertEquals(8, holder.preEcpm);
        assertEquals(List.of("onShow", "onClick", "onReward", "onSkip", "onComplete", "onError", "onClose"), recorder.events);

        recorder.events.clear();
        TtRewardVideoListener tt = new TtRewardVideoListener(holder, new TTRewardVideoAd(4, 0));
        tt.onAdShow();
        tt.onAdVideoBarClick();
        // As with GroMore, an arrival with false is dropped and only the true one rewards.
        tt.onRewardArrived(false, 0, null);
        tt.onRewardArrived(true, 0, null);
        tt.onVideoError();
        tt.onAdClose();
        assertEquals(List.of("onShow", "onClick", "onReward", "onError", "onClose"), recorder.events);

        recorder.events.clear();
        // The bidding flag makes the next listener send the holder's preEcpm back to the SDK ad.
        // That value is 8, left by the GroMore show, not the 900 the ad was built with.
        holder.isBidding = true;
        KsRewardVideoAd ksAd = new KsRewardVideoAd(900);
        KsRewardVideoListener ks = new KsRewardVideoListener(holder, ksAd);
        ks.onVideoPlayStart();
        ks.onAdClicked();
        ks.onRewardVerify();
        ks.onVideoPlayEnd();
        ks.onPageDismiss();
        assertEquals(800, ksAd.getBidEcpm()); // preEcpm 8 sent back as 800
        assertEquals(List.of("onShow", "onClick", "onReward", "onComplete", "onClose"), recorder.events);
        assertTrue(AdStatistics.Holder.INSTANCE.store.isAdClicked());
    }
}
