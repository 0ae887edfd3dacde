/*
 * Runnable that sets up the default notification channel once. It returns early if the shared
 * NotificationManagerHelper already records a channel; otherwise it creates one named from a
 * string resource and stores whether creation succeeded.
 */
package app.notify;

import android.content.Context;
import android.text.TextUtils;

import com.pushsdk.R$string;

import pushstate.NotificationManagerHelper;

public final class CreateChannelTask implements Runnable
{
    public final NotificationChannelHelper helper;

    public final Context context;

    public CreateChannelTask(NotificationChannelHelper channelHelper, Context ctx)
    {
        helper = channelHelper;
        context = ctx;
    }

    @Override
    public final void run()
    {
        if (NotificationManagerHelper.getInstance().isChannelCreated())
        {
            return;
        }
        String channelName = context.getString(R$string.system_default_channel);
        // An empty resource string falls back to DEFAULT_CHANNEL_CONTENT.
        if (TextUtils.isEmpty(channelName))
        {
            channelName = NotificationChannelHelper.DEFAULT_CHANNEL_CONTENT;
        }
        boolean created = NotificationChannelHelper.createChannel(helper, context, channelName);
        // A false result is stored as well, so a later run tries again.
        NotificationManagerHelper.getInstance().setChannelCreated(created);
    }
}
