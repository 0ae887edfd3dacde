/*
 * Bridges express-ad SDK callbacks to a FeedHolder: each event is logged under the holder's scene
 * and bidding flag and then passed to the matching holder hook. A successful render wraps the
 * delivered view in a new FrameLayout, stores it as the holder's adContainer and asks the holder
 * to refresh. A success callback that carries no view is handled as a render failure with code -1.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.ExpressResponse;

import logformat.LogFormatter;
import logging.Logger;
import util.AdSizeUtil;

public final class BaiduExpressListener implements ExpressResponse.ExpressInteractionListener
{
    public final ExpressResponse ad;
    public final FeedHolder owner;

    @Override
    public final void onAdClick()
    {
        Logger.debug("ad_log", new StringBuilder("bd ").append(owner.scene).append(" clicked, isBidding: ")
                .append(owner.isBidding).toString());
        // Records the click in the shared click stats, passing whether the ad's action type equals
        // 2, before the holder reacts to it.
        f9.AdClickStats.Holder.INSTANCE.statsReporter.recordClick(ad.getAdActionType() == 2);
        owner.onClick();
    }

    @Override
    public final void onAdExposed()
    {
        Logger.debug("ad_log", new StringBuilder("bd ").append(owner.scene).append(" show, isBidding: ")
                .append(owner.isBidding).toString());
        owner.onShow();
    }

    @Override
    public final void onAdRenderFail(View view, String message, int code)
    {
        StringBuilder builder = new StringBuilder("bd ");
        LogFormatter.append(builder, owner.scene, " render fail: ", code, ", ");
        Logger.debug("ad_log", builder.append(message).append(", isBidding: ").append(owner.isBidding).toString());
        owner.onRenderFail(code, message);
    }

    @Override
    public final void onAdRenderSuccess(View view, float width, float height)
    {
        // A success callback without a view has nothing to show, so it goes through the failure
        // path with an empty message.
        if (view == null)
        {
            onAdRenderFail(null, "", -1);
            return;
        }
        Logger.info("ad_log", new StringBuilder("bd ").append(owner.scene).append(" render suc, isBidding: ").append(owner.isBidding).append(", height: ").append(height).append(", width: ").append(width).toString());
        int layoutHeight;
        // For "small_feed" the height is a quarter of the screen width, e.g. 1080 px wide gives
        // 270 px; every other scene wraps its content.
        if ("small_feed".equals(owner.scene))
        {
            layoutHeight = AdSizeUtil.getScreenWidth(owner.context) / 4;
        } else
        {
            layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        FrameLayout container = new FrameLayout(owner.context);
        container.addView(view, owner.createLayoutParams(layoutHeight));
        // The new container is set on the holder before refreshView is called; swapping the two
        // steps would refresh before this ad's container is in place.
        owner.adContainer = container;
        owner.refreshView();
    }

    @Override
    public final void onAdUnionClick()
    {
    }

    public BaiduExpressListener(FeedHolder holder, ExpressResponse expressResponse)
    {
        owner = holder;
        ad = expressResponse;
    }
}
