/*
 * Holds one of the SDK's own video ads together with its listeners. A media view gets a state
 * callback bound to this holder at construction. A click opens the landing URL in a new task and
 * then dispatches event 75. release drops the view and both listeners.
 */
package com.lx.sdk.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lx.sdk.view.mc.LXMediaView;

/** The SDK's own video ad: its view (an LXMediaView for a video), its landing page and its listeners. */
public class VideoAdHolder {
    public View adView;
    public final String clickUrl;
    public AdEventListener eventListener;
    public DownloadInfoCallback downloadListener;

    public VideoAdHolder(View adView, String clickUrl) {
        this.adView = adView;
        this.clickUrl = clickUrl;
        // Only an LXMediaView gets the state callback; any other view is kept without one.
        if (adView instanceof LXMediaView) {
            ((LXMediaView) adView).setVideoStateListener(new VideoAdCallback(this));
        }
    }

    /** Opens the landing page and reports the click. */
    public void handleClick(Context context) {
        if (clickUrl != null) {
            // The new-task flag is required because the context may not be an activity.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (RuntimeException e) {
                AdLog.debug("#9 无法打开落地页: " + e);
            }
        }
        if (eventListener != null) {
            eventListener.dispatchEvent(AdEvent.withEventType(75));
        }
    }

    public void setActionListener(AdEventListener listener) {
        eventListener = listener;
    }

    public void setDownloadListener(DownloadInfoCallback listener) {
        downloadListener = listener;
    }

    /**
     * After release, a click still opens the landing page but sends no event.
     */
    public void release() {
        eventListener = null;
        downloadListener = null;
        adView = null;
    }
}
