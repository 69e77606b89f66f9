/*
 * Exercises notifications end to end through Wow.addNotify and Wow.removeNotify under Robolectric,
 * then reads back what the shadow alarm and notification managers recorded. An alarm going off is
 * simulated by sending its PendingIntent and idling the main looper, which delivers the broadcast
 * to the receiver.
 */
package cc.dorleno.jsfb;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class WowAlarmManagerTest {
	private ShadowAlarmManager alarms;
	private ShadowNotificationManager notifications;

	@Before
	public void launch() {
		// The shadows record every alarm set and every notification posted, so the tests read them
		// back instead of waiting for real time.
		Wow wow = Robolectric.buildActivity(Wow.class).setup().get();
		alarms = shadowOf((AlarmManager) wow.getSystemService(Context.ALARM_SERVICE));
		notifications = shadowOf((NotificationManager) wow.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void oneShotIsScheduledAtItsOffsetAndPostedWhenItGoesOff() throws Exception {
		long before = System.currentTimeMillis();
		Wow.addNotify("Energy", "Your energy is full", 60000, "7", 0);
		long after = System.currentTimeMillis();

		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// alarmNotify reads the clock itself, so the trigger time is bounded by readings taken
		// around the call. For example, before 1000 and after 1003 accept any value from 61000 to
		// 61003.
		assertTrue(alarm.getTriggerAtMs() >= before + 60000 && alarm.getTriggerAtMs() <= after + 60000);
		// An interval of 0 passed to addNotify leads to a one-shot alarm, which the zero interval
		// shows.
		assertEquals(0, alarm.getIntervalMs());

		alarm.operation.send();
		// The broadcast is queued on the main looper, so onReceive has not run until the looper is
		// idled.
		shadowOf(getMainLooper()).idle();
		Notification notification = notifications.getNotification(7);
		assertEquals("Energy", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Your energy is full", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("Your energy is full", notification.tickerText);
		// The content intent opens Wow, so the notification JSON named Wow's class.
		assertEquals(Wow.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void repeatingIsScheduledWithItsInterval() {
		Wow.addNotify("Gift", "A gift waits", 1000, "8", 3600000);

		assertEquals(3600000, alarms.getNextScheduledAlarm().getIntervalMs());
	}

	@Test
	public void removeNotifyCancelsAlarmAndNotification() throws Exception {
		Wow.addNotify("Energy", "Your energy is full", 0, "7", 0);
		alarms.getNextScheduledAlarm().operation.send();
		shadowOf(getMainLooper()).idle();
		// The first alarm fired at once (offset 0) and posted a notification; a second alarm for
		// the same id is now pending. removeNotify must therefore clear both.
		Wow.addNotify("Energy", "Your energy is full", 60000, "7", 0);

		Wow.removeNotify("7");
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertNull(notifications.getNotification(7));
	}
}
