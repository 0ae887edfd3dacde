/*
 * Turns LXMediaView video state callbacks into AdEvents on the VideoAdHolder's current
 * eventListener: pause 82, start 83, complete 84, error 85, reload 86, stop 87. Clicks go instead
 * to the holder's handleClick with the clicked view's context.
 */
package com.lx.sdk.ad;

import android.view.View;

import com.lx.sdk.view.mc.LXMediaView;

class VideoAdCallback implements LXMediaView.VideoStateListener {
    public final VideoAdHolder owner;

    public VideoAdCallback(VideoAdHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onVideoPause() {
        AdLog.debug("#9 视频暂停-->");
        // The listener is read from the holder on every callback, so a listener set or cleared
        // later is honoured; with a null listener the callback only logs.
        AdEventListener listener = owner.eventListener;
        if (listener != null) {
            listener.dispatchEvent(AdEvent.withEventType(82));
        }
    }

    @Override
    public void onVideoStart() {
        AdLog.debug("#9 视频开始-->");
        AdEventListener listener = owner.eventListener;
        if (listener != null) {
            listener.dispatchEvent(AdEvent.withEventType(83));
        }
    }

    @Override
    public void onVideoComplete() {
        AdLog.debug("#9 视频播放完成-->");
        AdEventListener listener = owner.eventListener;
        if (listener != null) {
            listener.dispatchEvent(AdEvent.withEventType(84));
        }
    }

    @Override
    public void onVideoReload() {
        AdLog.debug("#9 视频重载-->");
        AdEventListener listener = owner.eventListener;
        if (listener != null) {
            listener.dispatchEvent(AdEvent.withEventType(86));
        }
    }

    @Override
    public void onVideoStop() {
        AdLog.debug("#9 视频停止-->");
        AdEventListener listener = owner.eventListener;
        if (listener != null) {
            listener.dispatchEvent(AdEvent.withEventType(87));
        }
    }

    @Override
    public void onVideoClick(View view) {
        AdLog.info("#9 视频点击-->");
        // No event is dispatched here, and view must be non-null because its context is taken
        // directly.
        owner.handleClick(view.getContext());
    }

    @Override
    public void onVideoError(int what, String extra) {
        AdLog.info("#9 视频错误-->");
        AdEventListener listener = owner.eventListener;
        if (listener != null) {
            // The player's what and extra values become the code and message of the attached
            // AdError2.
            listener.dispatchEvent(AdEvent.withEventType(85).setError(new AdError2(what, extra)));
        }
    }
}
