/*
 * Receives native-ad load results from the KsAdSDK load manager. It wraps each KsNativeAd in a
 * KsNativeAdWrapper and reports the list, or a failure, to the NativeAdOwner.
 */
package com.lx.sdk.ad;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;

class KsNativeAdListener implements KsLoadManager.NativeAdListener {
    public final NativeAdOwner owner;

    public KsNativeAdListener(NativeAdOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String msg) {
        AdLog.debug("#5 native 加载失败=====> code-> " + code + " msg-> " + msg);
        owner.onAdFailed(new AdError2(code, msg));
    }

    @Override
    public void onNativeAdLoad(List<KsNativeAd> list) {
        // Results that arrive while owner.loadState is 2 are dropped with no callback; onError has
        // no such check.
        if (this.owner.loadState == 2) {
            return;
        }
        if (list != null && !list.isEmpty()) {
            AdLog.debug(new StringBuilder("#5 native 加载成功=====>").append(list.size()).toString());
            ArrayList<NativeAd> arrayList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                arrayList.add(new KsNativeAdWrapper(list.get(i)));
            }
            this.owner.onAdsLoaded(arrayList);
        } else {
            // A null or empty list is reported as failure 5004.
            this.owner.onAdFailed(new AdError2(5004, "广告返回为空！"));
        }
    }
}
