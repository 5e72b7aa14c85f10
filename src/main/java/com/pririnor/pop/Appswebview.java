/*
 * Hosts an in-app browser that loads the "stuff" URL from the launching intent under the "mytitle"
 * title. onCreate installs a WebViewClient and starts the load only when a network is connected;
 * otherwise it shows an offline dialog. Every link goes through shouldOverrideUrlLoading: links
 * ending in .apk go to DownloadManager, links containing "id=com." open outside the app, and all
 * others load in the same WebView. One progressDialog is shared by page loads, search submits and
 * the back exit, and onResume rechecks connectivity each time the activity comes forward.
 */
package com.pririnor.pop;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppSDK;

import java.io.File;

public class Appswebview extends Activity {
	/**
	 * One dialog instance serves both page loads and OpenSearchTask, so a dismiss from either path
	 * hides it no matter which path showed it.
	 */
	private ProgressDialog progressDialog;
	private WebView appsweb;
	/**
	 * Holds the no-network dialog built in onCreate so onResume can dismiss it; it stays null when
	 * onCreate found a connection.
	 */
	private Dialog offline;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, CommonUtilities.START_DEV_ID, CommonUtilities.START_APP_ID, false);
		setContentView(R.layout.activity_appswebview);
		final ActionBar bar = getActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeButtonEnabled(true);
		bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.header));
		progressDialog = new MyCustomProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		appsweb = (WebView) findViewById(R.id.appswebview);
		Intent in = getIntent();
		String stuff = in.getStringExtra("stuff");
		String mytitle = in.getStringExtra("mytitle");
		setTitle(mytitle);
		appsweb.getSettings().setJavaScriptEnabled(true);
		// The cache is wiped on every creation, so each page is fetched fresh rather than served
		// from a stored copy.
		appsweb.clearCache(true);
		appsweb.setBackgroundColor(Color.TRANSPARENT);
		appsweb.getSettings().setBuiltInZoomControls(false);
		// mkdir creates only the last folder level and its boolean result is ignored, so a failure
		// here never stops the activity.
		File destinationDir = new File(Environment.getExternalStorageDirectory(), getPackageName());
		if (!destinationDir.exists()) {
			destinationDir.mkdir();
		}
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		// Only a connected network gets the client and the initial load; without one the WebView
		// stays blank behind the dialog.
		if (activeNetwork != null && activeNetwork.isConnected()) {
			appsweb.setWebViewClient(new WebViewClient() {
				public void onProgressChanged(WebView view, int progress) {
					setProgress(progress * 100);
				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					// Handle the error
					Toast.makeText(Appswebview.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
					// The activity closes and relaunches as a new Appswebview pointed at the
					// bundled error page; that copy goes through the same onCreate, so it too
					// loads the page only when a network is connected.
					finish();
					Intent i = new Intent(Appswebview.this, Appswebview.class);
					String mytitle = "Error in Loding";
					String myurl = "file:///android_asset/error.html";
					i.putExtra("stuff", myurl);
					i.putExtra("mytitle", mytitle);
					startActivity(i);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					// Once the page has loaded, the page's own title replaces the "mytitle" text.
					setTitle(view.getTitle());
					progressDialog.dismiss();
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					progressDialog.show();
				}

				@SuppressLint("NewApi")
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// URLs are routed by their text, for example ".../game.apk" is downloaded,
					// ".../details?id=com.some.app" leaves the app, and anything else stays here;
					// because true is returned for every case, the WebView never navigates by
					// itself, which is why the last branch calls loadUrl.
					if (url.endsWith(".apk")) {
						// The page title becomes both the notification title and the saved file
						// name; a page without a title falls back to "App Download".
						String Song_name = view.getTitle();
						if (Song_name == null) {
							Song_name = "App Download";
						}
						Uri source = Uri.parse(url);
						// Make a new request pointing to the apk url
						DownloadManager.Request request = new DownloadManager.Request(source);
						request.setDescription("Your Downloading has been started");
						request.setTitle(Song_name);
						request.setMimeType("application/vnd.android.package-archive");
						int currentapiVersion = android.os.Build.VERSION.SDK_INT;
						// Media scanning and the notification that stays after completion are set
						// only from Honeycomb upward.
						if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB) {
							request.allowScanningByMediaScanner();
							request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
						}
						// The result of ShowingWebview.fileNamePart on the title becomes the file
						// stem, with ".apk" appended, in the public Downloads directory.
						request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, ShowingWebview.fileNamePart(Song_name) + ".apk");
						DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
						manager.enqueue(request);
						Context context = getApplicationContext();
						CharSequence text = "Download Started";
						int duration = Toast.LENGTH_LONG;
						Toast toast = Toast.makeText(context, text, duration);
						toast.show();
						// After the request is queued the activity closes; the download itself
						// continues inside DownloadManager.
						finish();
					} else if (url.contains("id=com.")) {
						// The URL goes to whichever app handles ACTION_VIEW for it, and this
						// activity stays open behind it.
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(browserIntent);
					} else {
						view.loadUrl(url);
					}
					return true;
				}
			});

			appsweb.loadUrl(stuff);

		} else {
			// Here Settings opens the wireless settings and leaves the dialog up, while cancel
			// only dismisses it and keeps the empty activity.
			final Dialog dialog = new Dialog(Appswebview.this, R.style.cust_dialog);
			dialog.setContentView(R.layout.mydialog);
			dialog.setCanceledOnTouchOutside(false);

			TextView dtitle = ((TextView) dialog.findViewById(R.id.dtitle));
			TextView ddesc = ((TextView) dialog.findViewById(R.id.ddesc));
			TextView dok = ((TextView) dialog.findViewById(R.id.dok));
			TextView dcancel = ((TextView) dialog.findViewById(R.id.dcancel));
			dtitle.setText("Unable to connect");
			ddesc.setText("You need a network connection to use this application. Please turn on mobile network or Wi-Fi in Settings.");
			dok.setText("Settings");
			dok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
					startActivity(i);
				}
			});
			dcancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
			offline = dialog;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.yoyo2, menu);
		// Associate searchable configuration with the SearchView
		MenuItem searchItem = menu.findItem(R.id.action_search2);
		SearchView mSearchView = (SearchView) searchItem.getActionView();
		// The hint goes through Html.fromHtml so that its font colour markup is applied.
		mSearchView.setQueryHint(Html.fromHtml("<font color = #ffffff>Search Song</font>"));
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		SearchableInfo info = searchManager.getSearchableInfo(this.getComponentName());
		mSearchView.setSearchableInfo(info);
		SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextChange(String newText) {
				return true;
			}

			@Override
			public boolean onQueryTextSubmit(String query) {
				// The query goes to OpenSearchTask; returning false leaves the SearchView free to
				// run its own default submit handling as well.
				new OpenSearchTask().execute(query);
				return false;
			}
		};
		mSearchView.setOnQueryTextListener(queryTextListener);
		return true;
	}

	/**
	 * Wraps the opening of SearchSong between showing and dismissing the shared progress dialog;
	 * the background step only builds and starts the intent, so the dialog is up just for that
	 * call.
	 */
	public class OpenSearchTask extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(Void unused) {
			progressDialog.dismiss();
		}

		@Override
		protected Void doInBackground(String... keyword) {
			Intent in = new Intent(getApplicationContext(), SearchSong.class);
			// Only keyword[0] is read, which matches the single query passed to execute above.
			in.putExtra("keyword", keyword[0]);
			startActivity(in);
			return null;
		}

	}

	@Override
	public void onBackPressed() {
		// Back steps through the WebView history first; the dialog is dismissed and the activity
		// closed only from the first page.
		if (appsweb.canGoBack() == true) {
			appsweb.goBack();
		} else {
			progressDialog.dismiss();
			super.onBackPressed();
		}
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int theId = item.getItemId();
		// The up arrow just finishes; home2 opens Home and then finishes. Any other item also
		// returns true, so it is reported as handled without any action.
		if (theId == android.R.id.home) {
			finish();
			return true;
		}
		if (theId == R.id.home2) {
			Intent i = new Intent(this, Home.class);
			startActivity(i);
			finish();
			return true;
		}
		return true;
	}

	@Override
	protected void onResume() {
		// The dialog shown by onCreate gives way to this one, so only one is up.
		if (offline != null) offline.dismiss();
		// Runs on every resume, including right after onCreate. Unlike the onCreate dialog, this
		// one's Settings opens the general settings and dismisses itself, and cancel also finishes
		// the activity; returning from Settings resumes the activity and checks again.
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()) {

		} else {
			final Dialog dialog = new Dialog(Appswebview.this, R.style.cust_dialog);
			dialog.setContentView(R.layout.mydialog);
			dialog.setCanceledOnTouchOutside(false);
			TextView dtitle = ((TextView) dialog.findViewById(R.id.dtitle));
			TextView ddesc = ((TextView) dialog.findViewById(R.id.ddesc));
			TextView dok = ((TextView) dialog.findViewById(R.id.dok));
			TextView dcancel = ((TextView) dialog.findViewById(R.id.dcancel));
			dtitle.setText("Unable to connect");
			// The font is loaded from assets anew each time this dialog is built.
			Typeface face22 = Typeface.createFromAsset(getAssets(), "ANTQUABI.TTF");
			dok.setTypeface(face22);
			dtitle.setTypeface(face22);
			ddesc.setTypeface(face22);
			dcancel.setTypeface(face22);
			ddesc.setText("You need a network connection to use this application. Please turn on mobile network or Wi-Fi in Settings.");
			dok.setText("Settings");
			dok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(Settings.ACTION_SETTINGS);
					startActivity(i);
					dialog.dismiss();
				}
			});
			dcancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					finish();
				}
			});
			dialog.show();
		}
		super.onResume();
	}

} // end of activity.
