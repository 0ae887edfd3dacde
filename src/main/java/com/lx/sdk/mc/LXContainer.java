/*
 * A FrameLayout with only the context constructor, so it is built in code and cannot be inflated
 * from XML.
 */
package com.lx.sdk.mc;

import android.content.Context;
import android.widget.FrameLayout;

/** The SDK's container view that an ad view is hosted in. */
public class LXContainer extends FrameLayout {
    public LXContainer(Context context) {
        super(context);
    }
}
