/*
 * Tests the ad wrappers and listener relays that turn each SDK's callbacks into AdEvent objects
 * passed to a listener. The SDK classes used here expose fields the tests set directly, such as
 * ECPM tables on AdServer classes, listeners and view fields, so each test fires a callback and
 * then reads the recorded codes. The assertions show types() empties the list: each call sees only
 * events since the previous one, and a slash joins an event type to its error code, as "85/1" from
 * onError(null, 1, -1004). Two tests use LxStandIns.startServer and LxServer.place to serve
 * per-position configs to the loaders.
 */
package com.lx.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.SplashAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.lx.sdk.open.LXError;
import com.lx.sdk.open.LXNativeData;
import com.lx.sdk.open.LXNativeLoadListener;
import com.lx.sdk.open.LXNativeLoader;
import com.lx.sdk.open.LXSplash;
import com.lx.sdk.view.mc.LXMediaView;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ad.adapter.ThirdPartyAdLoader;
import ad.model.SplashAd2;
import lxserver.LxServer;
import testsupport.AdRecorder;
import testsupport.LxStandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class LxSplashAndRelaysTest {
    /**
     * Fresh per test, since JUnit builds a new instance for each test method; the activity is
     * rebuilt the same way.
     */
    final List<AdEvent> events = new ArrayList<>();
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds a config for one position with a fixed appId.
     */
    static AdConfig config(String posId) {
        AdConfig config = new AdConfig();
        config.posId = posId;
        config.appId = "a1";
        return config;
    }

    String types() {
        return LxWaterfallTest.types(events);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void baiduSplashFetchesShowsAndExpires() {
        // Giving positions 2058 and 2059 a price lets them fill; position "x" has none and fails
        // with 2008.
        com.baidu.mobads.sdk.api.AdServer.ECPM_LEVELS.put("2058", "300");
        com.baidu.mobads.sdk.api.AdServer.ECPM_LEVELS.put("2059", "300");
        FrameLayout container = new FrameLayout(activity);
        BaiduSplashAdWrapper splash = new BaiduSplashAdWrapper(activity, config("2058"), container, null, false, events::add);
        splash.showAd();
        idle();
        // Showing before any fetch records nothing.
        assertEquals("", types()); // not loaded yet
        splash.fetchAd();
        idle();
        assertEquals("70", types());
        assertEquals("false", splash.splashAd.parameters.getExtra("fetchAd"));
        assertEquals("true", splash.splashAd.parameters.getExtra("use_dialog_frame"));
        assertTrue(splash.isValid());
        splash.showAd();
        assertEquals("74 76", types());
        SplashAd sdk = splash.splashAd;
        sdk.adView.performClick();
        sdk.skipView.performClick();
        assertEquals("75 80", types());
        // Thirty-one minutes after the fetch the cached splash is no longer valid.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(31));
        assertFalse(splash.isValid());
        splash.onAdCacheFailed();
        assertEquals("71/2008", types());

        // load-and-show with the mediation hook: a position without an ad fails with 2008 on the UI thread
        AdConfig bad = config("x");
        bad.gmConfig.id = "gm1";
        bad.downloadConfirmType = 1;
        BaiduSplashAdWrapper failing = new BaiduSplashAdWrapper(activity, bad, container, null, true, events::add);
        failing.loadAndShowAd();
        assertEquals("false", failing.splashAd.parameters.getExtra("displayDownloadInfo"));
        // The mediation id is held per position while the load runs and removed once the failure
        // is posted; destroy removes it for a shown ad too.
        assertEquals("gm1", StatsReporter.getInstance().attached.get("x"));
        // The failure is posted to the main thread, so it appears only after idling.
        idle();
        assertEquals("71/2008", types());
        assertFalse(StatsReporter.getInstance().attached.containsKey("x"));

        AdConfig good = config("2059");
        good.gmConfig.id = "gm2";
        BaiduSplashAdWrapper shown = new BaiduSplashAdWrapper(activity, good, container, null, true, events::add);
        shown.loadAndShowAd();
        idle();
        assertEquals("70 74 76", types());
        assertEquals(1, container.getChildCount());
        shown.destroy();
        // destroy drops the SDK splash and removes its view from the container.
        assertTrue(shown.splashAd == null && container.getChildCount() == 0);
        assertFalse(StatsReporter.getInstance().attached.containsKey("2059"));
    }

    @Test
    public void nativeAndMediaRelays() {
        NativeAdWrapperBase wrapper = new NativeAdWrapperBase();
        wrapper.listener = events::add;
        NativeAdListener relay = new NativeAdListener(wrapper);
        // Five callbacks give two events at once and one more only after the main looper runs, so
        // one of them posts its event.
        relay.onAdClick();
        relay.onADExposed();
        relay.onADExposureFailed(3);
        relay.onADStatusChanged();
        relay.onAdUnionClick();
        assertTrue(wrapper.exposed);
        assertEquals("75 72", types());
        idle();
        assertEquals("76", types());

        LXMediaView media = new LXMediaView(activity);
        // The holder keeps the landing URL; a click on the media view starts an activity with it
        // as data.
        VideoAdHolder holder = new VideoAdHolder(media, "https://lp.example/x");
        holder.setActionListener(events::add);
        media.start();
        media.pause();
        shadowOf(media.videoView).getOnCompletionListener().onCompletion(null);
        media.reload();
        media.stop();
        assertEquals("83 82 84 86 87", types());
        media.performClick();
        assertEquals("75", types());
        assertEquals("https://lp.example/x", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        shadowOf(media.videoView).getOnErrorListener().onError(null, 1, -1004);
        // Read before types() empties the list: the error's extra, -1004, becomes the event
        // message.
        AdEvent error = events.get(0);
        assertEquals("85/1", types());
        assertEquals("-1004", error.message);
    }

    @Test
    public void appSplashFallsThroughToTheGdtSplashAndShowsIt() throws Exception {
        LxStandIns.startServer();
        // s1 has three configs: 3001 priced 50 under a floor of 100, a type 2 config at "x", and
        // 3002 priced 50, so the loader falls through to the third.
        LxServer.place("s1", LxStandIns.config(1, "3001").put("floorPrice", 100), LxStandIns.config(2, "x"),
                LxStandIns.config(1, "3002"));
        LxServer.place("s2", LxStandIns.config(1, "3003"));
        com.qq.e.comm.AdServer.ECPMS.put("3001", 50); // below the first config's floor: no fill (2011); Baidu fails (2008)
        com.qq.e.comm.AdServer.ECPMS.put("3002", 50);
        ThirdPartyAdLoader loader = new ThirdPartyAdLoader();
        AdRecorder<SplashAd2> splash = new AdRecorder<>();
        AdRecorder<SplashAd2> none = new AdRecorder<>();
        loader.loadSplash(AdRecorder.request(activity, "splash", "s1", false), splash);
        LxStandIns.waitFor(() -> splash.answers > 0);
        // s2 has only 3003, which has no price, so the answer is 5004.
        loader.loadSplash(AdRecorder.request(activity, "splash", "s2", false), none); // no GDT ad for 3003
        LxStandIns.waitFor(() -> none.answers > 0);
        assertEquals(5004, none.code);
        // a no-fill whose message holds 109511 is reported under 10951
        new SplashAdWrapper(activity, config("3003"), null, null, true, events::add)
                .onNoAD(new AdError(5004, "no ad (109511)"));
        assertEquals("71/10951", types());

        // listen records the ad's callbacks as onShow, onClick and onClose in splash.events.
        splash.listen(splash.ad);
        SplashAdWrapper gdt = (SplashAdWrapper) ((LXSplash) splash.ad.sdkAd).splashAd;
        assertEquals("3002", gdt.config.posId);
        // The win price reported to the winning wrapper equals the 50 set for 3002.
        assertEquals(50, gdt.splashAD.winPrice);
        FrameLayout container = new FrameLayout(activity);
        ((LXSplash) splash.ad.sdkAd).showAd(container);
        assertSame(container, gdt.container);
        gdt.splashAD.listener.onADClicked();
        gdt.splashAD.listener.onADDismissed();
        assertEquals(List.of("onShow", "onClick", "onClose"), splash.events);
    }

    @Test
    public void expressAdsRewardAndKsNativeRelays() throws Exception {
        LxStandIns.startServer();
        LxServer.place("n1", LxStandIns.config(1, "e1"));
        // A price of 0 still fills, so the load returns one ad.
        com.qq.e.comm.AdServer.ECPMS.put("e1", 0);
        LXNativeLoader loader = new LXNativeLoader(activity);
        List<LXNativeData> ads = new ArrayList<>();
        loader.load("n1", new LXNativeLoadListener() {
            @Override
            public void onAdLoaded(List<LXNativeData> list) {
                ads.addAll(list);
            }

            @Override
            public void onFailed(LXError error) {
            }
        });
        LxStandIns.waitFor(() -> !ads.isEmpty());
        NativeExpressAdWrapper holder = (NativeExpressAdWrapper) ads.get(0).ad;
        NativeExpressADView view = holder.nativeView;
        // The holder places the express view as the first child of its own container.
        assertSame(view, ((ViewGroup) holder.getContainer()).getChildAt(0));
        holder.setAdListener(events::add);
        view.listener.onADExposure(view);
        view.listener.onADClicked(view);
        view.render();
        view.listener.onRenderFail(view);
        // Four calls give five events here, ending with the render failure's 2005.
        assertEquals("74 76 75 90 91/2005", types());
        view.listener.onADClosed(view);
        assertEquals("77", types());
        // Closing records 77 and removes the view from the holder's container.
        assertEquals(0, ((ViewGroup) holder.getContainer()).getChildCount());
        view.adPatternType = 2; // a video: the media listener is the holder
        // With pattern type 2 a new wrapper registers itself as the view's media listener.
        NativeExpressAdWrapper video = new NativeExpressAdWrapper(view, activity);
        video.setAdListener(events::add);
        assertSame(video, view.mediaListener);
        view.mediaListener.onVideoReady(view, 1000);
        view.mediaListener.onVideoStart(view);
        view.mediaListener.onVideoPause(view);
        view.mediaListener.onVideoComplete(view);
        view.mediaListener.onVideoError(view, new AdError(6001, "bad"));
        assertEquals("81 83 82 84 85/6001", types());

        com.qq.e.comm.AdServer.ECPMS.put("4001", -1); // served without a price: no fill
        RewardAdWrapper unpriced = new RewardAdWrapper(activity, config("4001"), events::add);
        unpriced.loadAd();
        // With no price, the first event carries -1 as its ecpm.
        assertEquals(-1, events.get(0).ecpm);
        assertEquals("71/2011 89", types());
        RewardAdWrapper failed = new RewardAdWrapper(activity, config("4001"), events::add);
        failed.ad.listener.onError(new AdError(4011, "limit"));
        assertEquals("73/4011", types());
        // The error code is also stored on the SDK ad as its loss reason.
        assertEquals(4011, failed.ad.lossReason);

        KsLoadManager ks = KsAdSDK.getLoadManager();
        com.kwad.sdk.api.AdServer.ECPMS.put(5L, 0);
        NativeAdOwner owner = new NativeAdOwner(events::add);
        KsNativeAdListener relay = new KsNativeAdListener(owner);
        // adCount sets how many ads the load returns; with 2 the loaded event carries a list of
        // both in extra.
        ks.adCount = 2;
        ks.loadNativeAd(new KsScene.Builder(5).adNum(2).build(), relay);
        AdEvent loaded = events.get(0);
        ks.loadNativeAd(new KsScene.Builder(5).build(), relay); // already answered: dropped
        assertEquals("70", types());
        assertEquals(2, ((List<?>) loaded.extra).size());
        // Zero ads gives 5004; scene 6, which has no price entry, gives 40003.
        ks.adCount = 0;
        ks.loadNativeAd(new KsScene.Builder(5).build(), new KsNativeAdListener(new NativeAdOwner(events::add)));
        ks.adCount = 1;
        ks.loadNativeAd(new KsScene.Builder(6).build(), new KsNativeAdListener(new NativeAdOwner(events::add)));
        assertEquals("71/5004 71/40003", types());
    }

    @Test
    public void clearsOtherDaysPrefs() {
        // DAY_OF_WEEK runs 1 to 7, so the loop writes one file per day, and only today's keeps its
        // value after the task runs.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        for (int i = 1; i < 8; i++) {
            activity.getSharedPreferences("lx.sp.06_" + i, Context.MODE_PRIVATE).edit().putInt("k", i).commit();
        }
        new ClearOldPrefsTask(activity).run();
        for (int i = 1; i < 8; i++) {
            SharedPreferences sp = activity.getSharedPreferences("lx.sp.06_" + i, Context.MODE_PRIVATE);
            assertEquals(i == today ? i : -1, sp.getInt("k", -1));
        }
    }

    @Test
    public void httpHelperFollowsRedirectsWithCookiesAndBody() throws Exception {
        // Port 0 takes any free port; /old answers 302 to /new on the same port, and /new echoes
        // method, Cookie, Content-Type and body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/old", ex -> {
            ex.getResponseHeaders().set("Location", "http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/new");
            ex.sendResponseHeaders(302, -1);
            ex.close();
        });
        server.createContext("/new", ex -> {
            String seen = ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Cookie") + " "
                    + ex.getRequestHeaders().getFirst("Content-Type") + " "
                    + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = seen.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            RequestParams params = new RequestParams(base + "/old");
            params.method = "POST";
            params.contentType = "text/plain";
            params.cookies.put("uid", "7");
            // The entry whose value is the text "null" is left out of the sent header, and each
            // pair sent ends with a semicolon.
            params.cookies.put("bad", "null");
            params.cookies.put("t", "x");
            params.body = "hello".getBytes(StandardCharsets.UTF_8);
            HttpURLConnection conn = HttpHelper.openConnection(activity, params);
            // A 200 from /new with the echoed POST line shows method, cookies, content type and
            // body all carried over the redirect.
            assertEquals(200, conn.getResponseCode());
            assertEquals("/new", conn.getURL().getPath());
            try (InputStream in = conn.getInputStream()) {
                assertEquals("POST uid=7;t=x; text/plain hello", new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } finally {
            // Stopping in finally closes the server even when an assertion fails.
            server.stop(0);
        }
    }
}
