/*
 * CreateChannelTask creates the push notification channel, named from a string resource, and
 * records in NotificationManagerHelper that it did. Once that flag is set, later runs create
 * nothing.
 */
package app.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pushstate.NotificationManagerHelper;

@RunWith(RobolectricTestRunner.class)
public class CreateChannelTaskTest {
    @Test
    public void createsTheChannelOnceNamedFromTheString() {
        Context context = RuntimeEnvironment.getApplication();
        // The flag is a shared singleton, so it is cleared first to make this run create the
        // channel.
        NotificationManagerHelper.getInstance().setChannelCreated(false);
        new CreateChannelTask(new NotificationChannelHelper(), context).run();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        NotificationChannel channel = manager.getNotificationChannel("Heytap PUSH");
        assertNotNull(channel);
        assertEquals("System Default Channel", channel.getName().toString());
        assertTrue(NotificationManagerHelper.getInstance().isChannelCreated());
        manager.deleteNotificationChannel("Heytap PUSH");
        // The flag is still set, so the deleted channel stays gone.
        new CreateChannelTask(new NotificationChannelHelper(), context).run();
        assertEquals(null, manager.getNotificationChannel("Heytap PUSH"));
    }
}
