/*
 * Tests SettingsFragment's two layouts, VIP and non-VIP, under Robolectric. open() signs in a user
 * through UserManager with a chosen VIP expiry, hosts a fresh fragment in a TitledPageActivity and
 * drains the main looper so the fragment's reaction to the user is applied before its binding is
 * returned. Each row is then clicked, and the started activity's class name and one extra are
 * joined into one string for a single equality check. The activity and fragment fields are
 * replaced on every open, so later calls act on the newest page.
 */
package com.galneto.cleaner.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.clean.sdsjgjv2ni20bs.R;
import com.galneto.cleaner.business.ui.TitledPageActivity;
import com.galneto.cleaner.data.user.UserManager;
import com.galneto.cleaner.databinding.FragmentSettingsVipBinding;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import span.ContactTitleSpan;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private FragmentActivity activity;
    private SettingsFragment fragment;

    /**
     * vipExpire is a time in milliseconds: 0 gives a non-VIP user, while the current time plus an
     * hour gives a VIP one.
     */
    private FragmentSettingsVipBinding open(long vipExpire) throws Exception {
        setUser(vipExpire);
        activity = Robolectric.buildActivity(TitledPageActivity.class).setup().get();
        fragment = new SettingsFragment();
        // commitNow attaches the fragment at once; the idle that follows runs work it posted to
        // the main thread.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.requireBinding();
    }

    private static void setUser(long vipExpire) throws Exception {
        // Replaces the current user from a JSON object with id, token and vip_expire, then idles
        // so main-thread observers of the user run before the caller asserts.
        UserManager.Holder.INSTANCE.parseUser(new JSONObject().put("id", "v7").put("token", "t").put("vip_expire", vipExpire), true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each click is read
     * once; a click that starts nothing leaves null and fails with a NullPointerException.
     */
    private String clickAndGetStarted(View view, String extra) {
        view.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getShortClassName() + " " + intent.getStringExtra(extra);
    }

    @Test
    public void nonVipUserSeesTheOpenVipCardAndEachRowOpensItsScreen() throws Exception {
        FragmentSettingsVipBinding b = open(0);
        assertEquals(View.VISIBLE, b.noHaveVip.getVisibility());
        assertEquals(View.GONE, b.hasVip.getVisibility());
        // A signed-in visitor sees no sign-in prompt, and a non-VIP no VIP id row.
        assertEquals(View.GONE, b.getRoot().findViewById(R.id.user_unlogin_tip).getVisibility());
        assertEquals(View.GONE, b.getRoot().findViewById(R.id.user_unlogin_go).getVisibility());
        assertEquals(View.GONE, b.vipId.getVisibility());
        assertEquals(View.GONE, b.settingVipRefund.getVisibility());
        assertEquals(View.GONE, b.ctlContactCs.getVisibility());
        assertEquals(View.VISIBLE, b.tvFeedback.getVisibility());
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.equals("wode_page wode_kaitong")));
        Spanned title1 = (Spanned) b.tvTitle1.getText();
        // Takes the first ContactTitleSpan; a title without one throws, failing the test.
        ContactTitleSpan span = title1.getSpans(0, title1.length(), ContactTitleSpan.class)[0];
        assertEquals("24/7", title1.subSequence(title1.getSpanStart(span), title1.getSpanEnd(span)).toString());

        String page = "com.galneto.cleaner.business.ui.TitledPageActivity ";
        String browser = "com.galneto.cleaner.business.ui.TalrobexBrowserActivity ";
        // The open-VIP screen gets no title extra, so its string ends in "null".
        assertEquals("com.galneto.cleaner.business.vip.ui.activity.VipIntroduction1Activity null", clickAndGetStarted(b.goOpenVip, "title"));
        assertEquals(page + "Entrance settings", clickAndGetStarted(b.settingEntrance, "title"));
        assertEquals("com.galneto.cleaner.business.ui.DownloadManagerActivity Download manager", clickAndGetStarted(b.downloadManager, "title"));
        assertEquals(page + "About us", clickAndGetStarted(b.aboutUs, "title"));
        assertEquals(page + "VIP history", clickAndGetStarted(b.settingVipHistory, "title"));
        assertEquals(page + "Customer service", clickAndGetStarted(b.ctlContactCs, "title"));
        assertEquals(page + "VIP refund", clickAndGetStarted(b.settingVipRefund, "title"));
        assertEquals("com.galneto.cleaner.business.ui.FeedBackActivity Feedback", clickAndGetStarted(b.tvFeedback, "title"));
        // The three web rows all open the browser activity, differing only in the url extra.
        assertEquals(browser + SettingsFragment.USER_AGREEMENT_URL, clickAndGetStarted(b.userAgreement, "url"));
        assertEquals(browser + SettingsFragment.PRIVACY_URL, clickAndGetStarted(b.userAgreementPrivacy, "url"));
        assertEquals(browser + SettingsFragment.VIP_AGREEMENT_URL, clickAndGetStarted(b.vipAgreement, "url"));
        assertTrue(SettingsFragment.PRIVACY_URL.matches("http://.*/cpxy\\.html\\?k=\\d+"));
    }

    @Test
    public void vipUserSeesTheVipCardAndABoughtResultSwitchesToIt() throws Exception {
        FragmentSettingsVipBinding b = open(System.currentTimeMillis() + DateUtils.HOUR_IN_MILLIS);
        assertEquals(View.VISIBLE, b.hasVip.getVisibility());
        assertEquals(View.GONE, b.noHaveVip.getVisibility());
        assertEquals("VIP ID: v7", b.vipId.getText().toString());
        assertEquals(View.VISIBLE, b.vipId.getVisibility());
        assertEquals(View.VISIBLE, b.settingVipRefund.getVisibility());
        assertEquals(View.VISIBLE, b.settingVipHistory.getVisibility());
        assertEquals(View.GONE, b.tvFeedback.getVisibility());

        // A non-VIP page switches to the VIP card once a purchase (result 2001) is followed by a VIP user.
        b = open(0);
        // The purchase result alone is recorded; the card switches only when the VIP user set next
        // arrives.
        fragment.onActivityResult(7, 2001, null);
        setUser(System.currentTimeMillis() + DateUtils.HOUR_IN_MILLIS);
        assertEquals(View.VISIBLE, b.hasVip.getVisibility());
        assertEquals(View.GONE, b.noHaveVip.getVisibility());

        // A local VIP falls to the plain card and also loses the top background and the VIP information.
        activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().putLong("local_vip_expire", System.currentTimeMillis() + DateUtils.HOUR_IN_MILLIS).commit();
        b = open(0);
        assertEquals(View.VISIBLE, b.noHaveVip.getVisibility());
        assertEquals(View.GONE, b.topHeadBg.getVisibility());
        assertEquals(View.GONE, b.vipInformation.getVisibility());
    }
}
