/*
 * Tests the page screen that shows server pages and acts on special links. Each test opens it with
 * a page URL and title, then plays the WebView's part by calling its WebViewClient and
 * WebChromeClient directly. onPageFinished with a titled page sets the screen title, and
 * onPageStarted and onProgressChanged drive the loading dialog. shouldOverrideUrlLoading with a
 * link ending in a command such as @play or @save makes the screen download, start another screen,
 * play a song or save lyrics. Results are read back from the shadow DownloadManager,
 * ShadowMediaPlayer and the started intents.
 */
package com.pririnor.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ShowingWebviewTest {
	private ActivityController<ShowingWebview> controller;
	private ShowingWebview screen;
	private WebViewClient client;

	private void open() {
		Intent in = new Intent().putExtra("stuff", "http://" + Pushed.ADDRESS + "/top20Telugu.php")
				.putExtra("mytitle", "Top 20 Songs");
		controller = Robolectric.buildActivity(ShowingWebview.class, in).setup();
		screen = controller.get();
		// The client is read once per open(); calling open() again replaces the screen and the
		// client together.
		client = shadowOf(web()).getWebViewClient();
	}

	private WebView web() {
		return (WebView) screen.findViewById(R.id.showingwebview);
	}

	private WebView page(String title) {
		return Screens.page(screen, title);
	}

	private void link(String title, String url) {
		client.shouldOverrideUrlLoading(page(title), url);
	}

	/**
	 * Requests are read by the order they were enqueued: the first is 0, the next 1.
	 */
	private DownloadManager.Request download(int id) {
		ShadowDownloadManager dm = shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE));
		return dm.getRequest(id);
	}

	@Test
	public void pageTitleNamesSongAndAlbum() {
		open();
		assertEquals("http://" + Pushed.ADDRESS + "/top20Telugu.php",
				shadowOf((WebView) screen.findViewById(R.id.showingwebview)).getLastLoadedUrl());
		// A title of album,,song becomes song - album; a colon in other titles is removed; with no
		// song part the title starts with the dash.
		client.onPageFinished(page("Magadheera,,Panchadara Bomma"), "http://x/song.php");
		assertEquals("Panchadara Bomma - Magadheera", screen.getTitle().toString());
		client.onPageFinished(page("Albums: A"), "http://x/list.php");
		assertEquals("Albums A", screen.getTitle().toString());
		client.onPageFinished(page("Magadheera,,"), "http://x/album.php");
		assertEquals(" - Magadheera", screen.getTitle().toString());
	}

	@Test
	public void loadingDialogShowsOnlyItsOwnProgress() {
		open();
		client.onPageStarted(web(), "http://x/song.php", null);
		// The percent view is taken from the first screen's dialog and kept, so the second
		// screen's progress can be checked against it.
		TextView percent = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.percentloding);
		shadowOf(web()).getWebChromeClient().onProgressChanged(web(), 10);
		assertEquals("Loading...10%", percent.getText().toString());

		open();
		// Progress on the newly opened screen must not change the first screen's dialog, which
		// stays at 10%.
		shadowOf(web()).getWebChromeClient().onProgressChanged(web(), 42);
		assertEquals("Loading...10%", percent.getText().toString());
	}

	@Test
	public void mediaLinksAreDownloadedIntoTheirAlbumAfterYes() {
		open();
		// An mp3 link first asks; yes downloads it into a folder named after the album part of the
		// page title, with the song part as the file name.
		link("Magadheera,,Panchadara Bomma", "http://x/bomma.mp3");
		ShadowDialog.getLatestDialog().findViewById(R.id.yesd).performClick();
		assertEquals(Uri.parse("http://x/bomma.mp3"), shadowOf(download(0)).getUri());
		assertTrue(shadowOf(download(0)).getDestination().getPath().endsWith("Download/Magadheera/Panchadara Bomma.mp3"));
		assertEquals("Your Song Panchadara Bomma Started Downloading", ShadowToast.getTextOfLatestToast());

		link("Video: Nuvve", "http://x/nuvve.mp4");
		// No enqueues nothing, so the count stays at one; the same link with yes then saves the
		// video under Songs, its name without the colon.
		ShadowDialog.getLatestDialog().findViewById(R.id.nod).performClick();
		assertEquals(1, shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
		link("Video: Nuvve", "http://x/nuvve.mp4");
		ShadowDialog.getLatestDialog().findViewById(R.id.yesd).performClick();
		assertTrue(shadowOf(download(1)).getDestination().getPath().endsWith("Download/Songs/Video Nuvve.mp4"));

		// An apk link downloads at once, with no dialog to answer, straight into the Download
		// folder.
		link("Player", "http://x/player.apk");
		assertTrue(shadowOf(download(2)).getDestination().getPath().endsWith("Download/Player.apk"));
	}

	@Test
	public void actionLinksOpenTheirScreens() {
		open();
		// A store details link is started as an intent carrying the same URL.
		link("t", "http://play.example/store/apps/details?id=com.example.player");
		assertEquals("http://play.example/store/apps/details?id=com.example.player",
				shadowOf(screen).getNextStartedActivity().getDataString());
		// The word after @ picks the action: request opens RequestSong, view opens LyricsChoose,
		// and no_lyrics only shows a toast.
		link("t", "http://x/song@request");
		assertEquals(RequestSong.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		link("t", "http://x/song@view");
		assertEquals(LyricsChoose.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		link("t", "http://x/song@no_lyrics");
		assertEquals("Sorry no Lyrics Available for this Song", ShadowToast.getTextOfLatestToast());
		// Without the YouTube app installed, a toast is shown and its market page opens. Once the
		// package is installed, the video id from the watch link, with trailing parameters
		// dropped, is sent to the vnd.youtube scheme.
		link("t", "http://www.youtube.com/watch?v=abcdefghijk");
		assertEquals("You must Have Youtube App to Play this video", ShadowToast.getTextOfLatestToast());
		assertEquals("market://details?id=com.google.android.youtube", shadowOf(screen).getNextStartedActivity().getDataString());
		PackageInfo youtube = new PackageInfo();
		youtube.packageName = "com.google.android.youtube";
		shadowOf(screen.getPackageManager()).installPackage(youtube);
		link("t", "http://www.youtube.com/watch?v=abcdefghijk&feature=share");
		assertEquals("vnd.youtube://abcdefghijk", shadowOf(screen).getNextStartedActivity().getDataString());
		WebView channel = page("t");
		// Other YouTube pages and ordinary links load in the same WebView they came from.
		client.shouldOverrideUrlLoading(channel, "http://m.youtube.com/feed");
		assertEquals("http://m.youtube.com/feed", shadowOf(channel).getLastLoadedUrl());
		WebView other = page("t");
		client.shouldOverrideUrlLoading(other, "http://x/next.php");
		assertEquals("http://x/next.php", shadowOf(other).getLastLoadedUrl());
	}

	private MediaPlayer play(String url) throws InterruptedException {
		Uri song = Uri.parse(url);
		// Gives the URL a duration of 180000 ms and no preparation delay, so the screen's player
		// can be prepared and started. The old player is kept in before, so the wait ends only on
		// a new player that is playing.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(screen, song), new ShadowMediaPlayer.MediaInfo(180000, 0));
		MediaPlayer before = screen.mediaPlayer;
		link("t", song + "@play");
		Screens.await(() -> screen.mediaPlayer != before && screen.mediaPlayer.isPlaying());
		return screen.mediaPlayer;
	}

	/** Players that throw on a call in the wrong state, as the device's do. */
	private static void strictPlayers() {
		// The listener applies to every player created afterwards, including those the screen
		// makes.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
	}

	@Test
	public void playPauseAndResumeDriveThePlayer() throws InterruptedException {
		strictPlayers();
		open();
		MediaPlayer first = play("http://x/bomma.mp3");
		assertTrue(first.isPlaying());
		// @pause and @resume act on whichever player the screen currently holds.
		link("t", "http://x/song@pause");
		assertFalse(first.isPlaying());
		link("t", "http://x/song@resume");
		assertTrue(first.isPlaying());

		MediaPlayer second = play("http://x/nuvve.mp3");
		assertTrue(second.isPlaying());
		// Playing a second song released the first, which has reached END.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		// When the page has history, pressing back pauses the current song.
		shadowOf(web()).setCanGoBack(true);
		screen.onBackPressed();
		assertFalse(second.isPlaying());
		link("t", "http://x/song@resume");
		assertTrue(second.isPlaying());

		// Destroying the screen releases the current player.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
	}

	@Test
	public void aSongThatCannotBeOpenedIsNotStarted() throws InterruptedException {
		strictPlayers();
		open();
		Uri song = Uri.parse("http://x/missing.mp3");
		// setDataSource for this URL throws IOException, so the player never gets prepared.
		ShadowMediaPlayer.addException(DataSource.toDataSource(screen, song), new IOException("not found"));
		link("t", song + "@play");
		Dialog spinner = ShadowDialog.getLatestDialog();
		// The dialog shown by @play closes even though opening failed, and the player is left not
		// playing.
		Screens.await(() -> !spinner.isShowing());
		assertFalse(spinner.isShowing());
		assertFalse(screen.mediaPlayer.isPlaying());
	}

	@Test
	public void savedLyricsAreDecodedAndListed() {
		open();
		// The saved song's name comes from the last finished page's title.
		client.onPageFinished(page("Magadheera,,Panchadara Bomma"), "http://x/song.php");
		// The lyrics are the text between the scheme and @save, URL-decoded, with the encoded
		// line-break tag turned into a newline.
		link("t", "http://Panchadara%20bomma%3Cbr%3Ebomma@save");
		assertEquals("Panchadara Bomma Lyrics Has Saved", ShadowToast.getTextOfLatestToast());
		// The saved row is read back through a new LyricsChoose screen, whose list items are
		// Cursors with songname and songlyrics columns.
		LyricsChoose choose = Robolectric.buildActivity(LyricsChoose.class).setup().get();
		Cursor saved = (Cursor) ((android.widget.ListView) choose.findViewById(R.id.listView1)).getItemAtPosition(0);
		assertEquals("Panchadara Bomma", saved.getString(saved.getColumnIndexOrThrow("songname")));
		assertEquals("Panchadara bomma\nbomma", saved.getString(saved.getColumnIndexOrThrow("songlyrics")));
	}
}
