/*
 * Each report is keyed as what_adSourceType_posId and sent to EventReporter only the first time
 * that key is seen, while a per-key counter lets the caller ask whether a click or exposure had
 * been seen before. The mark is a lazily built text label added at the bottom start of a parent
 * and made visible only by show().
 */
package com.lx.sdk.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Puts the SDK's ad mark over a shown interstitial and reports its click, exposure and video end
 * to the server, each once per ad.
 */
public class InterstitialViewController implements AdViewController {
    public final Activity activity;
    public final int adSourceType; // 5, or 4 for bidding
    public final AdConfig config;
    public final Map<String, Integer> reports = new HashMap<>(); // report key -> times asked
    public TextView markView;

    public InterstitialViewController(Activity activity, int adSourceType, AdConfig config) {
        this.activity = activity;
        this.adSourceType = adSourceType;
        this.config = config;
    }

    private String report(String what, AdConfig config) {
        // The posId comes from the passed config when given, else from this controller's; e.g. a
        // click for posId 123 with source type 5 gives click_5_123, sent under this controller's
        // own posId.
        String key = what + "_" + adSourceType + "_" + (config != null ? config.posId : this.config.posId);
        if (!reports.containsKey(key)) {
            reports.put(key, 0);
            EventReporter.getInstance().report(activity, this.config.posId, key);
        }
        return key;
    }

    private boolean isReported(String key) {
        Integer times = reports.get(key);
        // Example: after reportClick, the first isClickReported reads 0 and answers false, and the
        // next reads 1 and answers true; asking about a key that was never reported answers false
        // but stores 1, so a later report of that key is not sent.
        reports.put(key, times == null ? 1 : times + 1);
        return times != null && times > 0;
    }

    @Override
    public String reportClick(AdConfig config) {
        return report("click", config);
    }

    @Override
    public boolean isClickReported(String report) {
        return isReported(report);
    }

    @Override
    public String reportExposure(AdConfig config) {
        return report("expose", config);
    }

    @Override
    public boolean isExposureReported(String report) {
        return isReported(report);
    }

    @Override
    public void onVideoEnd() {
        report("video_end", null);
    }

    @Override
    public View getAdView() {
        return activity.getWindow().getDecorView();
    }

    @Override
    public void attachTo(ViewGroup parent) {
        if (markView == null) {
            markView = new TextView(activity);
            markView.setText("广告");
            markView.setTextColor(Color.WHITE);
            markView.setBackgroundColor(0x66000000);
            markView.setVisibility(View.GONE);
        }
        // Adding only when unparented keeps repeated attachTo calls from adding the same view
        // twice, which ViewGroup rejects with an exception.
        if (markView.getParent() == null && parent != null) {
            parent.addView(markView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        }
    }

    @Override
    public void show() {
        if (markView != null) {
            markView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void destroy() {
        if (markView != null && markView.getParent() instanceof ViewGroup) {
            ((ViewGroup) markView.getParent()).removeView(markView);
        }
        // Dropping the mark makes the next attachTo build a fresh one.
        markView = null;
    }
}
