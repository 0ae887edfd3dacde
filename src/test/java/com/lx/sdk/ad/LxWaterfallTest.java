/*
 * Tests the LX ad waterfall end to end under Robolectric. Each test places configs for a slot on
 * the LxServer config server, loads through AdLoaderController or the app's ThirdPartyAdLoader,
 * then runs the main looper through LxStandIns.waitFor. Events arrive as AdEvent objects in result
 * or full. They are compared as strings built by types, which empties the list, so each assertion
 * sees only the events since the previous one.
 */
package com.lx.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.kwad.sdk.api.AdServer;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.lx.sdk.open.LXInterstitial;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.adapter.ThirdPartyAdLoader;
import ad.model.InterstitialAd;
import app.ads.InterstitialHolder;
import lxserver.LxServer;
import testsupport.AdRecorder;
import testsupport.LxStandIns;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LxWaterfallTest {
    /**
     * Takes the events passed to the controller's constructor callback. full takes those sent to
     * the listener set after loadAd, so a test can tell which path an event came through.
     */
    final List<AdEvent> result = new ArrayList<>();
    final List<AdEvent> full = new ArrayList<>();
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void server() throws Exception {
        LxStandIns.startServer();
        // Puts positions 123 and 456 in AdServer.ECPMS. The adapter test shows that a position
        // missing from this map loads with error 40003, and that it loads once it is added.
        AdServer.ECPMS.put(123L, 0);
        AdServer.ECPMS.put(456L, 0);
    }

    /**
     * maxRequests 0 is passed wherever no cap is wanted; the w3 slot passes 1 to allow a single
     * request.
     */
    static JSONObject config(int platform, String posId, int maxRequests) throws Exception {
        return LxStandIns.config(platform, posId).put("maxRequests", maxRequests);
    }

    static String types(List<AdEvent> events) {
        StringBuilder sb = new StringBuilder();
        // An event with type 62 and code 3002 becomes "62/3002". A zero code adds nothing, so a
        // plain "70" stands alone.
        for (AdEvent e : events) sb.append(e.type).append(e.code != 0 ? "/" + e.code : "").append(' ');
        // Clearing here makes each call consume the events so far, so consecutive assertions on
        // the same list never see old events.
        events.clear();
        return sb.toString().trim();
    }

    AdLoaderController load(String posId) throws InterruptedException {
        AdLoaderController controller = new AdLoaderController(activity, posId, result::add);
        controller.loadAd();
        controller.setListener(full::add);
        // Stops when the controller is idle again, or when it holds an ad and the constructor
        // callback has fired. waitFor gives up after about 5 s without failing, which leaves the
        // failure to the assertions.
        LxStandIns.waitFor(() -> controller.idle || controller.currentAd != null && !result.isEmpty());
        return controller;
    }

    @Test
    public void appInterstitialFallsThroughToTheKuaishouFullScreenVideo() throws Exception {
        // w1 has two configs: "abc" fails at the network, so the waterfall moves on to "123", as
        // the posId assertion below confirms.
        LxServer.place("w1", config(5, "abc", 0), config(5, "123", 0));
        AdRecorder<InterstitialAd> loaded = new AdRecorder<>();
        new ThirdPartyAdLoader().loadInterstitial(AdRecorder.request(activity, "interstitial", "w1", false), loaded);
        LxStandIns.waitFor(() -> loaded.answers > 0);
        // The loaded ad is an InterstitialHolder wrapping an LXInterstitial. That object's
        // controller holds, as currentAd, the adapter the waterfall settled on.
        InterstitialHolder holder = (InterstitialHolder) loaded.ad;
        loaded.listen(holder);
        LXInterstitial interstitial = (LXInterstitial) holder.sdkAd;
        InterstitialAdAdapter adapter = (InterstitialAdAdapter) interstitial.controller.currentAd;
        assertEquals("123", adapter.config.posId);
        assertTrue(adapter.adProxy instanceof KsAdAdapter);

        interstitial.showAd(); // the stand-in starts playing: 88 (mark attached), 76, 83
        assertEquals(List.of("onShow"), loaded.events);
        InterstitialViewController marks = (InterstitialViewController) adapter.adViewController;
        assertNotNull(marks.markView.getParent());
        assertEquals(View.VISIBLE, marks.markView.getVisibility());
        // fullScreenAd is private in KsAdAdapter; reading it by reflection lets the test fire the
        // SDK listener callbacks directly.
        Field field = KsAdAdapter.class.getDeclaredField("fullScreenAd");
        field.setAccessible(true);
        KsFullScreenVideoAd ad = (KsFullScreenVideoAd) field.get(adapter.adProxy);
        ad.listener.onAdClicked();
        // The second click, the skip and the play end add no events. After the dismissal, the list
        // holds one onClick and then onClose.
        ad.listener.onAdClicked();
        ad.listener.onSkippedVideo();
        ad.listener.onVideoPlayEnd();
        ad.listener.onPageDismiss();
        assertEquals(List.of("onShow", "onClick", "onClose"), loaded.events);
        // Closing removes the mark view and drops the reference. The server has also recorded a
        // "w1:2" report.
        assertNull(marks.markView);
        assertTrue(LxServer.REPORTS.contains("w1:2"));

        // loaded again after the close: the new ad's show and click are reported and forwarded anew
        adapter.loadAd();
        interstitial.showAd();
        ((KsFullScreenVideoAd) field.get(adapter.adProxy)).listener.onAdClicked();
        assertEquals(List.of("onShow", "onClick", "onClose", "onShow", "onClick"), loaded.events);
    }

    @Test
    public void timeoutRequestCapAndBadPositions() throws Exception {
        // a network without an adapter (platform 2) never answers: the 20 s timeout ends the request
        LxServer.place("w2", config(2, "9", 0));
        AdLoaderController controller = load("w2");
        // Advances the main looper clock by 20 s, so the timeout fires without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("62/3002", types(result));
        assertTrue(controller.idle);

        // one request a day: the second load is refused with 5006, the last error of the waterfall
        LxServer.place("w3", config(5, "456", 1));
        controller = load("w3");
        // The capped load's 64 comes only through the listener set after loadAd, not through the
        // constructor callback.
        assertEquals("64", types(full));
        // A second load on the same controller goes over maxRequests 1 and ends with 5006.
        controller.loadAd();
        LxStandIns.waitFor(() -> !result.isEmpty());
        assertEquals("62/5006", types(result));

        // the only config fails in its network (a bad position id): the request ends with that error
        LxServer.place("w4", config(5, "x1", 0));
        load("w4");
        assertEquals("62/5004", types(result));

        // the Kuaishou adapter alone: a bad position id, one without an ad, and an interstitial
        KsAdAdapter ks = new KsAdAdapter(activity, AdConfig.fromJson(config(5, "x1", 0)));
        ks.setActionListener(result::add);
        ks.loadAd();
        assertEquals("71/5004", types(result));
        ks.config.posId = "77";
        // Position 77 is not yet in AdServer.ECPMS, so this load yields 71/40003. Once 77 is added
        // and adType is set to 1, the next load gives 70 and showAd gives 88 then 76.
        ks.loadAd();
        AdServer.ECPMS.put(77L, 0);
        ks.config.adType = 1;
        ks.loadAd();
        ks.showAd();
        assertEquals("71/40003 70 88 76", types(result));
    }

    @Test
    public void interstitialControllerShowsTheDialogOnce() {
        VideoAdHolder holder = new VideoAdHolder(new View(activity), null);
        InterstitialController controller = new InterstitialController(activity, new AdConfig(), holder, result::add);
        controller.createDialog();
        // The second show adds nothing: only one 88 reaches the callback.
        controller.show();
        assertTrue(controller.dialog.isShowing());
        controller.show();
        assertEquals("88", types(result));
        controller.destroy();
        assertNull(holder.adView);
        assertNull(controller.dialog);
        assertNull(controller.adHolder);
        // destroy nulls the holder's view, the dialog and the holder at once. The 77 arrives only
        // after the main looper runs, so it is posted rather than sent directly.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("77", types(result));
    }
}
