/*
 * Tests the start-up path. Splash moves to Splash2 either on its skip button or after a
 * three-second timer, and Splash2's continue button opens Home. Each started Intent is read from
 * the Robolectric shadow and used to build the next screen, so the extras passed between screens
 * are checked along the way.
 */
package com.pririnor.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void skipOpensSplash2AndContinueReachesHome() {
		Pushed.phone();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		splash.findViewById(R.id.skipp).performClick();
		Intent toSplash2 = shadowOf(splash).getNextStartedActivity();
		assertEquals(Splash2.class.getName(), toSplash2.getComponent().getClassName());
		// Both extras are passed as strings, not as a number and a boolean.
		assertEquals("0", toSplash2.getStringExtra("daylaunched"));
		assertEquals("false", toSplash2.getStringExtra("rateus"));
		assertTrue(splash.isFinishing());

		Splash2 splash2 = Robolectric.buildActivity(Splash2.class, toSplash2).setup().get();
		// messtitle is a static field that Splash2 fills while starting up; it begins with the
		// pushed server address.
		assertTrue(Splash2.messtitle.startsWith(Pushed.ADDRESS));
		splash2.findViewById(R.id.cont).performClick();
		Intent toHome = shadowOf(splash2).getNextStartedActivity();
		assertEquals(Home.class.getName(), toHome.getComponent().getClassName());
		// Home receives the wewant value that Splash2 holds in a static field.
		assertEquals(Splash2.wewant, toHome.getStringExtra("wewant"));

		Home home = Robolectric.buildActivity(Home.class, toHome).setup().get();
		assertEquals("Telugu Songs", ((TextView) home.findViewById(R.id.pririnor)).getText().toString());
		assertEquals("Contact Us", ((TextView) home.findViewById(R.id.contactus)).getText().toString());
	}

	@Test
	public void timerOpensSplash2AfterThreeSeconds() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Two seconds of delayed work leave Splash where it is. The third second fires the timer,
		// and the extra idle runs whatever that posted.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Splash2.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void moreAppsOpensTopTwentyApps() {
		// Pushed.splash2() returns the built Splash2 screen, so its buttons can be clicked
		// directly.
		Splash2 splash2 = Pushed.splash2();
		splash2.findViewById(R.id.moreapp).performClick();
		Intent in = shadowOf(splash2).getNextStartedActivity();
		assertEquals(Appswebview.class.getName(), in.getComponent().getClassName());
		assertEquals("http://apps.example/music/top20apps.php", in.getStringExtra("stuff"));
	}
}
