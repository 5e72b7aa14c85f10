/*
 * Test helper that plays the device and the push service. message builds the RECEIVE intent the
 * push library hands to onMessage and runs GCMIntentService on it synchronously. phone grants
 * READ_PHONE_STATE, sets the device id and pushes three updates. splash2 does all that and then
 * opens Splash2 with the extras Splash sends on a first run.
 */
package com.pririnor.pop;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;

/** Does the phone's part: its device id, and push messages delivered as the push service would. */
final class Pushed {
	/**
	 * A fixed id, so tests can compare it with what the server received.
	 */
	static final String DEVICE_ID = "356938035643809";
	/** The third message starts with the server address the screens use (this machine). */
	static final String ADDRESS = "localhost:18080/tel";

	static void message(String title, String message, String url) {
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
		intent.putExtra("title", title);
		// Must match CommonUtilities.EXTRA_MESSAGE. PushTest reads the same key from the
		// broadcast.
		intent.putExtra("message", message);
		intent.putExtra("url", url);
		Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
	}

	static void phone() {
		Application app = RuntimeEnvironment.getApplication();
		// The permission is granted before the id is set, so the app is allowed to read it.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
		message("New songs", "Fresh Telugu songs added", "http://songs.example/new.php");
		message("Top 20", "This week's top 20", "http://songs.example/top20.php");
		// Pushed last, so this is the newest row in the update list.
		message("Server", ADDRESS + "ugu/songs", "http://songs.example/server.php");
	}

	/** The phone with three messages, launched up to Splash2 as Splash opens it. */
	static Splash2 splash2() {
		phone();
		Intent in = new Intent(RuntimeEnvironment.getApplication(), Splash2.class);
		// These are the strings openSplash2 sends when the rate_app preferences are empty.
		in.putExtra("daylaunched", "0");
		in.putExtra("rateus", "false");
		return Robolectric.buildActivity(Splash2.class, in).setup().get();
	}
}
