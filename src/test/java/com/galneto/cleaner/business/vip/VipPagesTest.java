/*
 * Tests the VIP purchase pages that VipRouter opens for styles 1, 3 and 4, and the renewal page
 * VipAddServiceActivity. Each test copies the app server's products into a RangeServer whose gate
 * holds the answer until the test releases it, so open can watch the rows arrive. Helpers open a
 * page and check its price grid, layout and text contrast, pick and join a price, and check an
 * unpaid outcome. Payment answers come from PayRequester. tearDown stops the server and puts the
 * pay answer and the router style back for the next test.
 */
package com.galneto.cleaner.business.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowInsets;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clean.sdsjgjv2ni20bs.R;
import com.galneto.cleaner.business.vip.ui.activity.VipAddServiceActivity;
import com.galneto.cleaner.business.vip.ui.activity.VipIntroductionBaseActivity;
import com.galneto.cleaner.business.vip.ui.activity.VipPayGuideActivity;
import com.galneto.cleaner.databinding.ActivityAddServiceAgreementBinding;
import com.galneto.cleaner.databinding.ActivityVipIntroductionBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import appserver.AppServer;
import pay.PayRequester;
import pay.PayResult;
import repository.VipRepository;
import testsupport.RangeServer;
import vip.VipRouter;

