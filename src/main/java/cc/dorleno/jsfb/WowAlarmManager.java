/*
 * Schedules local notifications through AlarmManager and posts them when the alarm fires.
 * alarmNotify parses the JSON and wraps it in a broadcast PendingIntent keyed by the numeric id;
 * onReceive reads the same JSON back to build the notification. The id ties the steps together: it
 * is both the PendingIntent request code and the notification id, so cancelNotify with that id
 * removes the pending alarm and any shown notification. A JSONException is printed and dropped, so
 * bad JSON schedules or posts nothing.
 */
package cc.dorleno.jsfb;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Local notifications: alarmNotify schedules an alarm from the JSON that Wow.addNotify builds,
 * and this receiver posts the notification when the alarm goes off.
 */
public class WowAlarmManager extends BroadcastReceiver {
	private static final String CHANNEL_ID = "notify";
	private static final String EXTRA_JSON = "json";

	public static void alarmNotify(Context context, String json) {
		try {
			JSONObject jo = new JSONObject(json);
			PendingIntent operation = alarmIntent(context, idOf(jo), json);
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// triggerOffset is milliseconds from now in wall-clock time, which matches RTC_WAKEUP.
			// For example, an offset of 60000 fires about a minute after this call.
			long triggerAt = System.currentTimeMillis() + jo.getLong("triggerOffset");
			// Only the tag "once" gives a one-shot alarm. Any other tag, or none, repeats and then
			// requires intervalAtMillis; without it getLong throws and nothing is scheduled.
			if ("once".equals(jo.optString("tag"))) {
				alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, operation);
			} else {
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAt, jo.getLong("intervalAtMillis"), operation);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void cancelNotify(Context context, int id) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// PendingIntents match on request code and the intent's component, not on extras.
		// Rebuilding one with null JSON therefore still refers to the alarm scheduled for this id.
		alarmManager.cancel(alarmIntent(context, id, null));
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(id);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			JSONObject jo = new JSONObject(intent.getStringExtra(EXTRA_JSON));
			int id = idOf(jo);
			Intent open = new Intent().setClassName(context, jo.getString("packageName"));
			// setClassName takes the packageName value as the activity class, so that key must
			// hold a full class name. The id is reused as the request code so each notification
			// keeps its own content intent.
			PendingIntent contentIntent = PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_IMMUTABLE);
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Creating a channel whose id already exists with the same values does nothing. The
			// channel must exist before the builder below uses CHANNEL_ID.
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
			Notification notification = new Notification.Builder(context, CHANNEL_ID)
					.setSmallIcon(android.R.drawable.ic_dialog_info)
					.setTicker(jo.getString("ticker"))
					.setContentTitle(jo.getString("title"))
					.setContentText(jo.getString("text"))
					.setContentIntent(contentIntent)
					.setAutoCancel(true)
					.build();
			// Posting again with an id that is already shown replaces that notification instead of
			// adding a second one.
			notificationManager.notify(id, notification);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** The alarm of that id; the JSON rides along for the receiver. */
	private static PendingIntent alarmIntent(Context context, int id, String json) {
		Intent intent = new Intent(context, WowAlarmManager.class).putExtra(EXTRA_JSON, json);
		// FLAG_UPDATE_CURRENT makes rescheduling an id replace the stored JSON extra, so the
		// receiver shows the latest text.
		return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/** The id read as a number, as Wow.removeNotify reads the key: 0 when it is not one. */
	private static int idOf(JSONObject jo) {
		try {
			// "7" gives 7, while "abc" or a missing id give 0, so all such notifications share id
			// 0 and replace one another.
			return Integer.parseInt(jo.optString("id"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
