// Stand-in for the GDT SDK's express ad view (com.qq.e.ads.nativ.NativeExpressADView): a plain
// placeholder, 200 dp high; the listener hears it exposed once attached, and clicked when it is.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {
    public final NativeExpressAD.NativeExpressADListener listener;
    public NativeExpressMediaListener mediaListener;
    private final int ecpm;

    public NativeExpressADView(Context context, int ecpm, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.ecpm = ecpm;
        this.listener = listener;
        setBackgroundColor(Color.GRAY);
        setMinimumHeight((int) (200 * context.getResources().getDisplayMetrics().density));
        setOnClickListener(v -> listener.onADClicked(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onADExposure(this);
    }

    public int getECPM() {
        return ecpm;
    }

    /** The ad's pattern type: 1 picture, 2 video. */
    public int adPatternType = 1;

    public AdData getBoundData() {
        return () -> adPatternType;
    }

    /**
     * Only stored here: no video event ever reaches this listener, while the SDK reports them for
     * video ads.
     */
    public void setMediaListener(NativeExpressMediaListener listener) {
        mediaListener = listener;
    }

    /** Lays the ad out: the listener hears it rendered. */
    public void render() {
        listener.onRenderSuccess(this);
    }

    public void destroy() {
        removeAllViews();
    }
}
