package com.lx.sdk.ad;

import com.kwad.sdk.api.KsFullScreenVideoAd;

class FullScreenAdForwarder implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final KsAdAdapter owner;

    public FullScreenAdForwarder(KsAdAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onAdClicked() {
        AdLog.info("#5 inter full 点击---->");
        AdEventListener listener = owner.listener;
        if (listener != null) {
            androidx.constraintlayout.solver.b_2.i(75, listener);
        }
    }

    @Override
    public void onPageDismiss() {
        AdLog.info("#5 inter full 关闭---->");
        AdEventListener listener = owner.listener;
        if (listener != null) {
            androidx.constraintlayout.solver.b_2.i(77, listener);
        }
    }

    @Override
    public void onSkippedVideo() {
        AdLog.info("#5 inter full 视频跳过---->");
    }

    @Override
    public void onVideoPlayEnd() {
        AdLog.info("#5 inter full 视频完成---->");
        AdEventListener listener = owner.listener;
        if (listener != null) {
            androidx.constraintlayout.solver.b_2.i(84, listener);
        }
    }

    @Override
    public void onVideoPlayError(int code, int msg) {
        AdLog.info("#5 inter full 错误---->" + code + " msg->" + msg);
        AdEventListener listener = owner.listener;
        if (listener != null) {
            androidx.core.util.a_2.e(5003, "视频素材错误 !", aegon.chrome.base.c_2.b(71), listener);
        }
    }

    @Override
    public void onVideoPlayStart() {
        AdLog.info("#5 inter full 展开---->");
        AdEventListener listener = owner.listener;
        if (listener != null) {
            androidx.constraintlayout.solver.b_2.i(88, listener);
        }
        AdLog.info("#5 inter full 曝光---->");
        AdEventListener exposeListener = owner.listener;
        if (exposeListener != null) {
            androidx.constraintlayout.solver.b_2.i(76, exposeListener);
        }
        AdLog.info("#5 inter full开始播放---->");
        AdEventListener startListener = owner.listener;
        if (startListener != null) {
            androidx.constraintlayout.solver.b_2.i(83, startListener);
        }
    }
}
