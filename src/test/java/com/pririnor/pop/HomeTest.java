/*
 * Checks Home under Robolectric: its first-run terms dialog and every entry it opens. The dialog
 * depends on the RUNFIRST2 flag in the default shared preferences. The first two tests start with
 * no flag and get the dialog; the last two store false first so Home starts without it. Each click
 * is checked by the intent Home started next.
 */
package com.pririnor.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private static SharedPreferences prefs() {
		// Robolectric gives each test a fresh application, so these preferences start empty.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private static Intent next(Home home) {
		// Each call takes the intent off the queue, so repeated calls return started activities in
		// click order.
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void termsDialogNeedsTheTickBeforeContinue() {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Reading false with a default of true shows that the flag was stored as false once the
		// dialog appeared.
		assertFalse(prefs().getBoolean("RUNFIRST2", true));

		// Continue without the tick shows a toast and keeps the dialog open.
		dialog.findViewById(R.id.dok).performClick();
		assertEquals("Agree the Terms First", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		dialog.findViewById(R.id.terms).performClick();
		Intent terms = next(home);
		assertEquals(Terms.class.getName(), terms.getComponent().getClassName());
		// Both terms and privacy open the Terms screen with a bundled asset page in stuff.
		assertEquals("file:///android_asset/terms.html", terms.getStringExtra("stuff"));
		dialog.findViewById(R.id.privacy).performClick();
		assertEquals("file:///android_asset/pricavy.html", next(home).getStringExtra("stuff"));

		dialog.findViewById(R.id.iagree).performClick();
		assertTrue(((CheckBox) dialog.findViewById(R.id.checkbox)).isChecked());
		dialog.findViewById(R.id.dok).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void cancelLeavesAndShowsTheTermsAgainNextTime() {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.dcancel).performClick();
		assertTrue(home.isFinishing());
		// Cancel finishes Home, starts the home screen, and stores RUNFIRST2 as true so the terms
		// appear again on the next start.
		assertTrue(next(home).hasCategory(Intent.CATEGORY_HOME));
		assertTrue(prefs().getBoolean("RUNFIRST2", false));
	}

	@Test
	public void entriesOpenTheirScreens() {
		prefs().edit().putBoolean("RUNFIRST2", false).commit();
		Intent in = new Intent().putExtra("wewant", "w");
		Home home = Robolectric.buildActivity(Home.class, in).setup().get();
		// No dialog at all shows that a stored false skips the terms.
		assertEquals(null, ShadowDialog.getLatestDialog());

		home.findViewById(R.id.pririnor).performClick();
		Intent telugu = next(home);
		assertEquals(Telugu.class.getName(), telugu.getComponent().getClassName());
		// The wewant extra Home received is passed on to Telugu unchanged.
		assertEquals("w", telugu.getStringExtra("wewant"));
		home.findViewById(R.id.searchforsong).performClick();
		Intent search = next(home);
		assertEquals(SearchSong.class.getName(), search.getComponent().getClassName());
		// The button passes an empty keyword, unlike the search action, which passes the typed
		// query.
		assertEquals("", search.getStringExtra("keyword"));
		home.findViewById(R.id.savedlyricsvew).performClick();
		assertEquals(LyricsChoose.class.getName(), next(home).getComponent().getClassName());
		home.findViewById(R.id.musicupdatess).performClick();
		assertEquals(MusicUpdates.class.getName(), next(home).getComponent().getClassName());
		home.findViewById(R.id.ratethisapp).performClick();
		// Rate opens the store page for the app's own package.
		assertEquals("market://details?id=com.pririnor.pop", next(home).getDataString());
		home.findViewById(R.id.songrequestttt).performClick();
		assertEquals(RequestSong.class.getName(), next(home).getComponent().getClassName());
		home.findViewById(R.id.followusonfacebook).performClick();
		Intent facebook = next(home);
		assertEquals(Appswebview.class.getName(), facebook.getComponent().getClassName());
		assertEquals("http://m.facebook.com/examplepage", facebook.getStringExtra("stuff"));
		home.findViewById(R.id.shareapp).performClick();
		Intent share = next(home);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		// Share is a chooser wrapping an ACTION_SEND intent.
		assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		home.findViewById(R.id.contactus).performClick();
		assertEquals(ContactUs.class.getName(), next(home).getComponent().getClassName());
	}

	@Test
	public void searchActionOpensSearchSongWithTheQuery() throws InterruptedException {
		prefs().edit().putBoolean("RUNFIRST2", false).commit();
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		SearchView searchView = (SearchView) Screens.optionsMenu(home)
				.findItem(R.id.action_search2).getActionView();
		// Passing true submits the query, which is what makes Home start SearchSong.
		searchView.setQuery("manasu", true);
		// Waits until Home has started an activity, so next() does not run before the start.
		Screens.awaitStarted(home);
		Intent search = next(home);
		assertEquals(SearchSong.class.getName(), search.getComponent().getClassName());
		assertEquals("manasu", search.getStringExtra("keyword"));
	}
}
