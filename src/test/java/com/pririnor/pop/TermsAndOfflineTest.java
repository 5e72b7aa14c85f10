/*
 * Tests the Terms page and how the screens behave with no network. offline() clears the active
 * network on the shadow ConnectivityManager, so screens built afterwards see none. showing()
 * counts the dialogs that are still open across all screens.
 */
package com.pririnor.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TermsAndOfflineTest {

	@Test
	public void termsLoadTheAssetPage() {
		// Terms takes its page and title from the same stuff and mytitle extras that
		// ShowingWebview uses.
		Intent in = new Intent().putExtra("stuff", "file:///android_asset/terms.html")
				.putExtra("mytitle", "Terms and Conditions");
		Terms terms = Robolectric.buildActivity(Terms.class, in).setup().get();
		assertEquals("Terms and Conditions", terms.getTitle().toString());
		assertEquals("file:///android_asset/terms.html",
				shadowOf((WebView) terms.findViewById(R.id.appswebview)).getLastLoadedUrl());
	}

	private static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	private static long showing() {
		// getShownDialogs also keeps dialogs that have closed, so only those still showing are
		// counted.
		return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count();
	}

	@Test
	public void offlineResumeOffersSettingsOrLeaves() {
		offline();
		ViewLyrics screen = Robolectric.buildActivity(ViewLyrics.class).setup().get();
		// With no network, the new screen shows its connection dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Unable to connect", ((TextView) dialog.findViewById(R.id.dtitle)).getText().toString());

		// OK opens the system settings and closes the dialog; cancel then finishes the screen.
		dialog.findViewById(R.id.dok).performClick();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
		assertFalse(dialog.isShowing());
		dialog.findViewById(R.id.dcancel).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void pagesOpenedOfflineShowOneDialog() {
		offline();
		Robolectric.buildActivity(Appswebview.class, new Intent().putExtra("stuff", "http://apps.example/")).setup();
		// Each screen opened offline adds exactly one showing dialog: 1, then 2.
		assertEquals(1, showing());
		Robolectric.buildActivity(ShowingWebview.class, new Intent().putExtra("stuff", "http://x/")).setup();
		assertEquals(2, showing());
	}
}
