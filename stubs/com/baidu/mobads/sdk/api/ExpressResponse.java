// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which can't be had here: only the
// members the app calls.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** A loaded express feed ad: {@link #render()} answers onAdRenderSuccess with the ad's view. */
public class ExpressResponse {
    public final Context context;
    private final String ecpmLevel;
    /** What a click does: 2 downloads an app, 1 opens a landing page. */
    public int adActionType;
    public ExpressInteractionListener listener;

    public ExpressResponse(Context context, String ecpmLevel) {
        this.context = context;
        this.ecpmLevel = ecpmLevel;
    }

    /** The eCPM level the ad server gave the ad's place. */
    public String getECPMLevel() {
        return ecpmLevel;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        // Rendering never fails here and gives an empty dark grey view sized 0 by 0; the SDK draws
        // the ad's content and can report onAdRenderFail.
        AdServer.post(() -> {
            View adView = new View(context);
            adView.setBackgroundColor(Color.DKGRAY);
            listener.onAdRenderSuccess(adView, 0f, 0f);
        });
    }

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
