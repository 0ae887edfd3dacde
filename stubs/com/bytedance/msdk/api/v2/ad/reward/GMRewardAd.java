// Stand-in for the GroMore mediation SDK (com.bytedance.msdk.api.v2.ad.reward), which can't be had here: only the
// members the app calls.
package com.bytedance.msdk.api.v2.ad.reward;
import com.bytedance.msdk.api.GMAdEcpmInfo;

/** A loaded mediated reward video ad, and the network that served it once shown. */
public class GMRewardAd {
    public GMAdEcpmInfo showEcpm;

    public GMAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }
}
