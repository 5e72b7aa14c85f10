/*
 * Home screen activity. onCreate binds the menu TextViews and gives each one a click handler that
 * opens another screen, an external app or a share chooser. On the first run it also shows a terms
 * dialog that is gated by a checkbox, and the "RUNFIRST2" default preference records whether that
 * dialog is still due. onCreateOptionsMenu wires a SearchView whose submitted query reaches
 * SearchSong through OpenSearchTask. onResume shows a blocking dialog whenever no connected
 * network is found. The shared progress dialog pd is shown and hidden by both AsyncTask classes
 * around each launch they make.
 */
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
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppSDK;

public class Home extends Activity {

	/**
	 * Created in onCreate and shown by OpenPageTask and OpenSearchTask; a touch outside it does
	 * not dismiss it.
	 */
	private ProgressDialog pd;
	TextView pririnor, shareapp, contactus, followfacebook, songrequest,
			rateapp, musicupdate, savedlyricsvew, searchforsong;

	/**
	 * Value of the "wewant" extra from the launching intent, null when absent, passed on unchanged
	 * to Telugu.
	 */
	String wewant;

	/**
	 * First-run terms dialog, kept as a field so the Continue handler can dismiss it.
	 */
	Dialog dialog;
	TextView hindisongs, punjabisongs, recharge;
	String newTitle, GCM1, newMessage;

