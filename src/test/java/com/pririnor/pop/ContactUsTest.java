/*
 * Checks ContactUs under Robolectric: the chat page built from the server address and device id, a
 * too-short message being refused, and an accepted message being sent by loading the chat page
 * with that message added.
 */
package com.pririnor.pop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

	@Test
	public void chatPageIsTheDevicesSendCarriesTheMessageAndShortMessagesAreRefused() {
		Pushed.splash2();
		ContactUs screen = Robolectric.buildActivity(ContactUs.class).setup().get();
		WebView chat = (WebView) screen.findViewById(R.id.showingwebvieww);
		// The page uses the first 16 characters of ADDRESS, up to and including the slash after
		// the port, followed by the chat path and DEVICE_ID.
		String page = "http://" + Pushed.ADDRESS.substring(0, 16) + "contact/livechat.php?id=" + Pushed.DEVICE_ID;
		assertEquals(page, shadowOf(chat).getLastLoadedUrl());

		EditText message = (EditText) screen.findViewById(R.id.commentcontactt);
		message.setText("hi");
		screen.findViewById(R.id.submitcontact).performClick();
		// "hi" is refused, and the text is left in the box for editing.
		assertEquals("Invalid Message", ShadowToast.getTextOfLatestToast());
		assertEquals("hi", message.getText().toString());

		// Blanking the page first proves that the next URL was loaded by the send.
		chat.loadUrl("about:blank");
		message.setText(" Please add folk & love songs ");
		screen.findViewById(R.id.submitcontact).performClick();
		// The message is trimmed and percent-encoded, with %20 for spaces and %26 for &, then
		// added as a message parameter. The box is cleared afterwards.
		assertEquals(page + "&message=Please%20add%20folk%20%26%20love%20songs", shadowOf(chat).getLastLoadedUrl());
		assertEquals("", message.getText().toString());
	}
}
