/*
 * Runs the app from launch to Home in one Robolectric test and prints what the screen would show.
 * The JVM's http proxy settings point at a local RegisterServer, so the registration POST reaches
 * it whatever host SERVER_URL names. The test then steps through Splash's timer, Splash2, the
 * registration service Splash2 started, and Splash2's continue button. The finally block clears
 * the proxy and stops the server so later tests are not routed through it.
 */
package com.pririnor.pop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.RegisterServer;

/**
 * Starts the app in its host as a phone would: mvn -B -q test -Dtest=LaunchApp
 * The host's part is the device id, the register.php stand-in behind the JVM's http proxy
 * settings, and three push messages; the app's own classes do the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		// Port 0 lets the system pick a free port, which port() reads back.
		RegisterServer server = new RegisterServer(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		try {
			Application app = RuntimeEnvironment.getApplication();
			// Sets the device id and pushes three updates before Splash starts.
			Pushed.phone();

			Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Splash splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
			// Advancing the main looper three seconds lets Splash's timer finish and start
			// Splash2.
			ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
			Splash2 splash2 = Robolectric.buildActivity(Splash2.class,
					shadowOf(splash).getNextStartedActivity()).setup().get();
			// Runs the registration service Splash2 started, synchronously, so onRegistered posts
			// to the server before the printout.
			Robolectric.buildIntentService(GCMIntentService.class,
					shadowOf(app).getNextStartedService()).create().handleIntent();

			splash2.findViewById(R.id.cont).performClick();
			Home home = Robolectric.buildActivity(Home.class,
					shadowOf(splash2).getNextStartedActivity()).setup().get();
			System.out.println("Home: " + home.getTitle());
			// The entries are found as the parent of one known entry. Every child is cast to
			// TextView.
			ViewGroup entries = (ViewGroup) home.findViewById(R.id.pririnor).getParent();
			for (int i = 0; i < entries.getChildCount(); i++) {
				System.out.println("  " + ((TextView) entries.getChildAt(i)).getText());
			}
			System.out.println("Registered on the server: " + server.registrations());
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			server.stop();
		}
	}
}
