// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which can't be had here: only the
// members the app calls.
package com.baidu.mobads.sdk.api;

import android.view.View;

/** A loaded express feed ad. */
public class ExpressResponse {
    /** What a click does: 2 downloads an app, 1 opens a landing page. */
    public int adActionType;

    public int getAdActionType() {
        return adActionType;
    }

    /** What the user does with the rendered ad. */
    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String message, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }
}
