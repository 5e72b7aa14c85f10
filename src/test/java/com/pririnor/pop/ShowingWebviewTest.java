package com.pririnor.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ShowingWebviewTest {
	private ShowingWebview screen;
	private WebViewClient client;

	private void open() {
		Intent in = new Intent().putExtra("stuff", "http://" + Pushed.ADDRESS + "/top20Telugu.php")
				.putExtra("mytitle", "Top 20 Songs");
		screen = Robolectric.buildActivity(ShowingWebview.class, in).setup().get();
		client = shadowOf((WebView) screen.findViewById(R.id.showingwebview)).getWebViewClient();
	}

	private WebView page(String title) {
		return Screens.page(screen, title);
	}

	private void link(String title, String url) {
		client.shouldOverrideUrlLoading(page(title), url);
	}

	private DownloadManager.Request download(int id) {
		ShadowDownloadManager dm = shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE));
		return dm.getRequest(id);
	}

	@Test
	public void pageTitleNamesSongAndAlbum() {
		open();
		assertEquals("http://" + Pushed.ADDRESS + "/top20Telugu.php",
				shadowOf((WebView) screen.findViewById(R.id.showingwebview)).getLastLoadedUrl());
		client.onPageFinished(page("Magadheera,,Panchadara Bomma"), "http://x/song.php");
		assertEquals("Panchadara Bomma - Magadheera", screen.getTitle().toString());
		client.onPageFinished(page("Albums: A"), "http://x/list.php");
		assertEquals("Albums A", screen.getTitle().toString());
	}

	@Test
	public void mediaLinksAreDownloadedIntoTheirAlbumAfterYes() {
		open();
		link("Magadheera,,Panchadara Bomma", "http://x/bomma.mp3");
		ShadowDialog.getLatestDialog().findViewById(R.id.yesd).performClick();
		assertEquals(Uri.parse("http://x/bomma.mp3"), shadowOf(download(0)).getUri());
		assertTrue(shadowOf(download(0)).getDestination().getPath().endsWith("Download/Magadheera/Panchadara Bomma.mp3"));
		assertEquals("Your Song Panchadara Bomma Started Downloading", ShadowToast.getTextOfLatestToast());

		link("Video: Nuvve", "http://x/nuvve.mp4");
		ShadowDialog.getLatestDialog().findViewById(R.id.nod).performClick();
		assertEquals(1, shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
		link("Video: Nuvve", "http://x/nuvve.mp4");
		ShadowDialog.getLatestDialog().findViewById(R.id.yesd).performClick();
		assertTrue(shadowOf(download(1)).getDestination().getPath().endsWith("Download/Songs/Video Nuvve.mp4"));

		link("Player", "http://x/player.apk");
		assertTrue(shadowOf(download(2)).getDestination().getPath().endsWith("Download/Player.apk"));
	}

	@Test
	public void actionLinksOpenTheirScreens() {
		open();
		link("t", "http://play.example/store/apps/details?id=com.example.player");
		assertEquals("http://play.example/store/apps/details?id=com.example.player",
				shadowOf(screen).getNextStartedActivity().getDataString());
		link("t", "http://x/song@request");
		assertEquals(RequestSong.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		link("t", "http://x/song@view");
		assertEquals(LyricsChoose.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		link("t", "http://x/song@no_lyrics");
		assertEquals("Sorry no Lyrics Available for this Song", ShadowToast.getTextOfLatestToast());
		link("t", "http://www.youtube.com/watch?v=abcdefghijk");
		assertEquals("You must Have Youtube App to Play this video", ShadowToast.getTextOfLatestToast());
		assertEquals("market://details?id=com.google.android.youtube", shadowOf(screen).getNextStartedActivity().getDataString());
		WebView other = page("t");
		client.shouldOverrideUrlLoading(other, "http://x/next.php");
		assertEquals("http://x/next.php", shadowOf(other).getLastLoadedUrl());
	}

	@Test
	public void playPauseAndResumeDriveThePlayer() throws InterruptedException {
		open();
		Uri song = Uri.parse("http://x/bomma.mp3");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(screen, song), new ShadowMediaPlayer.MediaInfo(180000, 0));
		link("t", song + "@play");
		Screens.await(() -> ShowingWebview.mediaPlayer.isPlaying());
		assertTrue(ShowingWebview.mediaPlayer.isPlaying());
		link("t", "http://x/song@pause");
		assertFalse(ShowingWebview.mediaPlayer.isPlaying());
		link("t", "http://x/song@resume");
		assertTrue(ShowingWebview.mediaPlayer.isPlaying());
	}

	@Test
	public void savedLyricsAreDecodedAndListed() {
		open();
		client.onPageFinished(page("Magadheera,,Panchadara Bomma"), "http://x/song.php");
		link("t", "http://Panchadara%20bomma%3Cbr%3Ebomma@save");
		assertEquals("Panchadara Bomma Lyrics Has Saved", ShadowToast.getTextOfLatestToast());
		LyricsChoose choose = Robolectric.buildActivity(LyricsChoose.class).setup().get();
		Cursor saved = (Cursor) ((android.widget.ListView) choose.findViewById(R.id.listView1)).getItemAtPosition(0);
		assertEquals("Panchadara Bomma", saved.getString(saved.getColumnIndexOrThrow("songname")));
		assertEquals("Panchadara bomma\nbomma", saved.getString(saved.getColumnIndexOrThrow("songlyrics")));
	}
}
