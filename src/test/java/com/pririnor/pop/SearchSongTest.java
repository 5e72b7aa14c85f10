/*
 * Tests the search screen. It is opened with a keyword extra and a category is chosen on the
 * spinner. The search button must then start ShowingWebview with the built query URL, or show a
 * refusing toast and start nothing. The start is not immediate, so it is awaited with
 * Screens.awaitStarted before it is read.
 */
package com.pririnor.pop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchSongTest {

	private static SearchSong open(String keyword) {
		Pushed.splash2();
		// The keyword extra becomes the query that is searched; an empty one is refused below.
		Intent in = new Intent().putExtra("keyword", keyword);
		return Robolectric.buildActivity(SearchSong.class, in).setup().get();
	}

	private static void choose(SearchSong search, int category) {
		((Spinner) search.findViewById(R.id.spinner1)).setSelection(category, false);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void eachCategorySearchesItsField() throws InterruptedException {
		SearchSong search = open("hello world");
		// Spinner positions 1 to 3 map to these fields in order; position 0 means no category and
		// is refused.
		String[] fields = { "song", "album", "singer" };
		for (int category = 1; category <= 3; category++) {
			choose(search, category);
			search.findViewById(R.id.button1).performClick();
			Screens.awaitStarted(search);
			Intent in = shadowOf(search).getNextStartedActivity();
			assertEquals(ShowingWebview.class.getName(), in.getComponent().getClassName());
			assertEquals("hello world", in.getStringExtra("mytitle"));
			// The space in the query is sent as %20 and the language is fixed at telugu.
			assertEquals("http://" + Pushed.ADDRESS + "/searchAction.php?lang=telugu&category="
					+ fields[category - 1] + "&search=hello%20world&anr=1.0&pswd="
					+ Splash2.wewantitdudeatanycost, in.getStringExtra("stuff"));
		}
	}

	@Test
	public void emptyQueryAndMissingCategoryAreRefused() {
		SearchSong search = open("");
		// A valid category is chosen first so that only the empty query can cause this refusal.
		choose(search, 1);
		search.findViewById(R.id.button1).performClick();
		assertEquals("Please enter the Query to search", ShadowToast.getTextOfLatestToast());

		((EditText) search.findViewById(R.id.editText1)).setText("prema");
		choose(search, 0);
		search.findViewById(R.id.button1).performClick();
		assertEquals("Select the categories First", ShadowToast.getTextOfLatestToast());
		// Neither refusal started another screen.
		assertEquals(null, shadowOf(search).getNextStartedActivity());
	}

	@Test
	public void searchWorksWhenTheNetworkIsTurnedOnFromTheDialog() throws InterruptedException {
		Pushed.splash2();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// The screen is built while no network is active, and only then is the saved network
		// restored. Pausing and resuming makes the screen see the network again, as it would after
		// turning it on from the dialog.
		shadowOf(cm).setActiveNetworkInfo(null);
		ActivityController<SearchSong> controller = Robolectric.buildActivity(SearchSong.class,
				new Intent().putExtra("keyword", "prema")).setup();
		shadowOf(cm).setActiveNetworkInfo(network);
		SearchSong search = controller.pause().resume().get();
		choose(search, 1);
		search.findViewById(R.id.button1).performClick();
		Screens.awaitStarted(search);
		assertEquals(ShowingWebview.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
	}
}
