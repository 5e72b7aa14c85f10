/*
 * Helpers that do for a test what an Activity's window or a loaded page would. optionsMenu builds
 * a menu without an action bar, await and awaitStarted poll a condition while pumping the main
 * looper so that posted callbacks run, and page gives a WebView with a chosen title.
 */
package com.pririnor.pop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.PopupMenu;

import java.util.function.BooleanSupplier;

/** What the window does for a screen that the tests drive directly. */
final class Screens {

	/** The options menu, created by the screen as its action bar would. */
	static Menu optionsMenu(Activity activity) {
		Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
		activity.onCreateOptionsMenu(menu);
		return menu;
	}

	/** Lets the main looper run, for at most 5 s, until work done on another thread shows. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// 250 tries of 20 ms give the 5 s limit; on timeout the loop just returns, so callers must
		// assert the condition themselves.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Waits until the screen has started another (an AsyncTask starts it). */
	static void awaitStarted(final Activity activity) throws InterruptedException {
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
	}

	/** A page as the WebView would show it, with the given title. */
	static WebView page(Context context, final String title) {
		return new WebView(context) {
			@Override
			public String getTitle() {
				return title;
			}
		};
	}
}