@RunWith(RobolectricTestRunner.class)
public class VipPagesTest {
    /** The app server's products, passed on by a server that a page's test can hold back. */
    private static RangeServer products;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new server, and VipRepository.productsUrl is pointed at it once the
        // products are copied in.
        products = new RangeServer();
        try (InputStream in = new URL(AppServer.start() + "/vip/products").openStream()) {
            products.files.put("/vip/products", in.readAllBytes());
        }
        VipRepository.productsUrl = products.url("/vip/products");
    }

    @After
    public void tearDown() {
        products.stop();
        PayRequester.setAnswer(PayResult.PayCancel.INSTANCE);
        VipRouter.style = 1;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main thread until the page's data from the stub server is in. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 50ms real sleep plus 50ms looper time, about 5s of each. A condition
        // that never holds just falls through, and the callers assert afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(50);
        }
        // The last 350ms always runs, even when the condition held at once.
        idle(350);
    }

    private static boolean logged(String event) {
        // Events are matched whole, with the "dingyue_status " prefix added here.
        return ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.equals("dingyue_status " + event));
    }

    /**
     * Opens the page of [style] (from [from], or as the app opens it, with no source) and checks the server's three
     * prices after its header rows, the first of which stays below the status area with no action bar over it.
     */
    private static VipIntroductionBaseActivity open(int style, int headers, String from) throws Exception {
        VipRouter.style = style;
        // The router picks the page class from the style, and the class named in the intent's
        // component is loaded to build that activity.
        Intent intent = VipRouter.INSTANCE.vipIntent(RuntimeEnvironment.getApplication());
        if (from != null) {
            intent.putExtra("extra_open_vip_from", from);
        }
        Class<? extends VipIntroductionBaseActivity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(VipIntroductionBaseActivity.class);
        // The gate is set before the page is built so that its request waits, and counting down
        // answer[1] lets the response through.
        CountDownLatch[] answer = products.gate("/vip/products");
        VipIntroductionBaseActivity page = Robolectric.buildActivity(type, intent).setup().get();
        RecyclerView rv = page.getBinding().rv;
        int[] redrawn = {0};
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redrawn[0]++;
            }
        });
        // the prices arrive in a main-thread turn: the rows change only within it, and are redrawn in it
        answer[1].countDown();
        // Each round sleeps so the response can arrive, then runs exactly one main-looper task.
        // Before the task there are no rows. After it there are either no rows, or all headers + 3
        // along with a change notification.
        for (int i = 0; i < 100 && redrawn[0] == 0; i++) {
            Thread.sleep(50);
            assertEquals(0, rv.getAdapter().getItemCount());
            shadowOf(Looper.getMainLooper()).runOneTask();
            assertEquals(redrawn[0] > 0 ? headers + 3 : 0, rv.getAdapter().getItemCount());
        }
        assertEquals(headers + 3, rv.getAdapter().getItemCount());
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) rv.getLayoutManager()).getSpanSizeLookup();
        // Header rows span 3 and each price spans 1. With 2 headers, positions 0 and 1 span 3 and
        // positions 2 to 4 span 1.
        for (int i = 0; i < headers + 3; i++) {
            assertEquals(i < headers ? 3 : 1, spans.getSpanSize(i));
        }
        assertNull(page.getActionBar());
        // A 24px top inset takes the status area, and the first row must sit at y = 24, just below
        // it.
        page.getWindow().getDecorView().dispatchApplyWindowInsets(
                new WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 24, 0, 0)).build());
        idle(50);
        int[] at = new int[2];
        rv.getChildAt(0).getLocationInWindow(at);
        assertEquals(24, at[1]);
        assertReadable(page.getBinding().ctlJoinMemberVip1);
        for (int i = 0; i < headers; i++) {
            // A header row may hold either join button or none, and each one present must be
            // readable.
            for (int id : new int[]{R.id.tv_menu_join, R.id.tv_menu_service_join}) {
                TextView join = row(rv, i).findViewById(id);
                if (join != null) {
                    assertReadable(join);
                }
            }
        }
        return page;
    }

    /** The text reads on its solid background: a contrast of 4.5 or more. */
    private static void assertReadable(TextView text) {
        float fg = Color.luminance(text.getCurrentTextColor());
        float bg = Color.luminance(((GradientDrawable) text.getBackground()).getColor().getDefaultColor());
        // The ratio puts the lighter relative luminance on top, each plus 0.05: white on black
        // gives 1.05 / 0.05 = 21. The background must be a GradientDrawable, or the cast throws.
        assertTrue((Math.max(fg, bg) + 0.05) / (Math.min(fg, bg) + 0.05) >= 4.5);
    }

    private static View row(RecyclerView rv, int position) {
        // The view is measured and laid out at 1080x2000 on each call so that a holder exists. A
        // position outside that area has no holder, and the call fails.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks the second price, then joins without and with the agreement checked. */
    private static void selectAndJoin(VipIntroductionBaseActivity page, int headers) {
        ActivityVipIntroductionBinding b = page.getBinding();
        // Position headers + 1 holds product id 12 in the server's data.
        row(b.rv, headers + 1).performClick();
        assertEquals(12, page.viewModel.getVipPriceInfo().getId());
        assertTrue(logged("dingyue_click_button2"));
        assertTrue(row(b.rv, headers + 1).isSelected());
        assertFalse(row(b.rv, headers).isSelected());
        b.ctlJoinMemberVip1.performClick();
        assertEquals("请先同意会员协议", ShadowToast.getTextOfLatestToast());
        idle(350);
        // Tapping the agreement row checks the box.
        b.vVipAgreePrivacy.performClick();
        assertTrue(b.cbVipAgreePrivacy.isChecked());
        idle(350);
        b.ctlJoinMemberVip1.performClick();
        idle(350);
    }

    private static void assertUnpaid(Activity page) {
        // After a cancelled payment a dialog still shows, the toast reports the cancel and the
        // page stays open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void styles3And4ShowServerPricesAndJoinOnlyWithTheAgreement() throws Exception {
        // Style 3 is opened from "home", style 4 as the app opens it, with no source (logged as "null").
        int[][] styles = {{3, 2}, {4, 1}};
        for (int[] style : styles) {
            // Cleared each round so that the event checks see only this style's page.
            ShadowLog.clear();
            VipIntroductionBaseActivity page = open(style[0], style[1], style[0] == 3 ? "home" : null);
            selectAndJoin(page, style[1]);
            assertEquals(style[0] == 3, logged("dingyue_click_buy_home"));
            assertTrue(logged("dingyue_click_buy"));
            // Only style 4, opened with no source, logs "null" under the page's tag.
            assertEquals(style[0] == 4, ShadowLog.getLogsForTag("VipIntroductionBaseActivity").stream().anyMatch(l -> l.msg.equals("null")));
            assertUnpaid(page);
            page.onBackPressed();
            assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
            assertTrue(logged("dingyue_close"));
        }
    }

    @Test
    public void style1PricesThePrivacyLineAndJoinsThroughTheRenewalPage() throws Exception {
        VipIntroductionBaseActivity page = open(1, 1, null);
        ActivityVipIntroductionBinding b = page.getBinding();
        assertEquals("首期9.9元，到期后自动续费，可随时取消", b.tvPrivacy1.getText().toString());
        assertEquals(View.VISIBLE, b.tvPrivacy1.getVisibility());
        // With one header, position 3 is the third price. Choosing it changes the first-period
        // price and swaps which privacy line shows.
        row(b.rv, 3).performClick();
        assertEquals("首期198元，到期后自动续费，可随时取消", b.tvPrivacy1.getText().toString());
        assertEquals(View.GONE, b.tvPrivacy1.getVisibility());
        assertEquals(View.VISIBLE, b.tvPrivacy2.getVisibility());
        selectAndJoin(page, 1);
        // Joining from style 1 opens the renewal page for request 2001 with the chosen product's
        // id 12, 90 days and year price "68".
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(2001, started.requestCode);
        assertEquals(VipAddServiceActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(12, started.intent.getIntExtra("vip_id", 0));
        assertEquals(90, started.intent.getIntExtra("vip_date", 0));
        assertEquals("68", started.intent.getStringExtra("year_vip_price"));
        // A 2001 result from the renewal page becomes this page's result, and the page closes.
        shadowOf(page).receiveResult(started.intent, 2001, null);
        assertEquals(2001, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void paidPurchaseReturns2001AndCloses() throws Exception {
        PayRequester.setAnswer(PayResult.PaySuccess.INSTANCE);
        VipIntroductionBaseActivity page = open(4, 1, "home");
        // The box is checked directly and no price is picked, so the first price, 9.9, is paid,
        // and the event joins the price and the source.
        page.getBinding().cbVipAgreePrivacy.setChecked(true);
        page.getBinding().ctlJoinMemberVip1.performClick();
        idle(350);
        assertEquals(2001, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
        assertTrue(logged("dingyue_pay_success_9.9_home"));
    }

    private static VipAddServiceActivity renewal() {
        // Product 11 at 9.9 with a yearly renewal of 25 over 365 days.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipAddServiceActivity.class)
                .putExtra("vip_price", "9.9").putExtra("vip_time", "连续包月").putExtra("year_vip_price", "25")
                .putExtra("vip_date", 365).putExtra("vip_id", 11);
        return Robolectric.buildActivity(VipAddServiceActivity.class, intent).setup().get();
    }

    @Test
    public void renewalPagePaysAfterItsCountdownUnlessCancelled() throws Exception {
        VipAddServiceActivity page = renewal();
        ActivityAddServiceAgreementBinding b = page.getServiceBinding();
        assertEquals("9.9", b.varMoneyNumber.getText().toString());
        assertEquals("到期后每年自动续费25元，可随时取消", b.vipAnnualFee.getText().toString());
        // The hint must be gone before the countdown text is checked.
        await(() -> b.hint.getVisibility() == View.GONE);
        assertEquals(View.GONE, b.hint.getVisibility());
        assertReadable(b.closeTime);
        // Once the hint is gone, the countdown reads between 1 and 5 seconds.
        assertTrue(b.closeTime.getText().toString().matches("[1-5]秒后自动开通，点击立即开通"));
        b.btCancelAddService.performClick();
        // Cancelling opens the pay guide with vip_date "年" and stops the countdown, so 6000ms
        // later no payment dialog has opened.
        Intent guide = shadowOf(page).getNextStartedActivity();
        assertEquals(VipPayGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("年", guide.getStringExtra("vip_date"));
        idle(6000);
        assertNull(ShadowDialog.getLatestDialog());

        VipAddServiceActivity second = renewal();
        // Left alone, 6500ms covers the countdown and the pay attempt. With the cancel answer the
        // page returns 2000 and stays open until the dialog is dismissed.
        idle(6500);
        assertUnpaid(second);
        assertEquals(2000, shadowOf(second).getResultCode());
        ShadowDialog.getLatestDialog().dismiss();
        idle(350);
        assertTrue(second.isFinishing());

        PayRequester.setAnswer(PayResult.PaySuccess.INSTANCE);
        VipAddServiceActivity third = renewal();
        // Tapping the countdown text pays at once, and a success returns 2001 and closes the page.
        third.getServiceBinding().closeTime.performClick();
        idle(350);
        assertEquals(2001, shadowOf(third).getResultCode());
        assertTrue(third.isFinishing());
    }
}
