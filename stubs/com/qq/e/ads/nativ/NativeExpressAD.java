// Stand-in for the GDT SDK's express ad loader (com.qq.e.ads.nativ.NativeExpressAD). A load answers
// at once: onNoAD with no fill for a position the ad server has no ad for, or onADLoaded with the
// views asked for, each served at the position's eCPM.
package com.qq.e.ads.nativ;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.AdServer;
import com.qq.e.comm.util.AdError;

public class NativeExpressAD {
    private final Context context;
    public final ADSize size;
    public final String posId;
    public final NativeExpressADListener listener;
    public VideoOption videoOption;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
        videoOption = option;
    }

    /**
     * Answers before returning in this stub; the SDK reports onADLoaded or onNoAD later, once its
     * network request ends.
     */
    public void loadAD(int count) {
        if (!AdServer.ECPMS.containsKey(posId)) {
            listener.onNoAD(AdServer.noAd());
            return;
        }
        List<NativeExpressADView> views = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            views.add(new NativeExpressADView(context, AdServer.ECPMS.get(posId), listener));
        }
        listener.onADLoaded(views);
    }

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onNoAD(AdError error);
    }
}
