// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which can't be had here: only the
// members the app calls.
package com.baidu.mobads.sdk.api;

import android.content.Context;

/** A full-screen video ad: {@link #load()} answers onAdLoaded (then onVideoDownloadSuccess) or onAdFailed. */
public class FullScreenVideoAd extends VideoAd<FullScreenVideoAd.FullScreenVideoAdListener> {
    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener) {
        super(context, adPlaceId, listener);
    }

    public interface FullScreenVideoAdListener extends VideoAd.Listener {
    }
}
