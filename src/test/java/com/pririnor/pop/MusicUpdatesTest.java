/*
 * Pushes three updates, opens MusicUpdates, and checks the list order and the extras sent for a
 * tapped row.
 */
package com.pririnor.pop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MusicUpdatesTest {

	@Test
	public void pushedUpdatesAreListedNewestFirstAndOpenTheirPage() {
		Pushed.phone();
		MusicUpdates screen = Robolectric.buildActivity(MusicUpdates.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.listView1);
		assertEquals(3, list.getAdapter().getCount());
		Cursor newest = (Cursor) list.getItemAtPosition(0);
		// "Server" was pushed last, so newest first puts it at position 0 and the second push,
		// "Top 20", at position 1.
		assertEquals("Server", newest.getString(newest.getColumnIndexOrThrow("messtitle")));

		shadowOf(list).performItemClick(1);
		Intent in = shadowOf(screen).getNextStartedActivity();
		assertEquals(ShowingWebview.class.getName(), in.getComponent().getClassName());
		// The row's url is sent as stuff and its title as mytitle.
		assertEquals("http://songs.example/top20.php", in.getStringExtra("stuff"));
		assertEquals("Top 20", in.getStringExtra("mytitle"));
	}
}
