/*
 * Creates the app's notification channel with a fixed id and default importance, and reports
 * whether it did.
 */
package app.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import java.util.Objects;

public final class NotificationChannelHelper
{
    static final String DEFAULT_CHANNEL_CONTENT = "System Default Channel";

    /**
     * Throws NullPointerException for a null helper; a null context or a missing
     * NotificationManager returns false without creating anything.
     */
    public static boolean createChannel(NotificationChannelHelper helper, Context context, String name)
    {
        Objects.requireNonNull(helper);
        if (context != null)
        {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null)
            {
                manager.createNotificationChannel(new NotificationChannel("Heytap PUSH", name, NotificationManager.IMPORTANCE_DEFAULT));
                return true;
            }
        }
        return false;
    }
}