	private String mode;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
			StartAppSDK.init(this, "YOUR_DEVELOPER_ID","YOUR_APP_ID",false);
		setContentView(R.layout.activity_home);
		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.header));

		pd = new MyCustomProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);

		
		
		Intent i = getIntent();
		wewant = i.getStringExtra("wewant");

	
		pririnor = (TextView) findViewById(R.id.pririnor);

		shareapp = (TextView) findViewById(R.id.shareapp);
		contactus = (TextView) findViewById(R.id.contactus);
		followfacebook = (TextView) findViewById(R.id.followusonfacebook);
		songrequest = (TextView) findViewById(R.id.songrequestttt);
		rateapp = (TextView) findViewById(R.id.ratethisapp);
		musicupdate = (TextView) findViewById(R.id.musicupdatess);
		savedlyricsvew = (TextView) findViewById(R.id.savedlyricsvew);
		searchforsong = (TextView) findViewById(R.id.searchforsong);
		
		SharedPreferences wmbPreference = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		
		// A missing key reads as true, so a fresh install shows the terms dialog; the flag is
		// cleared below right after the dialog is shown.
		boolean isFirstRun = wmbPreference.getBoolean("RUNFIRST2", true);
		if (isFirstRun)
		{

			dialog = new Dialog(this, R.style.cust_dialog);
			dialog.setContentView(R.layout.license_agreement);
			dialog.setCanceledOnTouchOutside(false);

			TextView dtitle = (TextView) dialog.findViewById(R.id.dtitle);
			TextView iagree = (TextView) dialog.findViewById(R.id.iagree);
			TextView dok = (TextView) dialog.findViewById(R.id.dok);
			TextView dcancel = (TextView) dialog.findViewById(R.id.dcancel);
			final CheckBox checkbox = (CheckBox) dialog
					.findViewById(R.id.checkbox);

			TextView terms = (TextView) dialog.findViewById(R.id.terms);

			TextView privacy = (TextView) dialog.findViewById(R.id.privacy);

			dtitle.setText("Terms and Condition");
			dok.setText("Continue");
			Typeface face = Typeface.createFromAsset(getAssets(),
					"ANTQUABI.TTF");
			dok.setTypeface(face);
			dtitle.setTypeface(face);
			terms.setTypeface(face);
			privacy.setTypeface(face);
			checkbox.setTypeface(face);
			dcancel.setTypeface(face);
			

			// With neither back nor an outside touch closing it, Continue and Cancel are the only
			// ways out of the dialog.
			dialog.setCancelable(false);

			iagree.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (checkbox.isChecked() == false) {
						checkbox.setChecked(true);

					} else {
						checkbox.setChecked(false);

					}
				}
			});
			// Both links open Terms with the page path in "stuff" and the heading in "mytitle",
			// the same extras Appswebview gets below.
			terms.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent in = new Intent(getApplicationContext(),
							Terms.class);
					String mytitle = "Terms and Conditions";
					String myurl = "file:///android_asset/terms.html";
					in.putExtra("stuff", myurl);
					in.putExtra("mytitle", mytitle);
					startActivity(in);

				}
			});

			privacy.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent in = new Intent(getApplicationContext(),
							Terms.class);
					String mytitle = "Privacy Policy";
					String myurl = "file:///android_asset/pricavy.html";
					in.putExtra("stuff", myurl);
					in.putExtra("mytitle", mytitle);
					startActivity(in);

				}
			});
			// Closes the dialog only once the box is ticked; otherwise a toast asks for agreement
			// and the dialog stays open.
			dok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (checkbox.isChecked() == false) {
						Toast.makeText(getApplicationContext(),
								"Agree the Terms First", Toast.LENGTH_LONG)
								.show();
					} else {
						dialog.dismiss();
					}
				}
			});
			// Declining sends the user to the home screen, ends this activity and sets the flag
			// back to true, undoing the write below so the dialog appears again on the next
			// launch.
			dcancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent startMain = new Intent(Intent.ACTION_MAIN);
					startMain.addCategory(Intent.CATEGORY_HOME);
					startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(startMain);
					finish();
					SharedPreferences.Editor editor = wmbPreference.edit();
					editor.putBoolean("RUNFIRST2", true);
					editor.commit();
				}

			});

			dialog.show();
			// Cleared as soon as the dialog is shown rather than when the user agrees; only Cancel
			// puts the flag back.
			SharedPreferences.Editor editor = wmbPreference.edit();
			editor.putBoolean("RUNFIRST2", false);
			editor.commit();

		}

		
		
		pririnor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Home.this,
						Telugu.class);
				i.putExtra("wewant", wewant);
				startActivity(i);

			}
		});

		
			
		

		// Opens the search screen with an empty keyword, whereas the SearchView passes the typed
		// query.
		searchforsong.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(),
						SearchSong.class);
				in.putExtra("keyword","");
				startActivity(in);
						
			}
		});
		
		savedlyricsvew.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Home.this,
						LyricsChoose.class);
				startActivity(i);

			}
		});
		

		
		
		
		
		musicupdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Home.this,
						MusicUpdates.class);
				startActivity(i);

			}

		});
		rateapp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The market scheme opens the store listing for this app's own package.
				intent.setData(Uri.parse("market://details?id=com.pririnor.pop"));
				startActivity(intent);
			}
		});
		songrequest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent i = new Intent(Home.this,
						RequestSong.class);
				startActivity(i);
			}
		});
		followfacebook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Prefers the Facebook app when its package is present on the device.
				boolean installed = appInstalledOrNot("com.facebook.katana");
				if (installed) {
					try {

						// If no activity handles the fb URI, startActivity throws, and the catch
						// falls back to the mobile page in Appswebview, the same page used when
						// the app is missing.
						Intent in = new Intent(Intent.ACTION_VIEW,
								Uri.parse("fb://page/000000000000000"));
						startActivity(in);
						Toast.makeText(getApplicationContext(),
								"Please Wait,  opening Fb",
								Toast.LENGTH_LONG).show();

					} catch (Exception e) {

						Intent in = new Intent(getApplicationContext(),
								Appswebview.class);
						String mytitle = "Facebook";
						String myurl = "http://m.facebook.com/examplepage";
						in.putExtra("stuff", myurl);
						in.putExtra("mytitle", mytitle);
						startActivity(in);
					}

				} else {
					Intent in = new Intent(getApplicationContext(),
							Appswebview.class);
					String mytitle = "Facebook";
					String myurl = "http://m.facebook.com/examplepage";
					in.putExtra("stuff", myurl);
					in.putExtra("mytitle", mytitle);
					startActivity(in);
				}

			}
		});
		shareapp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent sharingIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				String shareBody = "\n Get All New and Old Telugu Mp3 Songs,\n HD Video Songs,\n Song Lyrics,\n Play/Watch Online Songs. \n Get it Here:- \n  http://share.example/app  .. PLEASE SHARE IT WITH YOUR FRIENDS";
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"Telugu Songs Download");
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						shareBody);
				// createChooser shows an app picker every time instead of using a default share
				// target.
				startActivity(Intent.createChooser(sharingIntent,
						"Share via"));

			}

		});
		contactus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(),
						ContactUs.class);
				startActivity(i);

			}
		});

	}

	
	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.yoyo, menu);

		
		MenuItem searchItem = menu.findItem(R.id.action_search2);
		
		SearchView mSearchView = (SearchView) searchItem.getActionView();

		mSearchView.setQueryHint(Html.fromHtml("<font color = #ffffff>"
				+ "Search Song" + "</font>"));
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

		// Searchable configuration declared for this activity's component; the SearchView uses it
		// to build its search intent.
		SearchableInfo info = searchManager
				.getSearchableInfo(getComponentName());
		mSearchView.setSearchableInfo(info);
		SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextChange(String newText) {
				// Returning true marks each text change as handled, so the SearchView takes no
				// default action such as showing suggestions.
				return true;
			}

			@Override
			public boolean onQueryTextSubmit(String query) {

			 
			        // The submitted text reaches SearchSong as its "keyword" extra through
			        // OpenSearchTask.
			        new OpenSearchTask()
					.execute(query);
				 

				// Returning false leaves the SearchView to run its default submit action as well.
				return false;
			}

		
		};
		mSearchView.setOnQueryTextListener(queryTextListener);
		return true;
	}

	/**
	 * Returns true when the package manager knows a package with this name; getPackageInfo throws
	 * NameNotFoundException otherwise, which maps to false.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager packageManager = getPackageManager();
		boolean app_installed = false;
		try {
			packageManager.getPackageInfo(uri,
					PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}
	@Override
	protected void onResume() {

		// Runs on every resume, so coming back to this screen without a network shows the dialog
		// again.
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		// A null active network means none is available; a network that is present but not
		// connected is treated the same way.
		if (activeNetwork == null || !activeNetwork.isConnected()) {
			final Dialog dialog = new Dialog(this, R.style.cust_dialog);
			dialog.setContentView(R.layout.mydialog);
			dialog.setCanceledOnTouchOutside(false);

			TextView dtitle = (TextView) dialog.findViewById(R.id.dtitle);
			TextView ddesc = (TextView) dialog.findViewById(R.id.ddesc);
			TextView dok = (TextView) dialog.findViewById(R.id.dok);
			TextView dcancel = (TextView) dialog.findViewById(R.id.dcancel);
			dtitle.setText("Unable to connect");
			Typeface face22 = Typeface.createFromAsset(getAssets(),
					"ANTQUABI.TTF");
			dok.setTypeface(face22);
			dtitle.setTypeface(face22);
			ddesc.setTypeface(face22);
			dcancel.setTypeface(face22);
			ddesc
					.setText("You need a network connection to use this application. Please turn on mobile network or Wi-Fi in Settings.");

			dok.setText("Settings");

			dok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Opens the system settings and closes the dialog; when the user returns,
					// onResume checks the network again.
					Intent i = new Intent(Settings.ACTION_SETTINGS);
					startActivity(i);
					dialog.dismiss();

				}
			});
			dcancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Leaving without a network finishes this activity as well as the dialog.
					dialog.dismiss();
					finish();
				}
			});

			dialog.show();

		}
		super.onResume();
	}

	/**
	 * Starts ShowingWebview with parameters[0] as "mytitle" and parameters[1] as "stuff", so
	 * callers must pass at least two strings; pd is shown before the launch and dismissed after
	 * it.
	 */
	private class OpenPageTask extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			pd.show();
		}

		@Override
		protected Void doInBackground(String... parameters) {

			Intent in = new Intent(getApplicationContext(),
					ShowingWebview.class);
			in.putExtra("mytitle", parameters[0]);
			in.putExtra("stuff", parameters[1]);
			startActivity(in);

			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {

			// The isShowing check skips dismissing a dialog that is already gone.
			if (pd.isShowing()) {
				pd.dismiss();
			}
		}
	}
	/**
	 * Shows pd on the UI thread, starts SearchSong from doInBackground with keyword[0] as
	 * "keyword", then dismisses pd in onPostExecute.
	 */
	public class OpenSearchTask extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			pd.show();
		}

		@Override
		protected void onPostExecute(Void unused) {

			if (pd.isShowing()) {
				pd.dismiss();
			}
		}

		@Override
		protected Void doInBackground(String... keyword) {
			 
			
			Intent in = new Intent(getApplicationContext(),
					SearchSong.class);
			
			in.putExtra("keyword", keyword[0]);
			startActivity(in);
			
			
			return null;
		}
	}
	
	
}
