/*
 * Shows each saved song name with its lyrics in a list, narrows the list as the user types, and
 * opens ViewLyrics for the tapped row. Each keystroke goes to the adapter's Filter, which calls
 * the FilterQueryProvider off the main thread. The provider asks fetchLyricsByText for a fresh
 * cursor, which then replaces the shown one. A tap reads the adapter's current cursor, so the
 * extras always match the filtered list rather than the first query.
 */
package com.pririnor.pop;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ListView;

/**
 * Lists the saved lyrics. Text typed in the filter box keeps the rows whose lyrics contain it, and
 * a row click shows that song's lyrics in ViewLyrics.
 */
public class LyricsChoose extends Activity {
	/**
	 * Kept as a field because the filter provider still queries it after onCreate has returned.
	 */
	private LyricsDbAdapter dbHelper;
	private SimpleCursorAdapter dataAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lyrics_choose);

		dbHelper = new LyricsDbAdapter(this);
		dbHelper.open();

		// The two arrays pair by position: the song name goes to R.id.name and the lyrics go to
		// R.id.code.
		String[] columns = new String[] { LyricsDbAdapter.KEY_SONGNAME,
				LyricsDbAdapter.KEY_SONGLYRICS };
		int[] to = new int[] { R.id.name, R.id.code };
		// Flags 0 means the adapter never requeries by itself. The only thing that swaps its
		// cursor is the filter.
		dataAdapter = new SimpleCursorAdapter(this, R.layout.lyrics_info,
				dbHelper.fetchAllLyrics(), columns, to, 0);

		ListView listView = (ListView) findViewById(R.id.listView1);
		listView.setAdapter(dataAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is the adapter's cursor, already moved to the tapped row.
				Cursor cursor = (Cursor) parent.getItemAtPosition(position);
				Intent in = new Intent(LyricsChoose.this, ViewLyrics.class);
				in.putExtra("songname", cursor.getString(cursor.getColumnIndexOrThrow(LyricsDbAdapter.KEY_SONGNAME)));
				in.putExtra("songlyrics", cursor.getString(cursor.getColumnIndexOrThrow(LyricsDbAdapter.KEY_SONGLYRICS)));
				startActivity(in);
			}
		});

		EditText myFilter = (EditText) findViewById(R.id.myFilter);
		myFilter.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A request that is still pending is dropped when a newer one comes in, so fast
				// typing ends with the query for the last text.
				dataAdapter.getFilter().filter(s.toString());
			}
		});
		dataAdapter.setFilterQueryProvider(new FilterQueryProvider() {

			@Override
			public Cursor runQuery(CharSequence constraint) {
				// LyricsTest shows that "muddu" keeps only the one song whose lyrics contain it,
				// taking the count from 2 to 1.
				return dbHelper.fetchLyricsByText(constraint.toString());
			}
		});
	}
}
