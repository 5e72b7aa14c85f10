/*
 * Tests the Telugu category screen. A category button starts ShowingWebview on that category's
 * page of the pushed server, and a rate-us dialog appears on a set launch. The launch count lives
 * in the rate_app SharedPreferences, which the test presets before building the screen.
 */
package com.pririnor.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TeluguTest {

	@Test
	public void categoryOpensItsPageOnThePushedServer() throws InterruptedException {
		Pushed.splash2();
		Telugu telugu = Robolectric.buildActivity(Telugu.class).setup().get();
		telugu.findViewById(R.id.top20telugu).performClick();
		Screens.awaitStarted(telugu);
		Intent in = shadowOf(telugu).getNextStartedActivity();
		assertEquals(ShowingWebview.class.getName(), in.getComponent().getClassName());
		assertEquals("Top 20 Songs", in.getStringExtra("mytitle"));
		// The page URL gets anr and pswd appended, with pswd taken from
		// Splash2.wewantitdudeatanycost.
		assertEquals("http://" + Pushed.ADDRESS + "/top20Telugu.php?&anr=1.0&pswd="
				+ Splash2.wewantitdudeatanycost, in.getStringExtra("stuff"));
	}

	@Test
	public void rateDialogShowsOnTheTenthLaunch() {
		Pushed.splash2();
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("rate_app", 0);
		// With 8 stored, the first build (launch nine) shows no dialog and the second (launch ten)
		// does, so each build counts one launch.
		prefs.edit().putLong("launch_count", 8).commit();
		Robolectric.buildActivity(Telugu.class).setup();
		assertEquals(null, ShadowDialog.getLatestDialog());

		Telugu telugu = Robolectric.buildActivity(Telugu.class).setup().get();
		Dialog rate = ShadowDialog.getLatestDialog();
		assertEquals("Rate us !", ((TextView) rate.findViewById(R.id.dtitle)).getText().toString());
		// OK opens the app's market page and records dontshowagainnnn in the same preferences.
		rate.findViewById(R.id.dok).performClick();
		assertEquals("market://details?id=com.pririnor.pop", shadowOf(telugu).getNextStartedActivity().getDataString());
		assertTrue(prefs.getBoolean("dontshowagainnnn", false));
	}
}
