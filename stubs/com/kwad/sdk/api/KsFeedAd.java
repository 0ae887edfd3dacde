// Stand-in for the Kuaishou SDK's feed ad (com.kwad.sdk.api.KsFeedAd).
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class KsFeedAd extends KsAd {
    private View feedView;

    public KsFeedAd(int ecpm) {
        super(ecpm);
    }

    /** The ad's view, made on the first call. */
    public View getFeedView(Context context) {
        if (feedView == null) {
            feedView = new View(context);
            feedView.setBackgroundColor(Color.DKGRAY);
        }
        return feedView;
    }
}
