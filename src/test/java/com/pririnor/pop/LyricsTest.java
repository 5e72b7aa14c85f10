/*
 * Checks the saved-lyrics path and the database upgrade. The first test inserts two songs, types a
 * filter in LyricsChoose, waits for the background filter and follows the tap into ViewLyrics. The
 * second builds LyricsDbAdapter's nested DatabaseHelper by reflection and upgrades the shared
 * static database, to see which tables are emptied.
 */
package com.pririnor.pop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Constructor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LyricsTest {

	@Test
	public void savedLyricsAreFilteredAndShown() throws InterruptedException {
		// open() returns the adapter itself, which allows the chained call.
		LyricsDbAdapter db = new LyricsDbAdapter(RuntimeEnvironment.getApplication()).open();
		db.insertLyrics("Nuvvostanante", "nuvvostanante nenoddantana");
		db.insertLyrics("Ammayi", "ammayi muddu");

		LyricsChoose choose = Robolectric.buildActivity(LyricsChoose.class).setup().get();
		ListView list = (ListView) choose.findViewById(R.id.listView1);
		assertEquals(2, list.getAdapter().getCount());

		((EditText) choose.findViewById(R.id.myFilter)).setText("muddu");
		// The filter finishes on another thread, so this polls until the row count changes.
		Screens.await(() -> list.getAdapter().getCount() == 1);
		assertEquals(1, list.getAdapter().getCount());

		shadowOf(list).performItemClick(0);
		Intent in = shadowOf(choose).getNextStartedActivity();
		assertEquals(ViewLyrics.class.getName(), in.getComponent().getClassName());
		ViewLyrics view = Robolectric.buildActivity(ViewLyrics.class, in).setup().get();
		// Position 0 of the filtered list is now the Ammayi row, and its extras fill ViewLyrics.
		assertEquals("Ammayi", ((TextView) view.findViewById(R.id.sname)).getText().toString());
		assertEquals("ammayi muddu", ((TextView) view.findViewById(R.id.slyrics)).getText().toString());
		// The title is the song name followed by " Song Lyrics".
		assertEquals("Ammayi Song Lyrics", view.getTitle().toString());
	}

	@Test
	public void upgradeRecreatesTheLyricsAndUpdateTables() throws Exception {
		// Pushing through GCMIntentService writes one row into each update table before the
		// upgrade.
		Pushed.message("New songs", "Fresh Telugu songs added", "http://songs.example/new.php");
		LyricsDbAdapter db = new LyricsDbAdapter(RuntimeEnvironment.getApplication()).open();
		db.insertLyrics("Ammayi", "ammayi muddu");
		// The helper class is not accessible from here, so its constructor is reached by
		// reflection.
		Class<?> helperClass = Class.forName("com.pririnor.pop.LyricsDbAdapter$DatabaseHelper");
		Constructor<?> constructor = helperClass.getDeclaredConstructor(Context.class);
		constructor.setAccessible(true);
		SQLiteOpenHelper helper = (SQLiteOpenHelper) constructor.newInstance(RuntimeEnvironment.getApplication());
		// Upgrading from version 1 to 2 on LyricsDbAdapter.mDb, the static handle every adapter
		// shares.
		helper.onUpgrade(LyricsDbAdapter.mDb, 1, 2);
		assertEquals(0, db.fetchAllLyrics().getCount());
		assertEquals(0, db.fetchAllgcmmess().getCount());
		// Lyrics and gcmmess come back empty, while the gcmmess1 row survives the upgrade.
		assertEquals(1, db.fetchAllgcmmess1().getCount());
	}
}
