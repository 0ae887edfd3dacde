// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which can't be had here: only the
// members the app calls.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/** Loads express (template) feed ads of one ad place. */
public class BaiduNativeManager {
    public final Context context;
    public final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    /** Answers with one ad (onNativeLoad) or no fill (onNoAd). */
    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        // Parameters go unused here, so extras and the confirm policy never change the answer; the
        // SDK acts on them.
        AdServer.post(() -> {
            if (AdServer.hasAd(adPlaceId)) {
                List<ExpressResponse> ads = Collections.singletonList(new ExpressResponse(context, AdServer.ECPM_LEVELS.get(adPlaceId)));
                listener.onNativeLoad(ads);
            } else {
                listener.onNoAd(AdServer.NO_AD, AdServer.NO_AD_MESSAGE);
            }
        });
    }

    public interface ExpressAdListener {
        void onNativeFail(int code, String message);

        void onNativeLoad(List<ExpressResponse> ads);

        void onNoAd(int code, String message);

        void onLpClosed();

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();
    }
}
