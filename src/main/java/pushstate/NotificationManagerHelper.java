/*
 * Eager process-wide singleton holding one volatile flag. The flag starts false in each new
 * process, and volatile makes a change made on one thread visible to others.
 */
package pushstate;

/** Remembers whether the push notification channel has been created in this process. */
public final class NotificationManagerHelper
{
    private static final NotificationManagerHelper INSTANCE = new NotificationManagerHelper();

    private volatile boolean channelCreated;

    public static NotificationManagerHelper getInstance()
    {
        return INSTANCE;
    }

    public boolean isChannelCreated()
    {
        return channelCreated;
    }

    public void setChannelCreated(boolean created)
    {
        channelCreated = created;
    }
}
