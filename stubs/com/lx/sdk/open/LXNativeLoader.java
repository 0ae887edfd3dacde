// Stand-in for the LX ad SDK's open API (com.lx.sdk.open), which can't be had here: only the
// members the app calls.
package com.lx.sdk.open;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads native ads: answers onAdLoaded with every ad the server has for the position (none when it
 * has none), or onFailed for a position it does not know.
 */
public class LXNativeLoader {
    public final Context context;
    /** 1: ask the user before an ad downloads an app. */
    public int downloadConfirmStatus;
    /** 0: videos play on any network. */
    public int videoPlayStatus;

    public LXNativeLoader(Context context) {
        this.context = context;
    }

    public void setDownloadConfirmStatus(int status) {
        downloadConfirmStatus = status;
    }

    public void setVideoPlayStatus(int status) {
        videoPlayStatus = status;
    }

    public void load(String posId, LXNativeLoadListener listener) {
        AdServer.post(() -> {
            Integer count = AdServer.ADS.get(posId);
            if (count == null) {
                listener.onFailed(AdServer.noAd());
                return;
            }
            List<LXNativeData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) ads.add(new LXNativeData(posId));
            listener.onAdLoaded(ads);
        });
    }
}
