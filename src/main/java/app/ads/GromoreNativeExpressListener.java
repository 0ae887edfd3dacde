/*
 * Handles native express ad callbacks for a FeedHolder. On render success it inflates a feed
 * layout, moves the SDK's express view into that layout's ad_container, installs the layout as the
 * holder's adContainer and then calls refreshView; if there is no express view, it reports a
 * render failure instead. On show it copies the network name, rit id and pre-eCPM from the show
 * eCPM info onto the holder, and for one network type in feed scenes it resets the container
 * height after layout. Clicks and render failures are logged and passed to the holder's hooks.
 */
package app.ads;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.talrobex.ad.R$id;
import com.talrobex.ad.R$layout;

import logging.Logger;
import adnetwork.AdNetworkTable;

public final class GromoreNativeExpressListener implements GMNativeExpressAdListener
{
    public final GMNativeAd ad;
    public final FeedHolder owner;

    @Override
    public final void onAdClick()
    {
        Logger.debug("ad_log", new StringBuilder("gromore ").append(owner.scene).append(" clicked").toString());
        // Click stats receive whether the ad's interaction type equals 4.
        f9.AdClickStats.Holder.INSTANCE.statsReporter.recordClick(ad.getInteractionType() == 4);
        owner.onClick();
    }

    @Override
    public final void onAdShow()
    {
        String adnName;
        // When showEcpm is null, no network data is written and only onShow runs.
        GMAdEcpmInfo showEcpm = ad.getShowEcpm();
        if (showEcpm != null)
        {
            adnName = showEcpm.getAdNetworkPlatformName();
            int type;
            // An empty name, or one missing from AdNetworkTable, maps to -1, so it never matches
            // the resize case below.
            if (!TextUtils.isEmpty(adnName) && AdNetworkTable.platformTypes.get(adnName) != null)
            {
                type = AdNetworkTable.platformTypes.get(adnName).intValue();
            } else
            {
                type = -1;
            }
            boolean flag;
            // The resize applies only when the network type is 4 and the scene is "small_feed" or
            // "feed".
            if (type == 4 && ("small_feed".equals(owner.scene) || "feed".equals(owner.scene)))
            {
                flag = true;
            } else
            {
                flag = false;
            }
            if (flag)
            {
                // resize the feed container once it has been laid out
                owner.adContainer.post(new Runnable()
                {
                    @Override
                    public final void run()
                    {
                        try
                        {
                            ViewGroup.LayoutParams params = owner.adContainer.getLayoutParams();
                            // Because the read is posted, the width is taken after measurement;
                            // read synchronously here, it can still be 0.
                            int width = owner.adContainer.getWidth();
                            Logger.debug("ad_log", (new StringBuilder("view width = ")).append(width).toString());
                            if ("small_feed".equals(owner.scene))
                            {
                                // For small_feed the height is width / 3.5, e.g. 1050 px gives 300
                                // px; for feed it is width × 0.88, e.g. 1000 px gives 880 px.
                                params.height = (int)((float)width / 3.5F);
                            } else
                            if ("feed".equals(owner.scene))
                            {
                                params.height = (int)((float)width * 0.88F);
                            }
                            owner.adContainer.setLayoutParams(params);
                            Logger.debug("ad_log", "\u8c03\u6574\u4e86gromore \u5feb\u624b(\u5c0f)\u4fe1\u606f\u6d41\u7684size");
                            return;
                        } catch (Exception exception)
                        {
                            return;
                        }
                    }

                });
            }
            // adnName is stored even when it is null or empty.
            owner.adnName = adnName;
            Logger.debug("ad_log", new StringBuilder().append(owner.scene).append(", gromore show adn name: ").append(adnName).toString());
            owner.adnRitId = showEcpm.getAdNetworkRitId();
            if (!TextUtils.isEmpty(showEcpm.getPreEcpm()))
            {
                Logger.debug("ad_log", (new StringBuilder()).append(owner.scene).append(", gromore preEpm: ").append(showEcpm.getPreEcpm()).toString());
                try
                {
                    // The cast applies before the division: "1234.5" parses to 1234.5, truncates
                    // to 1234, and integer division by 100 gives 12. A malformed string only
                    // prints its trace, and preEcpm keeps its previous value.
                    owner.preEcpm = (int)Float.parseFloat(showEcpm.getPreEcpm()) / 100;
                } catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }
            }
        }
        // onShow runs in every case, after any network fields have been set.
        owner.onShow();
    }

    @Override
    public final void onRenderFail(View view, String message, int code)
    {
        Logger.debug("ad_log", new StringBuilder("gromore ").append(owner.scene).append(" render fail").toString());
        owner.onRenderFail(code, message);
    }

    @Override
    public final void onRenderSuccess(float width, float height)
    {
        Logger.debug("ad_log", new StringBuilder("gromore ").append(owner.scene).append(" render suc").toString());
        // The layout is inflated without a parent, and its root is later cast to FrameLayout, so
        // the layout's root must be a FrameLayout.
        View layout = LayoutInflater.from(owner.context).inflate(R$layout.gromore_feed_layout,
                null);
        FrameLayout adContainer = layout.findViewById(R$id.ad_container);
        View adView = ad.getExpressView();
        if (adView != null)
        {
            // A view can have only one parent, and Android's addView throws if it already has one,
            // so the express view is detached from any earlier container first.
            ViewParent parent = adView.getParent();
            if (parent instanceof ViewGroup)
            {
                ((ViewGroup)parent).removeView(adView);
            }
            // Clearing ad_container leaves only this ad's view, at full width and wrapped height.
            adContainer.removeAllViews();
            adContainer.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            owner.adContainer = (FrameLayout)layout;
            owner.refreshView();
            return;
        } else
        {
            // When the SDK supplies no view, the failure is reported with code 0 and a fixed
            // message.
            owner.onRenderFail(0, "ad view is null");
            return;
        }
    }

    public GromoreNativeExpressListener(FeedHolder holder, GMNativeAd gmNativeAd)
    {
        owner = holder;
        ad = gmNativeAd;
    }
}
