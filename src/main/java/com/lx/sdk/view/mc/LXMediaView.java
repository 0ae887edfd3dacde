/*
 * Wraps a VideoView that fills the frame and forwards its events to one VideoStateListener.
 * Setting a path makes the VideoView prepare the video, and the prepared callback calls start, so
 * playback begins as soon as the video is ready. Completion, errors and clicks on the frame reach
 * the listener only when one is set. start, pause, stop and reload act on the VideoView first and
 * then tell the listener.
 */
package com.lx.sdk.view.mc;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

/** The SDK's video view: plays the ad's video and tells its listener what the video does. */
public class LXMediaView extends FrameLayout {
    /** What the video does. */
    public interface VideoStateListener {
        void onVideoPause();

        void onVideoStart();

        void onVideoComplete();

        void onVideoReload();

        void onVideoStop();

        void onVideoClick(View view);

        void onVideoError(int what, String extra);
    }

    public final VideoView videoView;
    public VideoStateListener listener;
    public String path;

    public LXMediaView(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(mp -> start());
        videoView.setOnCompletionListener(mp -> {
            if (listener != null) listener.onVideoComplete();
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            if (listener != null) listener.onVideoError(what, String.valueOf(extra));
            // Returning true marks the error as handled, so VideoView shows no error dialog and
            // does not call the completion listener.
            return true;
        });
        setOnClickListener(v -> {
            if (listener != null) listener.onVideoClick(v);
        });
    }

    public void setVideoStateListener(VideoStateListener listener) {
        this.listener = listener;
    }

    public void setVideoPath(String path) {
        this.path = path;
        videoView.setVideoPath(path);
    }

    public void start() {
        videoView.start();
        if (listener != null) listener.onVideoStart();
    }

    public void pause() {
        videoView.pause();
        if (listener != null) listener.onVideoPause();
    }

    public void stop() {
        videoView.stopPlayback();
        if (listener != null) listener.onVideoStop();
    }

    /** Loads the video again from its path (after an error). */
    public void reload() {
        // Setting the same path again makes the VideoView prepare it again, and the prepared
        // listener then restarts playback.
        videoView.setVideoPath(path);
        if (listener != null) listener.onVideoReload();
    }
}
