// Stand-in for the GroMore mediation SDK (com.bytedance.msdk.api.v2.ad.nativeAd), which can't be had here: only the
// members the app calls.
package com.bytedance.msdk.api.v2.ad.nativeAd;
import android.view.View;

import com.bytedance.msdk.api.GMAdEcpmInfo;

/** A loaded mediated native ad: its rendered view, and the network that served it once shown. */
public class GMNativeAd {
    /** 4: the ad downloads an app; 3: it opens a landing page. */
    public final int interactionType;
    public View expressView;
    public GMAdEcpmInfo showEcpm;

    public GMNativeAd(int interactionType) {
        this.interactionType = interactionType;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }

    public View getExpressView() {
        return expressView;
    }
}
