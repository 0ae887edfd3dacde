/*
 * Wraps a feed ad from one of four SDKs and gets its view on screen. Each SDK-specific constructor
 * sets the source type. Kuaishou hands over its view at once; the others start a render whose
 * success callback calls showView. showView wraps the view in a new container, and refreshView
 * moves that container into parent. The ad therefore appears once both the render has finished and
 * parent is set, provided the page calls refreshView after setting parent.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.lx.sdk.ad.AdEvent;
import com.lx.sdk.ad.AdHolder;
import com.lx.sdk.ad.NativeExpressAdWrapper;
import com.lx.sdk.open.LXNativeData;

import ad.model.FeedAd;
import app.AppContextHolder;

/** A loaded feed ad, and the container its rendered view is shown in. */
public class FeedHolder extends FeedAd {
    /**
     * Read when the object is made, so AppContextHolder.context must already be set by then.
     */
    public Context context = AppContextHolder.context;
    /** The rendered ad, wrapped; {@link #refreshView()} puts it into {@link #parent}. */
    public FrameLayout adContainer;
    /** Where the feed is shown, set by the page showing it. */
    public ViewGroup parent;

    public FeedHolder(Object sdkAd, String scene, boolean isBidding, Object config, String placement) {
        this(sdkAd, scene, config, placement);
        this.isBidding = isBidding;
    }

    /** A Kuaishou feed ad: its feed view is what the holder shows. */
    public FeedHolder(KsFeedAd sdkAd, String scene, boolean isBidding, Object config, String placement) {
        this((Object) sdkAd, scene, isBidding, config, placement);
        this.sourceType = 4;
        // parent is still null inside the constructor, so this only builds the container. The page
        // must call refreshView after it sets parent.
        showView(sdkAd.getFeedView(context));
    }

    /**
     * A Baidu express ad, at the price of its ECPM level: it renders, and its listener shows the
     * rendered view.
     */
    public FeedHolder(ExpressResponse sdkAd, String scene, boolean isBidding, Object config, String placement) {
        this((Object) sdkAd, scene, isBidding, config, placement);
        this.sourceType = 3;
        if (isBidding) {
            try {
                // The ECPM level string is parsed as a float and divided by 100, then truncated:
                // 2550 gives 25. A non-numeric level leaves price at 0.
                this.price = (int) (Float.parseFloat(sdkAd.getECPMLevel()) / 100.0f);
            } catch (NumberFormatException unused) {
            }
        }
        sdkAd.setInteractionListener(new BaiduExpressListener(this, sdkAd));
        // The listener is attached before render starts, so render results reach it.
        sdkAd.render();
    }

    /** A Toutiao express ad: it renders, and its listener shows the rendered view. */
    public FeedHolder(TTNativeExpressAd sdkAd, String scene, boolean isBidding, Object config, String placement) {
        this((Object) sdkAd, scene, isBidding, config, placement);
        this.sourceType = 1;
        if (isBidding) {
            this.price = mediaExtraPrice(sdkAd.getMediaExtraInfo());
        }
        sdkAd.setExpressInteractionListener(new TtExpressListener(this));
        sdkAd.render();
    }

    /**
     * An LX native ad: an express ad (GDT) renders as the GDT feed does, shows its container once
     * rendered, and its events reach the holder.
     */
    public FeedHolder(LXNativeData sdkAd, String scene, Object config, String placement) {
        this((Object) sdkAd, scene, config, placement);
        this.sourceType = 6;
        // Only express ads render here. Any other LX ad object is kept as sdkAd with no listener
        // and no view.
        if (sdkAd.ad instanceof NativeExpressAdWrapper) {
            NativeExpressAdWrapper ad = (NativeExpressAdWrapper) sdkAd.ad;
            ad.setAdListener(event -> onLxEvent(ad, event));
            ad.nativeView.render();
        }
    }

    /** An LX express ad's events: rendered (90) or not (91), exposed (76), clicked (75), closed (77). */
    private void onLxEvent(AdHolder ad, AdEvent event) {
        // Unlisted event types are ignored. On 90 the view is placed before onRenderSuccess runs,
        // so listeners find the container already built.
        switch (event.type) {
            case 90:
                showView(ad.getContainer());
                onRenderSuccess();
                break;
            case 91:
                onRenderFail(event.code, event.message);
                break;
            case 76:
                onShow();
                break;
            case 75:
                onClick();
                break;
            case 77:
                onClose();
                break;
        }
    }

    public FeedHolder(Object sdkAd, String scene, Object config, String placement) {
        // The typed constructors overwrite sourceType afterwards. A caller using this one alone
        // gets type 0.
        this(0, scene, config, placement);
        this.sdkAd = sdkAd;
    }

    /** The SDK's ad object is set after it is made. */
    public FeedHolder(int sourceType, String scene, Object config, String placement) {
        this.sourceType = sourceType;
        this.scene = scene;
        this.config = config;
        this.placement = placement;
    }

    /** Full width, the given height (-2: wrap content). */
    public ViewGroup.LayoutParams createLayoutParams(int height) {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    /** Shows the SDK's ad view, as high as its content, in a new container. */
    public void showView(View adView) {
        // Each call builds a new container and drops the previous one. refreshView then swaps it
        // into parent.
        adContainer = new FrameLayout(context);
        adContainer.addView(adView, createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT));
        refreshView();
    }

    /** Shows the current container in the parent, in place of what it showed before. */
    public void refreshView() {
        if (parent == null || adContainer == null) {
            return;
        }
        // The container must leave its old parent first, because addView throws for a view that
        // already has a parent.
        if (adContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) adContainer.getParent()).removeView(adContainer);
        }
        // Clears parent completely, so the feed container is its only child.
        parent.removeAllViews();
        parent.addView(adContainer);
    }
}
