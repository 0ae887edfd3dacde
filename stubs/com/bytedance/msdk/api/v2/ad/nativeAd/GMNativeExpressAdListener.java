// Stand-in for the GroMore mediation SDK (com.bytedance.msdk.api.v2.ad.nativeAd), which can't be had here: only the
// members the app calls.
package com.bytedance.msdk.api.v2.ad.nativeAd;
import android.view.View;

/** What happens to a mediated express ad. */
public interface GMNativeExpressAdListener {
    void onAdClick();

    void onAdShow();

    void onRenderFail(View view, String message, int code);

    void onRenderSuccess(float width, float height);
}
