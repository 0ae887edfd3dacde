package com.lx.sdk.a.mc;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.lx.sdk.ad.AdEvent;
import com.lx.sdk.ad.AdEventListener;
import com.lx.sdk.ad.VideoAdHolder;

/** A dialog showing the SDK's own video ad, with a close button (77 on close). */
public class InterstitialDialog extends Dialog {
    public final VideoAdHolder holder;
    public final AdEventListener listener;
    public boolean shown;

    public InterstitialDialog(Activity activity, VideoAdHolder holder, AdEventListener listener) {
        super(activity);
        this.holder = holder;
        this.listener = listener;
        FrameLayout root = new FrameLayout(activity);
        if (holder != null && holder.adView != null) {
            if (holder.adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) holder.adView.getParent()).removeView(holder.adView);
            }
            holder.adView.setOnClickListener(v -> holder.handleClick(v.getContext()));
            root.addView(holder.adView);
        }
        Button close = new Button(activity);
        close.setText("关闭");
        close.setOnClickListener(v -> dismiss());
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        setOnDismissListener(d -> {
            if (listener != null) {
                listener.dispatchEvent(AdEvent.withEventType(77));
            }
        });
    }

    /** Shown once, and only with an ad to show. */
    public boolean canShow() {
        return !shown && holder != null && holder.adView != null;
    }

    @Override
    public void show() {
        shown = true;
        super.show();
    }
}
