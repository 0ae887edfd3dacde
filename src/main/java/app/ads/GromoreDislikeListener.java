/*
 * Passes the dislike dialog's choice to a FeedHolder: picking an option logs a close for the
 * holder's scene and calls onClose, while cancel, refuse and show do nothing.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.bytedance.msdk.api.v2.GMDislikeCallback;

import logging.Logger;

public final class GromoreDislikeListener implements GMDislikeCallback
{
    public final FeedHolder owner;

    @Override
    public final void onCancel()
    {
    }

    @Override
    public final void onRefuse()
    {
    }

    /**
     * The chosen position and value are not inspected, so every selection closes the ad.
     */
    @Override
    public final void onSelected(int position, @Nullable String value)
    {
        Logger.debug("ad_log", new StringBuilder("gromore ").append(owner.scene).append(" close").toString());
        owner.onClose();
    }

    @Override
    public final void onShow()
    {
    }

    public GromoreDislikeListener(FeedHolder holder)
    {
        owner = holder;
    }
}
