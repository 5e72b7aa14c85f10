package com.pririnor.pop;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.startapp.android.publish.StartAppSDK;

public class Telugu extends Activity {


	/**
	 * Shared by OpenPageTask and OpenSearchTask: each shows it in onPreExecute and dismisses it in
	 * onPostExecute, and onBackPressed dismisses it too.
	 */
	private ProgressDialog progressDialog;
	TextView telwhatsnew, tellat, telold, telaz, telactor, telfolk, telgod,
			telever, telrom, tellov, telsad, telocc, telbew, director,
			telugutop20, item;
	/**
	 * messtitle holds the string assembled in onCreate; every click listener reads its first 19
	 * characters.
	 */
	String messtitlee, messtitle;
	/**
	 * Static, so it is shared by all instances; it is set from the package versionName in
	 * onCreate, saved and restored with instance state, and sent as the anr query parameter.
	 */
	private static String version;
	/**
	 * A static initializer runs once, when the class is loaded, so later changes to
	 * Splash2.wewantitdudeatanycost show up here only through onRestoreInstanceState.
	 */
	static String wewantiitdudeatanycost = Splash2.wewantitdudeatanycost;

	private LyricsDbAdapter dbHelper;
	private SimpleCursorAdapter dataAdapter;

	/**
	 * With zero days the elapsed-time test in app_launched2 passes at any time on or after the
	 * first launch, so only the launch count gates the prompt.
	 */
	private static final int DAYS_UNTIL_PROMPT = 0;
	private static final int LAUNCH_UNTIL_PROMPT = 10;

	/**
	 * Called on every onCreate, including recreation after a configuration change, so each
	 * recreation also counts as a launch.
	 */
	public static void app_launched2(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
		// Only the "Rate now" handler in showRateDialog sets this flag; once it is set, launches
		// are no longer counted.
		if (prefs.getBoolean("dontshowagainnnn", false)) {
			return;
		}

		SharedPreferences.Editor editor = prefs.edit();

		// Increment launch counter, this is used with the day counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_first_launch", 0);
		// A stored 0 means no first-launch time has been recorded yet, so the current time is
		// stored once.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_first_launch", date_firstLaunch);
		}

