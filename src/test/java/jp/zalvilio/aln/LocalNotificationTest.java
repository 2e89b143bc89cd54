/*
 * Tests LocalNotification and NotificationReceiver under Robolectric: scheduling an alarm, posting
 * the notification when the alarm fires, replacing an alarm when an id is scheduled again,
 * cancelling it, and a broadcast that carries no extras. Alarms are fired by sending their
 * PendingIntent and idling the main looper, then the posted notification is read from the
 * NotificationManager shadow.
 */
package jp.zalvilio.aln;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import jp.zalvilio.nob.mainactivity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void appStart() {
        // MainActivity is set up before each test.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void scheduledNotificationIsPostedWhenItsAlarmFires() throws Exception {
        long before = System.currentTimeMillis();
        new LocalNotification().SendNotification(5, "T", "M", 60);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The alarm is due 60 seconds after the call, so the delay given in seconds is converted
        // to milliseconds: 60 becomes 60000.
        assertTrue(alarm.triggerAtTime >= before + 60000 && alarm.triggerAtTime <= System.currentTimeMillis() + 60000);

        // Sending the PendingIntent broadcasts to the receiver, and the idle lets it run and post
        // the notification.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification posted = shadowOf(notifications).getNotification(5);
        assertEquals("T", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("M", posted.extras.getString(Notification.EXTRA_TEXT));
        // The notification's number is the same value as its id, 5.
        assertEquals(5, posted.number);
        // The small icon is the app's ic_launcher drawable, the notification cancels itself when
        // tapped, and its tap opens MainActivity.
        assertEquals(app.getResources().getIdentifier("ic_launcher", "drawable", app.getPackageName()),
                posted.getSmallIcon().getResId());
        assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(new ComponentName(app, MainActivity.class),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent());
    }

    @Test
    public void resendReplacesTheAlarmAndCancelRemovesIt() {
        LocalNotification notification = new LocalNotification();
        notification.SendNotification(5, "T", "M", 60);
        notification.SendNotification(5, "T2", "M2", 120);
        // Scheduling id 5 again leaves one alarm, and its intent now carries the newer title in
        // the "TITLE" extra.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals("T2", shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent().getStringExtra("TITLE"));

        notification.CancelNotification(5);
        // Cancelling by id removes that alarm.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void broadcastWithoutExtrasPostsIdZeroWithoutTitle() {
        // With no extras the receiver posts id 0 and leaves the title unset.
        new NotificationReceiver().onReceive(app, new Intent());
        Notification posted = shadowOf(notifications).getNotification(0);
        assertNull(posted.extras.getCharSequence(Notification.EXTRA_TITLE));
    }
}
