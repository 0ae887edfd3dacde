/*
 * Logs each Toutiao express callback under ad_log and relays it to the owning FeedHolder. On a
 * successful render, it hands the rendered view to the owner before reporting success.
 */
package app.ads;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import logging.Logger;

/** Forwards a Toutiao express feed ad's callbacks to the owner, which shows the rendered view. */
public final class TtExpressListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final FeedHolder owner;

    public TtExpressListener(FeedHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked(View view, int type) {
        Logger.log("ad_log", "tt " + owner.scene + " clicked, isBidding: " + owner.isBidding);
        // Passes whether the click type equals 4 to the click stats, before the owner's own
        // onClick runs.
        f9.AdClickStats.Holder.INSTANCE.statsReporter.recordClick(type == 4);
        owner.onClick();
    }

    @Override
    public void onAdShow(View view, int type) {
        Logger.log("ad_log", "tt " + owner.scene + " show, isBidding: " + owner.isBidding);
        owner.onShow();
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        Logger.log("ad_log", "tt " + owner.scene + " render fail: " + code + ", " + message);
        owner.onRenderFail(code, message);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Logger.log("ad_log", "tt " + owner.scene + " render suc, isBidding: " + owner.isBidding);
        // showView runs first, so the view is already in its container when render-success
        // listeners run.
        owner.showView(view);
        owner.onRenderSuccess();
    }
}
