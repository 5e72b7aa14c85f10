/*
 * Handles the push service's two callbacks. onRegistered hands the new registration id, with the
 * device id held in Splash2.imei, to ServerUtilities.register. onMessage reads the title, message
 * and url extras and stamps them with the current local date and time. It writes that row into
 * both update tables through LyricsDbAdapter, then wakes the device, broadcasts the message text
 * and posts a notification that opens GCMNotification. The wake lock stays held here until
 * WakeLocker.release is called, which PushTest shows happening in Splash2's "Hello" receiver.
 */
package com.pririnor.pop;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;

import java.text.DateFormat;
import java.util.Date;

/**
 * Receives what the push service sends: the registration id, passed on to the app's server, and
 * the music update messages, which are stored, broadcast and shown as a notification.
 */
public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		// The base class registers with the push service under this sender id.
		super(CommonUtilities.SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		// Splash2.imei is read when the callback runs. If it is still null, ServerUtilities sends
		// the text "null" as the id.
		ServerUtilities.register(context, Splash2.imei, registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		String title = intent.getStringExtra("title");
		String message = intent.getStringExtra(CommonUtilities.EXTRA_MESSAGE);
		String url = intent.getStringExtra("url");
		// The stamp uses the device's default locale, so the stored text differs between locales.
		String date = DateFormat.getDateTimeInstance().format(new Date());

		// Not closed: the database handle is static and shared with the open screens.
		LyricsDbAdapter dbHelper = new LyricsDbAdapter(context);
		dbHelper.open();
		// Both tables get the same four values. LyricsTest shows that a database upgrade empties
		// the gcmmess table but keeps the gcmmess1 row.
		dbHelper.insertgcmmess1(date, title, message, url);
		dbHelper.insertgcmmess(date, title, message, url);

		// The lock is taken before the broadcast so the device is awake while the message is
		// handled.
		WakeLocker.acquire(context);
		CommonUtilities.displayMessage(context, message);
		generateNotification(context, title, message);
	}

	private static void generateNotification(Context context, String title, String message) {
		Intent notificationIntent = new Intent(context, GCMNotification.class);
		notificationIntent.putExtra("title", title);
		notificationIntent.putExtra("mess", message);
		// NEW_TASK is needed because a service context has no task of its own. CLEAR_TOP reuses a
		// GCMNotification that is already on top of the stack.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Every notification uses request code 0, so they all share one PendingIntent.
		// FLAG_UPDATE_CURRENT overwrites its title and mess extras with the newest message.
		PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(title)
				.setContentText(message)
				.setWhen(System.currentTimeMillis())
				.setContentIntent(intent)
				.setAutoCancel(true)
				.build();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id 0 makes each message replace the previous notification instead of adding
		// another.
		notificationManager.notify(0, notification);
	}
}
