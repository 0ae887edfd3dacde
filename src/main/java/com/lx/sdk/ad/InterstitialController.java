/*
 * Holds a loaded video ad and shows it in an InterstitialDialog over the given activity.
 * createDialog must run before show, because show does nothing while dialog is null; a successful
 * show sends event 88 to the listener. destroy releases the ad holder and dismisses the dialog if
 * it is still showing.
 */
package com.lx.sdk.ad;

import android.app.Activity;

import com.lx.sdk.a.mc.InterstitialDialog;

public class InterstitialController {

    public Activity activity;
    public VideoAdHolder adHolder;
    public AdConfig adConfig;
    public AdEventListener listener;
    public InterstitialDialog dialog;


    public InterstitialController(Activity activity, AdConfig adConfig, VideoAdHolder adHolder, AdEventListener listener) {
        this.activity = activity;
        this.adConfig = adConfig;
        this.listener = listener;
        this.adHolder = adHolder;
    }

    public void destroy() {
        if (adHolder != null) {
            adHolder.release();
            adHolder = null;
        }
        // The dialog is cleared only when it was showing; a dialog that is not showing stays
        // referenced.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

    }

    public void setActionListener(AdEventListener listener) {
        if (adHolder != null)
            adHolder.setActionListener(listener);
    }

    public void setDownloadListener(DownloadInfoCallback listener) {
        if (adHolder != null)
            adHolder.setDownloadListener(listener);
    }

    public void show() {
        if (adHolder == null || activity == null) {
            AdLog.info("#9 inter 请加载广告后再进行展示 ！ ");
            return;
        }

        // An existing dialog whose canShow returns false blocks the show, so a repeat show is
        // refused.
        if (dialog != null && !dialog.canShow()) {
            AdLog.info("#9 inter 已经展示或未成功拉取，请拉取广告后再进行展示 ！ ");
            return;
        }

        if (activity.isFinishing())
            return;
        // Without a dialog (createDialog not called yet) nothing shows, so no show event is sent.
        if (dialog == null)
            return;
        dialog.show();
        if (listener != null)
            listener.dispatchEvent(AdEvent.withEventType(88));
    }

    public void createDialog() {
        // Any previous dialog is dismissed first so that only one exists; the new one shares
        // adHolder and listener.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new InterstitialDialog(activity, adHolder, listener);
    }
}
