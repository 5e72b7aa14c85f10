/*
 * Lists the stored push updates from fetchAllgcmmess, showing each title above its message text. A
 * tap opens ShowingWebview with that row's url and title as extras. MusicUpdatesTest shows the
 * most recently pushed update at position 0.
 */
package com.pririnor.pop;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Lists the pushed music updates, newest first. A row click opens its page in ShowingWebview.
 */
public class MusicUpdates extends Activity {
	private LyricsDbAdapter dbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_updates);

		dbHelper = new LyricsDbAdapter(this);
		dbHelper.open();

		// The two arrays pair by position: the title goes to R.id.title and the message goes to
		// R.id.mess.
		String[] columns = new String[] { LyricsDbAdapter.KEY_MESSTITLE,
				LyricsDbAdapter.KEY_NOTIMESS };
		int[] to = new int[] { R.id.title, R.id.mess };
		// A local variable is enough here because this list is never filtered after onCreate.
		SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(this, R.layout.noti_info,
				dbHelper.fetchAllgcmmess(), columns, to, 0);

		ListView listView = (ListView) findViewById(R.id.listView1);
		listView.setAdapter(dataAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Cursor cursor = (Cursor) parent.getItemAtPosition(position);
				Intent in = new Intent(MusicUpdates.this, ShowingWebview.class);
				// The url column is passed, not the message text, so the tapped row opens its own
				// page.
				in.putExtra("stuff", cursor.getString(cursor.getColumnIndexOrThrow(LyricsDbAdapter.KEY_MESSURL)));
				in.putExtra("mytitle", cursor.getString(cursor.getColumnIndexOrThrow(LyricsDbAdapter.KEY_MESSTITLE)));
				startActivity(in);
			}
		});
	}
}
