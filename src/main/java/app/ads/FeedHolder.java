package app.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.model.FeedAd;
import app.AppContextHolder;

/** A loaded feed ad, and the container its rendered view is shown in. */
public class FeedHolder extends FeedAd {
    public Context context = AppContextHolder.context;
    /** The rendered ad, wrapped; {@link #refreshView()} puts it into {@link #parent}. */
    public FrameLayout adContainer;
    /** Where the feed is shown, set by the page showing it. */
    public ViewGroup parent;

    public FeedHolder(Object sdkAd, String scene, boolean isBidding, Object config, String placement) {
        this(sdkAd, scene, config, placement);
        this.isBidding = isBidding;
    }

    public FeedHolder(Object sdkAd, String scene, Object config, String placement) {
        this(scene, config, placement);
        this.sdkAd = sdkAd;
    }

    public FeedHolder(String scene, Object config, String placement) {
        this.scene = scene;
        this.config = config;
        this.placement = placement;
    }

    /** Full width, the given height (-2: wrap content). */
    public ViewGroup.LayoutParams createLayoutParams(int height) {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    /** Shows the current container in the parent, in place of what it showed before. */
    public void refreshView() {
        if (parent == null || adContainer == null) {
            return;
        }
        if (adContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) adContainer.getParent()).removeView(adContainer);
        }
        parent.removeAllViews();
        parent.addView(adContainer);
    }
}
