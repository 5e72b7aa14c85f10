/*
 * Drives Appswebview under Robolectric. It checks that the title and first page come from the
 * mytitle and stuff extras. It then calls the page's WebViewClient directly to check three link
 * kinds: http links load in the page, market links start an activity, and .apk links become
 * DownloadManager requests named after the page title, after which the screen finishes.
 */
package com.pririnor.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class AppswebviewTest {

	@Test
	public void loadsThePageAndFollowsItsLinks() {
		Intent in = new Intent().putExtra("stuff", "http://apps.example/music/top20apps.php")
				.putExtra("mytitle", "Top 20 Apps ");
		Appswebview screen = Robolectric.buildActivity(Appswebview.class, in).setup().get();
		WebView web = (WebView) screen.findViewById(R.id.appswebview);
		assertEquals("Top 20 Apps ", screen.getTitle().toString());
		assertEquals("http://apps.example/music/top20apps.php", shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();

		WebView page = Screens.page(screen, "Top Apps");
		// Returning from shouldOverrideUrlLoading is not enough here; the URL must have been
		// loaded into the page that was passed in.
		client.shouldOverrideUrlLoading(page, "http://apps.example/music/page2.php");
		assertEquals("http://apps.example/music/page2.php", shadowOf(page).getLastLoadedUrl());
		client.shouldOverrideUrlLoading(page, "market://details?id=com.example.radio");
		assertEquals("market://details?id=com.example.radio", shadowOf(screen).getNextStartedActivity().getDataString());

		// With a null page title, the request is titled "App Download" and saved as Download/App
		// Download.apk.
		client.shouldOverrideUrlLoading(Screens.page(screen, null), "http://apps.example/radio.apk");
		ShadowDownloadManager dm = shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE));
		DownloadManager.Request request = dm.getRequest(0);
		assertEquals("App Download", shadowOf(request).getTitle().toString());
		assertTrue(shadowOf(request).getDestination().getPath().endsWith("Download/App Download.apk"));
		// A slash in the title becomes an underscore, so "Radio/FM" is saved as Radio_FM.apk
		// rather than into a subfolder.
		client.shouldOverrideUrlLoading(Screens.page(screen, "Radio/FM"), "http://apps.example/fm.apk");
		assertTrue(shadowOf(dm.getRequest(1)).getDestination().getPath().endsWith("Download/Radio_FM.apk"));
		assertTrue(screen.isFinishing());
	}
}
