/*
 * Runs a live-chat screen in a WebView. The chat address is built from the first 16 characters of
 * Splash2.messtitle plus the device id read at creation, and the send button reloads that same
 * address with the typed message added as an encoded query parameter. Page loads show and dismiss
 * the shared progress dialog, and a load error closes this screen and opens Appswebview on the
 * bundled error page. The options menu and search task work as in Appswebview, onResume shows a
 * no-network dialog whenever there is no connection, and the device id is saved and restored with
 * the instance state.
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
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppSDK;

public class ContactUs extends Activity {
	ImageView send;
	EditText comment;
	String id;
	LinearLayout chat;
	WebView webView;
	private ProgressDialog progressDialog;
	/**
	 * Being static, this is shared by every ContactUs instance and outlives any one of them;
	 * onCreate overwrites it, and the instance-state methods save and restore it.
	 */
	static String imei;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, CommonUtilities.START_DEV_ID, CommonUtilities.START_APP_ID, false);
		setContentView(R.layout.activity_contact_us);
		ActionBar bar = getActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeButtonEnabled(true);
		bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.header));
		progressDialog = new MyCustomProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		imei = tm.getDeviceId();
		send = (ImageView) findViewById(R.id.submitcontact);
		comment = (EditText) findViewById(R.id.commentcontactt);
		chat = (LinearLayout) findViewById(R.id.chat);
		webView = (WebView) findViewById(R.id.showingwebvieww);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.clearCache(true);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// WebView progress runs from 0 to 100 and the window progress from 0 to 10000, so
				// for example 50 becomes 5000.
				setProgress(progress * 100);
			}
		});

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Handle the error
				Toast.makeText(ContactUs.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
				finish();
				// The error path opens Appswebview, not this class, and Appswebview loads the
				// error asset only while a network is connected.
				Intent i = new Intent(ContactUs.this, Appswebview.class);
				String mytitle = "Error in Loding";
				String myurl = "file:///android_asset/error.html";
				i.putExtra("stuff", myurl);
				i.putExtra("mytitle", mytitle);
				startActivity(i);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				setTitle(view.getTitle());
				progressDialog.dismiss();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				progressDialog.show();
			}
		});
		webView.loadUrl("http://" + Splash2.messtitle.subSequence(0, 16) + "contact/livechat.php?id=" + imei);
		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String message = comment.getText().toString().trim();
				final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				id = tm.getDeviceId();
				// The length check counts the untrimmed field, while the sent text is trimmed; for
				// example "   a" passes with length 4 but sends only "a".
				if (comment.length() > 2) {
					// Uri.encode escapes the message so that spaces or '&' cannot split the query;
					// the field is cleared right after the load starts.
					webView.loadUrl("http://" + Splash2.messtitle.subSequence(0, 16) + "contact/livechat.php?id=" + imei + "&message=" + Uri.encode(message));
					comment.setText("");
				} else {
					Toast.makeText(ContactUs.this, "Invalid Message", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	@Override
	public void onBackPressed() {
		// Unlike Appswebview, back never steps through the WebView history; it dismisses the
		// dialog and leaves.
		progressDialog.dismiss();
		super.onBackPressed();
	}
	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.yoyo2, menu);
		// Associate searchable configuration with the SearchView
		MenuItem searchItem = menu.findItem(R.id.action_search2);
		SearchView mSearchView = (SearchView) searchItem.getActionView();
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
				new OpenSearchTask().execute(query);
				return false;
			}
		};
		mSearchView.setOnQueryTextListener(queryTextListener);
		return true;
	}

	/**
	 * Same flow as in Appswebview: the shared dialog is shown, SearchSong is started with the
	 * first keyword under "keyword", and then the dialog is dismissed.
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
			in.putExtra("keyword", keyword[0]);
			startActivity(in);
			return null;
		}

	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int theId = item.getItemId();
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
		// With no connection, a new dialog is built on each resume; no reference to it is kept, so
		// only its own buttons can close it.
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()) {

		} else {
			final Dialog dialog = new Dialog(ContactUs.this, R.style.cust_dialog);
			dialog.setContentView(R.layout.mydialog);
			dialog.setCanceledOnTouchOutside(false);
			TextView dtitle = ((TextView) dialog.findViewById(R.id.dtitle));
			TextView ddesc = ((TextView) dialog.findViewById(R.id.ddesc));
			TextView dok = ((TextView) dialog.findViewById(R.id.dok));
			TextView dcancel = ((TextView) dialog.findViewById(R.id.dcancel));
			dtitle.setText("Unable to connect");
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
					// Cancel closes the dialog and the chat screen together.
					dialog.dismiss();
					finish();
				}
			});
			dialog.show();
		}
		super.onResume();
	}
	
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
      super.onSaveInstanceState(savedInstanceState);
      // Save UI state changes to the savedInstanceState.
      // This bundle will be passed to onCreate if the process is
      // killed and restarted.
      savedInstanceState.putString("MyString", imei);
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
      super.onRestoreInstanceState(savedInstanceState);
      // Restore UI state from the savedInstanceState.
      // This bundle has also been passed to onCreate.
      imei = savedInstanceState.getString("MyString");
    }
}
