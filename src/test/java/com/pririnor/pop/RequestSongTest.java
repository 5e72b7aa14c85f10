/*
 * Drives the song-request screen: registration must be accepted before the request form shows.
 * Each test builds the screen after Pushed.splash2(), types into fields by id, clicks, and reads
 * either the newest toast or the URL the WebView last loaded, which shows what was sent. The
 * server's answer to a registration is fed in by calling the WebView client's onPageFinished with
 * a page titled with that answer. The main looper is idled so the screen's delayed form switch
 * runs.
 */
package com.pririnor.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RequestSongTest {
	/**
	 * Only the first 15 characters of Pushed.ADDRESS are kept, because the register and request
	 * pages are expected under that shorter prefix. Other tests use the whole ADDRESS.
	 */
	private static final String SERVER = "http://" + Pushed.ADDRESS.substring(0, 15);
	private RequestSong screen;

	private void type(int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * The result is whatever toast was shown last, so it could be an older one if this click shows
	 * none; each assert names the message the click must give.
	 */
	private String clickFor(int button) {
		screen.findViewById(button).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	private String loaded(int webView) {
		return shadowOf((WebView) screen.findViewById(webView)).getLastLoadedUrl();
	}

	/**
	 * The title given here is the only server answer the screen sees; the URL passed is the one
	 * last loaded, as a real page load would report.
	 */
	private void registerPageFinished(String title) {
		WebView webView2 = (WebView) screen.findViewById(R.id.webView2221);
		shadowOf(webView2).getWebViewClient().onPageFinished(Screens.page(screen, title), loaded(R.id.webView2221));
	}

	@Test
	public void registerFormComesFirstAndChecksItsFields() {
		Pushed.splash2();
		screen = Robolectric.buildActivity(RequestSong.class).setup().get();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.registerform).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.requesttt).getVisibility());

		// A number of the wrong length is refused, and so is a ten-digit one starting with 6, even
		// with a full name; the ten-digit one starting with 9 below passes.
		type(R.id.etLoginPassword222, "91234");
		assertEquals("Invalid Number", clickFor(R.id.image22));
		type(R.id.etLoginPassword222, "6123456789");
		type(R.id.namecontact22, "Ravi Kumar");
		assertEquals("Invalid Number", clickFor(R.id.image22));
		type(R.id.etLoginPassword222, "9123456789");
		type(R.id.namecontact22, "Ra");
		assertEquals("Please Enter Full Name", clickFor(R.id.image22));
		type(R.id.namecontact22, "Ravi Kumar");
		type(R.id.emailcontact22, "ravi@");
		assertEquals("Invalid Email", clickFor(R.id.image22));
		// None of the refused clicks reached the server, so the WebView has loaded nothing yet.
		assertEquals(null, loaded(R.id.webView2221));

		type(R.id.emailcontact22, "ravi@example.com");
		screen.findViewById(R.id.image22).performClick();
		// The space and the @ are percent-encoded, and the device id ends the query.
		assertEquals(SERVER + "/register/register.php?numb=9123456789&name=Ravi%20Kumar&email=ravi%40example.com&id="
				+ Pushed.DEVICE_ID, loaded(R.id.webView2221));
		// These are the screen's own preferences; the asserts below show that dontshowagain is set
		// only after the success answer.
		SharedPreferences prefs = screen.getSharedPreferences("rate_app", 0);
		registerPageFinished("Failed");
		assertEquals("Failed , Please Try Again", ShadowToast.getTextOfLatestToast());
		// Runs five seconds of delayed main-looper work so any form switch has happened; after a
		// failure the registration form stays visible.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.registerform).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLayout2222).getVisibility());
		assertFalse(prefs.getBoolean("dontshowagain", false));

		// The fields still hold the accepted values, so this click sends the same registration
		// again.
		screen.findViewById(R.id.image22).performClick();
		// This exact title yields the success toast and sets dontshowagain.
		registerPageFinished("Sucess");
		assertEquals("Success ", ShadowToast.getTextOfLatestToast());
		assertTrue(prefs.getBoolean("dontshowagain", false));
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.requesttt).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLayout11).getVisibility());
	}

	@Test
	public void requestFormChecksTheSongAndSendsIt() {
		Pushed.splash2();
		// After app_launched2 on the application, the screen opens straight on the request form,
		// as the next assert checks.
		RequestSong.app_launched2(org.robolectric.RuntimeEnvironment.getApplication());
		screen = Robolectric.buildActivity(RequestSong.class).setup().get();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.requesttt).getVisibility());
		// The list of this device's requests, loaded when the screen opens and again after
		// viewrequested1 is clicked.
		String requested = SERVER + "/request/viewRequestedSongs.php?id=" + Pushed.DEVICE_ID;
		assertEquals(requested, loaded(R.id.webview1s));

		screen.findViewById(R.id.requestsonglink).performClick();
		type(R.id.snames, "Nu");
		// A two-letter song name is refused, then a valid song name with neither singer nor album.
		assertEquals("Please Enter Valid Song name", clickFor(R.id.recsubmit2));
		type(R.id.snames, "Nuvvostanante");
		assertEquals("Please Enter Singer Name or Album Name ", clickFor(R.id.recsubmit2));
		type(R.id.singernames, "Chitra");
		screen.findViewById(R.id.recsubmit2).performClick();
		// The device id appears twice, the language is fixed, and the album is empty when only a
		// singer is given.
		assertEquals(SERVER + "/request/requestSong.php?id=" + Pushed.DEVICE_ID
				+ "&song=Nuvvostanante&singer=Chitra&lang=telugu&album=&id=" + Pushed.DEVICE_ID, loaded(R.id.webview1s));

		screen.findViewById(R.id.viewrequested1).performClick();
		assertEquals(requested, loaded(R.id.webview1s));
	}
}
