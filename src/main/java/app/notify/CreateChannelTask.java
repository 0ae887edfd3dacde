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
        // Returns early once creation has been recorded; a failed attempt records false, so the
        // next run tries again.
        if (NotificationManagerHelper.getInstance().isChannelCreated())
        {
            return;
        }
        String content = context.getString(R$string.system_default_channel);
        // Falls back to the built-in English name when the resource string is empty.
        if (TextUtils.isEmpty(content))
        {
            content = NotificationChannelHelper.DEFAULT_CHANNEL_CONTENT;
        }
        boolean flag = NotificationChannelHelper.createChannel(helper, context, content);
        NotificationManagerHelper.getInstance().setChannelCreated(flag);
    }
}