		// wait until the user has launched the app 10 times before showing
		// the message
		if (launch_count >= LAUNCH_UNTIL_PROMPT) {
			// Example: on the tenth launch, launch_count is 10 and the day term is 0, so the test
			// reduces to now >= date_firstLaunch, which is true, and the dialog shows.
			if (System.currentTimeMillis() >= (date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000))) {

				// The dialog keeps this same editor so that its "Rate now" handler can commit the
				// flag later.
				showRateDialog(mContext, editor);

			}
		}
		// Commits the counter right away; the dialog is still open at this point, so the flag is
		// committed separately by the click handler.
		editor.commit();

	}

	/**
	 * Fills the shared mydialog layout; it needs R.id.dtitle, ddesc, dok and dcancel, or the
	 * setText calls below get null views.
	 */
	public static void showRateDialog(final Context mContext,
			final SharedPreferences.Editor editor) {
		final Dialog dialog = new Dialog(mContext, R.style.cust_dialog);
		dialog.setContentView(R.layout.mydialog);
		dialog.setCanceledOnTouchOutside(false);
		TextView dtitle, ddesc, dok, dcancel;

		dtitle = (TextView) dialog.findViewById(R.id.dtitle);
		ddesc = (TextView) dialog.findViewById(R.id.ddesc);
		dok = (TextView) dialog.findViewById(R.id.dok);
		dcancel = (TextView) dialog.findViewById(R.id.dcancel);

		dtitle.setText("Rate us !");

		// The font is loaded from the assets on every call and applied to all four labels.
		Typeface font = Typeface.createFromAsset(mContext.getAssets(),
				"ANTQUABI.TTF");
		dok.setTypeface(font);
		dtitle.setTypeface(font);
		ddesc.setTypeface(font);
		dcancel.setTypeface(font);

		ddesc.setText("If you like this app, please Rate 5 stars and help us to make our service Fast and perform better for you.");
		dok.setText("Rate now");
		dcancel.setText("Later");

		dok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				{
					// Opens the store listing through the market scheme; if no app handles that
					// scheme, startActivity throws before the flag below is set.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri
							.parse("market://details?id=com.pririnor.pop"));
					mContext.startActivity(intent);

				}
				dialog.dismiss();
				// Once this flag is committed, every later app_launched2 call returns at its first
				// check.
				editor.putBoolean("dontshowagainnnn", true);
				editor.commit();

			}
		});

		dcancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// "Later" only closes the dialog; launch_count stays at or above 10, so the prompt
				// shows again on the next launch.
				dialog.dismiss();

			}
		});

		dialog.show();

	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		StartAppSDK.init(Telugu.this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", false);

		setContentView(R.layout.activity_telugu);

		ActionBar ab = getActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setHomeButtonEnabled(true);

		// Must run after setContentView, because showRateDialog builds a dialog on this activity's
		// context.
		app_launched2(this);

		dbHelper = new LyricsDbAdapter(this);
		dbHelper.open();

		// Supplies the notificationmessage1 rows that the loop below joins into messtitle.
		Cursor cursor = dbHelper.fetchAllgcmmess1();

		PackageInfo pInfo = null;
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// versionName is read only if getPackageInfo returned a result; this activity's own
		// package is always installed when it runs.
		version = pInfo.versionName;

		ab.setBackgroundDrawable(getResources().getDrawable(R.drawable.header));

		progressDialog = new MyCustomProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);

		telwhatsnew = (TextView) findViewById(R.id.telwhatsnew);
		tellat = (TextView) findViewById(R.id.tellatest);
		telold = (TextView) findViewById(R.id.teloldd);
		telaz = (TextView) findViewById(R.id.telaz);
		telactor = (TextView) findViewById(R.id.telactor);
		telfolk = (TextView) findViewById(R.id.telfolk);
		telgod = (TextView) findViewById(R.id.telgodd);
		telever = (TextView) findViewById(R.id.evergreen);
		telrom = (TextView) findViewById(R.id.romantic);
		tellov = (TextView) findViewById(R.id.love);
		telsad = (TextView) findViewById(R.id.sad);
		telocc = (TextView) findViewById(R.id.occationall);
		telbew = (TextView) findViewById(R.id.bewafa);
		director = (TextView) findViewById(R.id.directors);
		telugutop20 = (TextView) findViewById(R.id.top20telugu);
		item = (TextView) findViewById(R.id.itemsongs);

		messtitle = Splash2.messtitle;

		String[] columns = new String[] { "_id",
				"notificationmessage1" };

		int[] to = new int[] { R.id.title, R.id.mess };

		// Maps column _id to R.id.title and notificationmessage1 to R.id.mess in the noti_info row
		// layout.
		dataAdapter = new SimpleCursorAdapter(this, R.layout.noti_info, cursor,
				columns, to, 0);

		// Loop state: num is the number tested and starts at 3; count runs from 2 to max, so
		// exactly 19 prime values of num add a row's text.
		int num = 3;
		int count = 2;
		boolean isPrime = true;
		int max = 20;

		// Starts on the third row; with fewer than three rows this move fails and the first
		// getString throws.
		cursor.moveToPosition(2);
		// Splash2.messtitle is cleared first, so the loop rebuilds it from scratch and other
		// screens reading Splash2.messtitle see the rebuilt value.
		Splash2.messtitle = "";

		// Append the message of each row stepped through while num is prime
		while (count <= max) {
			isPrime = true;
			// Trial division up to the square root; for num 9, j=3 divides it, so 9 adds no text.
			for (int j = 2; j <= Math.sqrt(num); j++) {
				if (num % j == 0) {
					isPrime = false;
					break;
				}
			}
			if (isPrime) {
				Splash2.messtitle = Splash2.messtitle
						+ cursor.getString(cursor
								.getColumnIndexOrThrow("notificationmessage1"));
				// Only primes advance count; the 19 primes used are 3 through 71, so the loop ends
				// when num passes 71.
				count++;
			}
			num++;
			// The cursor moves one row per num, so the row read is position num-1: num 3 reads row
			// 2, num 11 reads row 10. On the last row it stops moving, and later primes re-read
			// that row.
			if (!cursor.isLast()){
			cursor.moveToNext();
			}
		}
		// The string is complete at this point, so the cursor is no longer needed.
		cursor.close();
		messtitle = Splash2.messtitle;

		// Every listener calls substring(0, 19), so messtitle must hold at least 19 characters or
		// the click throws StringIndexOutOfBoundsException.
		item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String[] mystring = new String[] {
						"Item Songs",
						"http://"
								+ messtitle.substring(0, 19)
								+ "/songView.php?location=TELUGU&category=Item%20Songs&album=Item%20Songs&id=alb_6605&anr="
								+ version + "&pswd=" + wewantiitdudeatanycost };

				// Only this listener catches exceptions from execute; when one occurs, the click
				// does nothing.
				try {
					new OpenPageTask().execute(mystring);
				} catch (Exception e) {

				}

			}
		});

		// Director and Top 20 pages take only anr and pswd; the category pages also pass location
		// and category.
		director.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String[] mystring = new String[] {
						"Music Director Collections",
						"http://" + messtitle.substring(0, 19)
								+ "/musicDirectorsTelugu.php?&anr=" + version
								+ "&pswd=" + wewantiitdudeatanycost };

				new OpenPageTask().execute(mystring);

			}
		});
		telugutop20.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String[] mystring = new String[] { "Top 20 Songs",
						"http://" + messtitle.substring(0, 19)
								+ "/top20Telugu.php?&anr=" + version + "&pswd="
								+ wewantiitdudeatanycost };

				new OpenPageTask().execute(mystring);

			}
		});

		telwhatsnew.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String[] mystring = new String[] {

						"Recently Added Songs",

						"http://"
								+ messtitle.substring(0, 19)
								+ "/songView.php?location=TELUGU&category=Recently%20Added%20Songs&album=fake&id=fake&anr="
								+ version + "&pswd=" + wewantiitdudeatanycost

				};
				new OpenPageTask().execute(mystring);
			}
		});

		// listView.php pages pass location and category only; songView.php pages also pass album
		// and id.
		tellat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String[] mystring = new String[] { "Latest Tollywood Songs",
						"http://"
								+ messtitle.substring(0, 19)
								+ "/listView.php?location=TELUGU&category=Latest%20Tollywood%20Songs&anr="
								+ version + "&pswd=" + wewantiitdudeatanycost

				};
				new OpenPageTask().execute(mystring);

			}
		});

		telold.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String[] mystring = new String[] {

						"Old Songs",
						"http://"
								+ messtitle.substring(0, 19)
								+ "/songView.php?location=TELUGU&category=Tollywood%20Old%20Songs&album=Tollywood%20Old%20Songs&id=alb_1517&anr="
								+ version + "&pswd=" + wewantiitdudeatanycost

				};
				new OpenPageTask().execute(mystring);

			}
		});
		// The A-Z page passes the language as lang instead of location.
		telaz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String[] mystring = new String[] {

						"A-Z Collections",

						"http://"
								+ messtitle.substring(0, 19)
								+ "/alphabetList.php?lang=TELUGU&anr="
								+ version + "&pswd=" + wewantiitdudeatanycost

				};
				new OpenPageTask().execute(mystring);

			}
		});

		telactor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String[] mystring = new String[] {

						"Actors Collection",
						"http://" + messtitle.substring(0, 19)
								+ "/celebrityCollectionTelugu.php?&anr="
								+ version + "&pswd=" + wewantiitdudeatanycost };

				new OpenPageTask().execute(mystring);
			}
		});

		telfolk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String[] mystring = new String[] {

						"Folk Songs",

						"http://"
								+ messtitle.substring(0, 19)
								+ "/songView.php?location=TELUGU&category=Folk%20Songs&album=Folk%20Songs&id=alb_2819&anr="
								+ version + "&pswd=" + wewantiitdudeatanycost

				};
				new OpenPageTask().execute(mystring);

			}
		});

		telgod.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String[] mystring = new String[] {

				"God Songs",

				"http://" + messtitle.substring(0, 19)
						+ "/listView.php?location=TELUGU&category=God-Bhakti%20Songs&anr="
						+ version + "&pswd=" + wewantiitdudeatanycost

				};
				new OpenPageTask().execute(mystring);

			}
		});

		telever.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String[] mystring = new String[] {

						"Evergreen Songs",

						"http://"
								+ messtitle.substring(0, 19)
								+ "/songView.php?location=TELUGU&category=Evergreen%20Songs&album=Evergreen%20Songs&id=alb_5083&anr="
								+ version + "&pswd=" + wewantiitdudeatanycost

				};
				new OpenPageTask().execute(mystring);

			}
		});

		telrom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String[] mystring = new String[] {

						"Romantic Songs",

						"http://"
								+ messtitle.substring(0, 19)
								+ "/songView.php?location=TELUGU&category=Romantic%20Duet%20Songs&album=Romantic%20Duet%20Soongs&id=alb_8427&anr="
								+ version + "&pswd=" + wewantiitdudeatanycost

				};
				new OpenPageTask().execute(mystring);

			}
		});

		tellov.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String[] mystring = new String[] {

						"Love Songs",

						"http://"
								+ messtitle.substring(0, 19)
								+ "/songView.php?location=TELUGU&category=Love%20Songs&album=Love%20Songs&id=alb_9382&anr="
								+ version + "&pswd=" + wewantiitdudeatanycost

				};
				new OpenPageTask().execute(mystring);

			}
		});

		telsad.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String[] mystring = new String[] {

						"Sad Songs",

						"http://"
								+ messtitle.substring(0, 19)
								+ "/songView.php?location=TELUGU&category=Sad%20Songs&album=Sad%20Songs&id=alb_9762&anr="
								+ version + "&pswd=" + wewantiitdudeatanycost

				};
				new OpenPageTask().execute(mystring);

			}
		});

		telocc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String[] mystring = new String[] {

				"Occational Songs",

				"http://"
						+ messtitle.substring(0, 19)
						+ "/listView.php?location=TELUGU&category=Occasional%20Songs&anr="
						+ version + "&pswd=" + wewantiitdudeatanycost

				};
				new OpenPageTask().execute(mystring);

			}
		});

		telbew.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String[] mystring = new String[] {

						"Heart Broken Songs",

						"http://"
								+ messtitle.substring(0, 19)
								+ "/songView.php?location=TELUGU&category=Heart%20Broken%20Songs&album=Heartbroken%20Songs&id=alb_5839&anr="
								+ version + "&pswd=" + wewantiitdudeatanycost

				};
				new OpenPageTask().execute(mystring);

			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Dismisses the dialog in case a task showed it and the user leaves before onPostExecute
		// runs.
		progressDialog.dismiss();
	}

	/**
	 * Expects params[0] as the screen title and params[1] as the full URL.
	 */
	private class OpenPageTask extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			progressDialog.show();

		}

		@Override
		protected void onPostExecute(Void result) {

			progressDialog.dismiss();
		}

		@Override
		protected Void doInBackground(String... params) {

			Intent in = new Intent(getApplicationContext(),
					ShowingWebview.class);
			in.putExtra("mytitle", params[0]);
			// The extra keys mytitle and stuff are the same keys that Terms reads.
			in.putExtra("stuff", params[1]);
			startActivity(in);

			// onPostExecute runs as soon as the start request returns, so the dialog closes before
			// the next screen has loaded anything.
			return null;
		}

	}

	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.yoyo2, menu);
		final MenuItem searchItem = menu.findItem(R.id.action_search2);
		// The search action view must be a SearchView, as set in the yoyo2 menu resource; the cast
		// fails otherwise.
		final SearchView mSearchView = (SearchView) searchItem.getActionView();

		mSearchView.setQueryHint(Html
				.fromHtml("<font color = #ffffff>Search Song</font>"));

		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

		SearchableInfo info = searchManager
				.getSearchableInfo(getComponentName());
		// The searchable configuration is looked up for this activity's own component.
		mSearchView.setSearchableInfo(info);

		SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {

				new OpenSearchTask().execute(query);

				// Returning false lets SearchView also run its default search action after the
				// task starts.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {

				// Returning true marks text changes as handled, so typing triggers nothing.
				return true;
			}
		};
		mSearchView.setOnQueryTextListener(queryTextListener);

		return true;
	}

	public class OpenSearchTask extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			progressDialog.show();

		}

		@Override
		protected void onPostExecute(Void result) {

			progressDialog.dismiss();
		}

		/**
		 * Passes only the first argument, as the keyword extra.
		 */
		@Override
		protected Void doInBackground(String... keyword) {

			Intent in = new Intent(getApplicationContext(), SearchSong.class);
			in.putExtra("keyword", keyword[0]);
			startActivity(in);

			return null;

		}
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		int theId = item.getItemId();
		// The Up button just finishes this screen; home2 opens Home and then finishes this one.
		if (theId == android.R.id.home) {
			finish();

		} else if (theId == R.id.home2) {
			Intent i = new Intent(Telugu.this, Home.class);
			startActivity(i);
			finish();

		}
		// Returns true for every item, so items matched by neither branch are still reported as
		// handled.
		return true;
	}

	@Override
	protected void onResume() {
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		// When a connection is active, nothing is shown; otherwise the offline dialog appears.
		if (activeNetwork != null && activeNetwork.isConnected()) {

		} else {
			final Dialog dialog = new Dialog(Telugu.this, R.style.cust_dialog);
			dialog.setContentView(R.layout.mydialog);
			dialog.setCanceledOnTouchOutside(false);
			TextView dtitle, ddesc, dok, dcancel;

			dtitle = (TextView) dialog.findViewById(R.id.dtitle);
			ddesc = (TextView) dialog.findViewById(R.id.ddesc);
			dok = (TextView) dialog.findViewById(R.id.dok);
			dcancel = (TextView) dialog.findViewById(R.id.dcancel);

			dtitle.setText("Unable to connect");

			Typeface font = Typeface.createFromAsset(getAssets(),
					"ANTQUABI.TTF");
			dok.setTypeface(font);
			dtitle.setTypeface(font);
			ddesc.setTypeface(font);
			dcancel.setTypeface(font);

			ddesc.setText("You need a network connection to use this application. Please turn on mobile network or Wi-Fi in Settings.");
			// Only the OK label is changed; the cancel label keeps its text from the layout.
			dok.setText("Settings");

			dok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(Settings.ACTION_SETTINGS);
					startActivity(i);
					dialog.dismiss();
				}
			});

			dcancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();

					// Cancelling without a network closes this screen.
					Telugu.this.finish();

				}
			});

			dialog.show();

		}

		super.onResume();

		// Reopens the database that onPause closes, so dbHelper is open whenever the activity is
		// in the foreground.
		dbHelper.open();
	}

	@Override
	protected void onPause() {
		super.onPause();
		dbHelper.close();
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		// Saves Splash2's current value rather than this class's static copy, so a restore picks
		// up the latest value.
		savedInstanceState.putString("MyString", Splash2.wewantitdudeatanycost);
		savedInstanceState.putString("Mygoal", version);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restoring writes the static fields, so the restored values apply to every Telugu
		// instance.
		wewantiitdudeatanycost = savedInstanceState.getString("MyString");
		version = savedInstanceState.getString("Mygoal");

	}

}
