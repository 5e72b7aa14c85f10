/*
 * Checks GCMIntentService end to end under Robolectric, in three cases. First, registration
 * reaches a local RegisterServer through the JVM's http proxy settings. Second, a refused
 * registration keeps the registered-on-server flag false until the next Splash2 start. Third, a
 * pushed message is stored, broadcast and notified, and its wake lock is freed. tearDown clears
 * the proxy properties and stops any server so one test's routing never reaches the next.
 */
package com.pririnor.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.PowerManager;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.net.ServerSocket;

import server.RegisterServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	/**
	 * Set only by tests that start a server, so tearDown checks for null.
	 */
	private RegisterServer server;

	/**
	 * HttpURLConnection follows these JVM properties, so the POST goes to this local port.
	 */
	private static void proxyTo(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	@After
	public void tearDown() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		if (server != null) {
			server.stop();
		}
	}

	private static void runStartedService(Application app) {
		// The service started last is the registration request Splash2 made. Running it delivers
		// onRegistered synchronously.
		Intent registration = shadowOf(app).getNextStartedService();
		Robolectric.buildIntentService(GCMIntentService.class, registration).create().handleIntent();
	}

	@Test
	public void registrationReachesTheServer() throws Exception {
		server = new RegisterServer(0);
		proxyTo(server.port());
		Application app = RuntimeEnvironment.getApplication();
		Pushed.splash2();
		runStartedService(app);

		String regId = GCMRegistrar.getRegistrationId(app);
		// A non-empty id shows that the push library stored the registration.
		assertFalse(regId.isEmpty());
		assertEquals(1, server.registrations().size());
		// The server received DEVICE_ID, which Pushed.phone set on the telephony service.
		assertEquals(Pushed.DEVICE_ID, server.registrations().get(0).imei);
		assertEquals(regId, server.registrations().get(0).regId);
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
	}

	@Test
	public void refusedRegistrationIsRetriedByTheNextStart() throws Exception {
		int closedPort;
		// The socket is opened and closed at once, leaving a free port with no listener, so the
		// POST is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		proxyTo(closedPort);
		Application app = RuntimeEnvironment.getApplication();
		Pushed.splash2();
		runStartedService(app);
		assertFalse(GCMRegistrar.getRegistrationId(app).isEmpty());
		// The refused POST ends in the IOException branch. The registration id is kept, but the
		// server flag stays false.
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));

		server = new RegisterServer(0);
		proxyTo(server.port());
		// A fresh Splash2 with no extras retries on its own. await polls until the flag turns
		// true.
		Robolectric.buildActivity(Splash2.class, new Intent()).setup();
		Screens.await(() -> GCMRegistrar.isRegisteredOnServer(app));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
		assertEquals(GCMRegistrar.getRegistrationId(app), server.registrations().get(0).regId);
	}

	@Test
	public void messageIsStoredNotifiedAndBroadcast() {
		Application app = RuntimeEnvironment.getApplication();
		Pushed.splash2();
		// Recording the latest lock before the push lets assertNotSame prove that the message took
		// a new one.
		PowerManager.WakeLock before = ShadowPowerManager.getLatestWakeLock();
		Pushed.message("Sankranti hits", "New festival songs", "http://songs.example/sankranti.php");
		// The message wakes the phone, and Splash2's "Hello" receiver lets it sleep again.
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertNotSame(before, wakeLock);
		// Not held, because the "Hello" broadcast's receiver released it.
		assertFalse(wakeLock.isHeld());

		LyricsDbAdapter db = new LyricsDbAdapter(app).open();
		Cursor stored = db.fetchAllgcmmess1();
		// Four rows: three from phone() plus this one. Column 1 of the last row holds the message
		// text.
		stored.moveToLast();
		assertEquals(4, stored.getCount());
		assertEquals("New festival songs", stored.getString(1));
		Cursor updates = db.fetchAllgcmmess();
		assertEquals("Sankranti hits", updates.getString(updates.getColumnIndexOrThrow("messtitle")));
		assertEquals("http://songs.example/sankranti.php", updates.getString(updates.getColumnIndexOrThrow("messurl")));

		// Index 3, because the three messages from phone() broadcast first, at indexes 0 to 2.
		Intent hello = shadowOf(app).getBroadcastIntents().get(3);
		assertEquals("Hello", hello.getAction());
		assertEquals("New festival songs", hello.getStringExtra("message"));

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// All messages share notification id 0, so the one notification left is this latest
		// message.
		Notification notification = shadowOf(nm).getAllNotifications().get(0);
		// The saved intent carries this message's extras, because FLAG_UPDATE_CURRENT replaced the
		// earlier ones.
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(GCMNotification.class.getName(), open.getComponent().getClassName());
		assertEquals("Sankranti hits", open.getStringExtra("title"));
		assertEquals("New festival songs", open.getStringExtra("mess"));
		GCMNotification shown = Robolectric.buildActivity(GCMNotification.class, open).setup().get();
		assertEquals("New festival songs", ((TextView) shown.findViewById(R.id.mess)).getText().toString());
		assertEquals("Sankranti hits", shown.getTitle().toString());
	}
}
