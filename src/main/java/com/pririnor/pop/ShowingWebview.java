/*
 * Hosts a WebView that loads the URL passed in the "stuff" extra and turns the pages it shows into
 * a front end for media and lyrics. Each page's title sets the activity title and the song and
 * album names, and those names later become download file names and keys for saved lyrics.
 * shouldOverrideUrlLoading routes each tapped link to one of several places: a DownloadManager
 * job, the shared MediaPlayer, LyricsDbAdapter storage, another activity, or a load in the same
 * WebView. onPageFinished and onBackPressed share a counter of finished pages that decides when
 * interstitial ads appear. Network state is checked in onCreate and again in onResume, and a
 * dialog is shown when the device is offline.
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
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.SearchView.OnQueryTextListener;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Every other callback uses the dialogs, the database helper and the player built in onCreate, so
 * onCreate must set them up first.
 */
public class ShowingWebview extends Activity {
	private WebView showingweb;
	/**
	 * mytitle comes from the intent. Every finished page and every media link overwrites
	 * mysongname and album, so a download or a lyric save uses the names from the most recently
	 * parsed title.
	 */
	String mytitle,mysongname,album;
	StartAppAd startAppAd,startAppAd1,startAppAd2,startAppAd3,startAppAd4,startAppAd5;
	/**
	 * Starts at 1 and rises by one in onPageFinished, so it reads 10 when the tenth page finishes.
	 * The ad rules in onPageFinished and onBackPressed both depend on its value.
	 */
	int incremental = 1;
	ProgressDialog pDialog;
	private Handler uiHandler;
	private MyCustomProgressDialog loadingDialog;
	MyCustomProgressDialog secondProgressDialog;
	private TransparentProgressDialog spinnerDialog;
	/**
	 * Dismisses the spinner only if it is showing, so running it after the dialog has closed does
	 * nothing.
	 */
	private Runnable dismissSpinnerTask;
	private LyricsDbAdapter dbHelper;
	/**
	 * Holds the offline dialog built in onCreate so that onResume can close it.
	 */
	private Dialog offline;
	Context con = this;
	@SuppressLint({ "SetJavaScriptEnabled", "InlinedApi", "NewApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initialises the ad SDK before any StartAppAd object is built.
		StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", false);
		setContentView(R.layout.activity_showing_webview);
		// Six ad objects are preloaded so that each ad threshold has one ready. After each showAd
		// call, the same object loads its next ad.
		startAppAd = new StartAppAd(this);     
		startAppAd1 = new StartAppAd(this);
		startAppAd2 = new StartAppAd(this);
		startAppAd3 = new StartAppAd(this);
		startAppAd4 = new StartAppAd(this);
		startAppAd5 = new StartAppAd(this);
		startAppAd.loadAd();
		startAppAd1.loadAd();
		startAppAd2.loadAd();
		startAppAd3.loadAd();
		startAppAd4.loadAd();
		startAppAd5.loadAd();
		uiHandler = new Handler();
		
		spinnerDialog = new TransparentProgressDialog(this,R.drawable.spinner);
        dismissSpinnerTask = new Runnable(){
            @Override
            public void run(){

                if(spinnerDialog.isShowing()){
                    spinnerDialog.dismiss();
                }
            }
        };
		
		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.header));
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeButtonEnabled(true);
		 // The database stays open while the activity is in the foreground: onPause closes it and
		 // onResume opens it again.
		 dbHelper = new LyricsDbAdapter(this);
	       dbHelper.open();
	       loadingDialog = new MyCustomProgressDialog(this);
	       secondProgressDialog = new MyCustomProgressDialog(this);
	       // Touches outside the loading dialog don't close it, so it stays up until
	       // onPageFinished, a back press or an "@previous" link dismisses it.
	       loadingDialog.setCanceledOnTouchOutside(false);

		showingweb = (WebView)findViewById(R.id.showingwebview);
		// Created up front so that pause and isPlaying calls have a player before any "@play" link
		// runs. PlaySongTask later swaps in a new instance.
		mediaPlayer = new MediaPlayer();
		Intent in = getIntent();
		// The URL to load. It is read only when a network is connected.
		String stuff = in.getStringExtra("stuff");
		if(in.getStringExtra("mytitle") != null) {
			mytitle= in.getStringExtra("mytitle");
			setTitle(mytitle);
		}
		showingweb.getSettings().setJavaScriptEnabled(true);
		// Passing true clears the disk cache as well, so pages are fetched again rather than
		// served from earlier visits.
		showingweb.clearCache(true);
		showingweb.setBackgroundColor(Color.TRANSPARENT);
		showingweb.getSettings().setBuiltInZoomControls(false);

		// Creates a folder named after the package at the root of external storage if it isn't
		// there already.
		File destinationDir = new File(Environment.getExternalStorageDirectory(), getPackageName());
		if (!destinationDir.exists()) {
			destinationDir.mkdir();
		}
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		// The clients are attached and the URL is loaded only when a network is connected.
		// Otherwise the activity shows just the offline dialog and the WebView stays empty.
		if (activeNetwork != null && activeNetwork.isConnected()) {
			showingweb.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int progress)
				{
					// The WebView reports progress from 0 to 100, while Activity.setProgress
					// expects 0 to 10000, hence the factor: 45 percent becomes 4500.
					setProgress(progress * 100);
					loadingDialog.setProgress(progress);



				}
			});
			showingweb.setWebViewClient(new WebViewClient() {
				public void onProgressChanged(WebView view, int progress)
				{
					setProgress(progress * 100);

				}
				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

					// On a load error the activity closes itself and opens Appswebview on the
					// bundled error page. It passes the same "stuff" and "mytitle" extras that
					// this activity reads.
					Toast.makeText(ShowingWebview.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
					finish();
					Intent i = new Intent(ShowingWebview.this, Appswebview.class);
					String mytitle  = "Error in Loding";
					String myurl = "file:///android_asset/error.html";
					i.putExtra("stuff", myurl);
					i.putExtra("mytitle", mytitle);

					startActivity(i);
				}


				@Override
				public void onPageFinished(WebView view, String url) {
					// The intent title is the default song name, and it stays in use when the page
					// has no title.
					mysongname=mytitle;
					// Page titles are "album,,song" or just a plain title
                    String mess = view.getTitle();
                    if(mess != null){
                        if(mess.contains(",,")){
                            // A limit of -1 keeps trailing empty parts, so "Album,," gives album
                            // "Album" and an empty song. "A,,B,,C" gives song "B" and drops "C",
                            // and "Album,,Song" sets the title to "Song - Album".
                            String[] message = mess.split(",,", -1);
                            album = message[0];
                            mysongname = message[1];
							setTitle(mysongname+" - "+album);
                        }
                        else {
                            // A plain title becomes the album name with every colon removed, so
                            // "Hits: Top" is shown as "Hits Top".
                            album = mess;

                            if(mess.contains(":"))
                            {
                                album = mess.replace(":", "");
                            }
							setTitle(album);

                        }
                    }
                    else{
						mysongname=mytitle;
						setTitle(mysongname);
                    }


					loadingDialog.dismiss();
					// Every tenth finished page shows the first ad, and at 20, 30, 40, 50 and 60
					// one of the later ads also shows. For example, at 30 both startAppAd and
					// startAppAd2 run. Past 60, only the first ad appears, on each multiple of
					// ten.
					if(incremental%10==0) {

						startAppAd.showAd();
						startAppAd.loadAd();
						if((incremental/10)==2) {

							startAppAd1.showAd();
							startAppAd1.loadAd();
						}
						if((incremental/10)==3) {

							startAppAd2.showAd();
							startAppAd2.loadAd();
						}
						if((incremental/10)==4) {

							startAppAd3.showAd();
							startAppAd3.loadAd();
						}
						if((incremental/10)==5) {

							startAppAd4.showAd();
							startAppAd4.loadAd();
						}
						if((incremental/10)==6) {

							startAppAd5.showAd();
							startAppAd5.loadAd();
						}
					}
					// The counter rises after the ad check, so the first check sees 1 and the
					// first ad comes when the tenth page finishes.
					incremental++;


				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);

					// Paired with the dismiss in onPageFinished. The dialog's progress value is
					// fed by the chrome client.
					loadingDialog.show();

				}

				// Media links are offered for download; links ending in "@..." trigger in-app actions
				@Override
				@SuppressLint("NewApi")
				public boolean shouldOverrideUrlLoading(final WebView view,final String url){
                    String mess = view.getTitle();
                    // The checks run from top to bottom and the first match wins. A URL ending in
                    // ".mp3" is downloaded even if it also contains "youtube", and an "@play" link
                    // never reaches the YouTube branch. Only lowercase and capitalised extensions
                    // match, so ".MP3" falls through to a plain page load.
                    if(url.endsWith(".mp3")||url.endsWith(".Mp3"))
					{
						// Title parsing here mirrors onPageFinished, but the album defaults to
						// "Songs" and colons are stripped from the song name. With no title at
						// all, the song name becomes "Telugu Song".
						String album;
						if(mess != null && mess.contains(",,")){
							String[] message = mess.split(",,", -1);
							album = message[0];
							mysongname = message[1];
						}
						else {
							album = "Songs";

							if(mess != null)
							{

								mysongname = mess.replace(":", "");
							}
							else
							{
								mysongname = "Telugu Song";
							}
						}
						final Dialog dialog = new Dialog(ShowingWebview.this,R.style.cust_dialog);
						dialog.setContentView(R.layout.mydialog);
						// The download starts only from the Yes panel; the No panel just closes
						// the dialog.
						dialog.setCanceledOnTouchOutside(false);
						TextView dtitle = (TextView) dialog.findViewById(R.id.dtitle);
						TextView ddesc=(TextView) dialog.findViewById(R.id.ddesc);
						TextView dok = (TextView) dialog.findViewById(R.id.dok);
						TextView dcancel = (TextView) dialog.findViewById(R.id.dcancel);
						final LinearLayout yes =(LinearLayout) dialog.findViewById(R.id.yesd);
						final LinearLayout no = (LinearLayout) dialog.findViewById(R.id.nod);

						dtitle.setText("Download Confirmation");
						ddesc.setText(" Are you sure you want to download "+mysongname+" Song");
						dok.setText("Yes");
						dcancel.setText("No");

						Typeface face = Typeface.createFromAsset(getAssets(),
								"ANTQUABI.TTF");
						dok.setTypeface(face);

						dtitle.setTypeface(face);

						ddesc.setTypeface(face);

						dcancel.setTypeface(face);



						yes.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								// The file is saved under Downloads/<album>/<song>.mp3, with each
								// part passed through fileNamePart so slashes in a title can't add
								// folders. For example, album "A/B" and song "C" give "A_B/C.mp3".
								Uri source = Uri.parse(url);
								DownloadManager.Request request = new DownloadManager.Request(
										source);

								request.setDescription("Your Downloading has been started");
								request.setTitle(mysongname+".mp3");
								request.setMimeType("audio/mp3");

								// Media scanning and the completion notification are requested
								// only on API 11 and later.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
									request.allowScanningByMediaScanner();
									request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
								}
								request.setDestinationInExternalPublicDir(
										Environment.DIRECTORY_DOWNLOADS,
										fileNamePart(album) + "/" + fileNamePart(mysongname) + ".mp3");

								DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
								// enqueue hands the job to the system download service, so the
								// download continues after the dialog and the activity close.
								manager.enqueue(request);
								Toast.makeText(ShowingWebview.this, "Your Song "+mysongname+" Started Downloading", Toast.LENGTH_SHORT).show();
								dialog.dismiss();

							}
						});
						no.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						dialog.show();
					}

					else if(url.endsWith(".mp4")||url.endsWith(".Mp4"))
					{
						// Same flow as the mp3 branch, but with the video MIME type and an .mp4
						// file name.
						final String album;
						if(mess != null && mess.contains(",,")){
							String[] message = mess.split(",,", -1);
							album = message[0];
							mysongname = message[1];
						}
						else {
							album = "Songs";
							if(mess != null)
							{
								mysongname = mess.replace(":", "");
							}
							else
							{
								mysongname = "Telugu Song";
							}
						}

						final Dialog dialog = new Dialog(ShowingWebview.this,R.style.cust_dialog);
						dialog.setContentView(R.layout.mydialog);
						dialog.setCanceledOnTouchOutside(false);
						TextView dtitle = (TextView) dialog.findViewById(R.id.dtitle);
						TextView ddesc=(TextView) dialog.findViewById(R.id.ddesc);
						TextView dok = (TextView) dialog.findViewById(R.id.dok);
						TextView dcancel = (TextView) dialog.findViewById(R.id.dcancel);
						final LinearLayout yes =(LinearLayout) dialog.findViewById(R.id.yesd);
						final LinearLayout no = (LinearLayout) dialog.findViewById(R.id.nod);

						dtitle.setText("Download Confirmation");
						ddesc.setText(" Are you sure you want to download "+mysongname+" Video Song");
						dok.setText("Yes");
						dcancel.setText("No");

						Typeface face = Typeface.createFromAsset(getAssets(),
								"ANTQUABI.TTF");
						dok.setTypeface(face);

						dtitle.setTypeface(face);

						ddesc.setTypeface(face);

						dcancel.setTypeface(face);



						yes.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								Uri source = Uri.parse(url);
								DownloadManager.Request request = new DownloadManager.Request(
										source);

								request.setDescription("Your Downloading has been started");
								request.setTitle(mysongname+".mp4");
								request.setMimeType("video/mp4");

								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
									request.allowScanningByMediaScanner();
									request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
								}
								request.setDestinationInExternalPublicDir(
										Environment.DIRECTORY_DOWNLOADS,
										fileNamePart(album) + "/" + fileNamePart(mysongname) + ".mp4");

								DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
								manager.enqueue(request);
								Toast.makeText(ShowingWebview.this, "Your Song "+mysongname+" Started Downloading", Toast.LENGTH_SHORT).show();
								dialog.dismiss();

							}
						});
						no.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						dialog.show();
					}

					else if (url.endsWith(".apk")){
						// APK links download at once, with no confirmation, named after the raw
						// page title. A null title becomes "null.apk" through fileNamePart.
						String Song_name = view.getTitle();
						Uri source = Uri.parse(url);
						DownloadManager.Request request = new DownloadManager.Request(
								source);

						request.setDescription("Your Downloading has been started");
						request.setTitle(Song_name);
						request.setMimeType("application/vnd.android.package-archive");

						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							request.allowScanningByMediaScanner();
							request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
						}
						request.setDestinationInExternalPublicDir(
								Environment.DIRECTORY_DOWNLOADS,
								fileNamePart(Song_name) + ".apk");

						DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

						manager.enqueue(request);
					}
                    else if (url.contains("id=com.")) {


                            // Links carrying "id=com." open in whatever app handles ACTION_VIEW
                            // for that URL, not in the WebView.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);


                    }
                    else if(url.endsWith("@play")){
						// Strips the "@play" suffix and hands the rest to PlaySongTask, which
						// streams it off the main thread.
						Uri myUri = Uri.parse(url.replace("@play", ""));
						new PlaySongTask().execute(myUri);
					}
					else if(url.endsWith("@pause")){

							if(mediaPlayer.isPlaying())
								mediaPlayer.pause();

					}
					else if(url.endsWith("@resume")){

						mediaPlayer.start();

					}
					else if(url.endsWith("@request")){

						Intent i = new Intent(ShowingWebview.this,RequestSong.class);
						startActivity(i);
					}

                    else if(url.endsWith("@previous")){
                        // Goes back one page when history allows and hides the loading dialog
                        // either way, because no new page load follows.
                        if(showingweb.canGoBack())
                        {
                            showingweb.goBack();
                        }
                        loadingDialog.dismiss();


                    }
					else if(url.contains("switchto2g")){

						// Finishes this screen before starting Home.
						finish();
						Intent i = new Intent(ShowingWebview.this,Home.class);
						startActivity(i);

					}
					else if(url.contains("youtube")){
                       final String[] info = url.split("=");
						if(appInstalledOrNot("com.google.android.youtube"))
                        {
                            if(info.length < 2 || info[1].length() < 11)
                            {
                                view.loadUrl(url);
                                return true;
                            }
                            String videoId = info[1].substring(0,11);
                            Toast.makeText(getApplicationContext(),
                                    "Playing Video ! Please Wait", Toast.LENGTH_LONG)
                                    .show();


                            // The YouTube app opens the vnd.youtube link for the id. Without the
                            // app, the user is sent to its store page.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + videoId));
                            intent.putExtra("VIDEO_ID", videoId);
                            intent.putExtra("force_fullscreen",true );
                            startActivity(intent);
                        }
                        else{
                            Toast.makeText(getApplicationContext(),
                                    "You must Have Youtube App to Play this video", Toast.LENGTH_LONG)
                                    .show();



                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri
                                    .parse("market://details?id=com.google.android.youtube"));
                            startActivity(intent);
                        }


                    }
					else if(url.endsWith("@save"))
					{
						String lyrics = url.replace("@save", "");
						lyrics = lyrics.replace("http://", "");
						try {
						String lyricsText =	Html.fromHtml(URLDecoder.decode(lyrics,"UTF-8")).toString();
							dbHelper.insertLyrics(mysongname, lyricsText);
							Toast.makeText(getApplicationContext(),
									mysongname+" Lyrics Has Saved", Toast.LENGTH_LONG)
									.show();
						} catch (UnsupportedEncodingException e) {
							// This catch is reached only if UTF-8 decoding is reported as
							// unsupported; the user then sees a failure toast.
							e.printStackTrace();
							Toast.makeText(getApplicationContext(),
									"Error in saving this Lyrics, Please Try Other", Toast.LENGTH_LONG)
									.show();
						}
					}
					else if(url.endsWith("@view"))
					{
						// Opens the list of saved lyrics and pauses any playing song so the audio
						// doesn't continue behind it.
						Intent i = new Intent(ShowingWebview.this, LyricsChoose.class);
						startActivity(i);
						if(mediaPlayer.isPlaying()){
							mediaPlayer.pause();
						}

					}
					else if(url.endsWith("@no_lyrics"))
					{
							Toast.makeText(getApplicationContext(),
									"Sorry no Lyrics Available for this Song", Toast.LENGTH_LONG)
									.show();
					}
                    else{
						// Any other link loads in this same WebView, so browsing stays inside the
						// activity.
						view.loadUrl(url);
					}
					
					// Returning true for every URL means the WebView never navigates on its own;
					// each load above is made explicitly.
					return true;
				}
			});


			showingweb.loadUrl(stuff);


		} else {
			// Offline at creation: the dialog's Settings button opens wireless settings and leaves
			// the dialog up, while its cancel button closes both the dialog and the activity.
			final Dialog dialog = new Dialog(this,R.style.cust_dialog);
			dialog.setContentView(R.layout.mydialog);
			dialog.setCanceledOnTouchOutside(false);
			TextView dtitle = (TextView) dialog.findViewById(R.id.dtitle);
			TextView ddesc=(TextView) dialog.findViewById(R.id.ddesc);
			TextView dok = (TextView) dialog.findViewById(R.id.dok);
			TextView dcancel = (TextView) dialog.findViewById(R.id.dcancel);

			dtitle.setText("Unable to connect");
			ddesc.setText("You need a network connection to use this application. Please turn on mobile network or Wi-Fi in Settings.");
			dok.setText("Settings");

			Typeface face = Typeface.createFromAsset(getAssets(),
					"ANTQUABI.TTF");
			dok.setTypeface(face);

			dtitle.setTypeface(face);

			ddesc.setTypeface(face);

			dcancel.setTypeface(face);



			dok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
					startActivity(i);
				}
			});
			dcancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
					dialog.dismiss();
				}
			});

			dialog.show();
			// Kept so that onResume, which runs right after onCreate, can replace it.
			offline = dialog;



		}

	}
	@Override
	public void onBackPressed() {
		// Back first walks the WebView history and pauses playback at each step. Only when no
		// history is left does the activity close.
		if(showingweb.canGoBack())
		{
			showingweb.goBack();
			if(mediaPlayer.isPlaying())
			{
			  mediaPlayer.pause();
			}
		}
		else
		{
			// The ad shown on exit depends on the counter. Below 10 it is the first ad, 16–19 the
			// second, 26–29 the third, and so on up to 56–59. Values such as 10–15, or 60 and
			// above, close with no ad.
			if(incremental<10)
			{
				startAppAd.showAd();
				startAppAd.loadAd();	
			}
			else if(incremental>15 && incremental<20)
			{
				startAppAd1.showAd();
				startAppAd1.loadAd();	
			}
			else if(incremental>25 && incremental<30)
			{
				startAppAd2.showAd();
				startAppAd2.loadAd();	
			}
			else if(incremental>35 && incremental<40)
			{
				startAppAd3.showAd();
				startAppAd3.loadAd();	
			}
			else if(incremental>45 && incremental<50)
			{
				startAppAd4.showAd();
				startAppAd4.loadAd();	
			}
			else if(incremental>55 && incremental<60)
			{
				startAppAd5.showAd();
				startAppAd5.loadAd();	
			}
			// The loading dialog is dismissed before closing so it isn't left attached to a
			// finishing window.
			loadingDialog.dismiss();
			super.onBackPressed();
		}



		
	}
	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.yoyo2, menu);
		// The query hint is rendered as white text through HTML font markup, and the searchable
		// configuration for this component is attached to the SearchView.
		MenuItem searchItem = menu.findItem(R.id.action_search2);
		SearchView mSearchView = (SearchView) searchItem.getActionView();
		mSearchView.setQueryHint(Html.fromHtml("<font color = #ffffff>Search Song</font>"));
		SearchManager searchManager = (SearchManager)getSystemService(Context.SEARCH_SERVICE);

		SearchableInfo info = searchManager.getSearchableInfo(getComponentName());
		mSearchView.setSearchableInfo(info);

		OnQueryTextListener queryTextListener = new OnQueryTextListener() {
			@Override
			public boolean onQueryTextChange(String newText) {

				// Returning true marks each keystroke as handled, so nothing reacts while the user
				// types.
				return true;
			}

			@Override
			public boolean onQueryTextSubmit(String query) {
				// Submitting runs OpenSearchTask with the query. Returning false also lets the
				// SearchView carry out its default submit action.
				new OpenSearchTask().execute(query);
				return false;
			}
		};
		mSearchView.setOnQueryTextListener(queryTextListener);

		return true;
	}
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Handle presses on the action bar items
		int theId = item.getItemId();
		// The up button just finishes the activity, while home2 opens Home first and then
		// finishes. Every item returns true, which marks it as handled.
		if (theId == android.R.id.home) {
			finish();
		}
		else if (theId == R.id.home2) {
			Intent i = new Intent(ShowingWebview.this,Home.class);
			startActivity(i);
			finish();
		}return true;
	}
	MediaPlayer mediaPlayer;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Playback is stopped before the player is released.
		if(mediaPlayer.isPlaying())
			mediaPlayer.stop();
		mediaPlayer.release();
	}
	@Override
	protected void onPause() {
		super.onPause();

		// The database is closed on every pause and reopened by onResume, so lyric saves happen
		// only while the activity is in the foreground.
		dbHelper.close();

	}
	/**
	 * Shows the loading dialog around a search. doInBackground starts SearchSong with the query in
	 * the "keyword" extra.
	 */
	public class OpenSearchTask extends AsyncTask<String, Void, Void>  {

		@Override
		protected void onPreExecute() {

			loadingDialog.show();


		}

		@Override
		protected void onPostExecute(Void result) {

			loadingDialog.dismiss();



		}

		@Override
		protected Void doInBackground(String... keyword) {

			Intent in = new Intent(getApplicationContext(), SearchSong.class);
			in.putExtra("keyword", keyword[0]);
			startActivity(in);

			return null;
		}

	}
	/**
	 * Shows the spinner while a new track is prepared. The old player is released and replaced,
	 * prepare blocks until the stream is ready, and then playback starts. If an IOException is
	 * thrown, the new player is left unstarted and the spinner still closes in onPostExecute.
	 */
	private class PlaySongTask extends AsyncTask<Uri, Void, Void>  {

		@Override
		protected void onPreExecute() {
			spinnerDialog.show();


		}

		@Override
		protected void onPostExecute(Void result) {

			spinnerDialog.dismiss();



		}

		@Override
		protected Void doInBackground(Uri... parameters) {

			try {
				mediaPlayer.release();
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setDataSource(ShowingWebview.this, parameters[0]);

				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.prepare();
				mediaPlayer.start();
			} catch (IOException m) {
				m.printStackTrace();
			}
			return null;
		}
	}
	/**
	 * Produces a single path segment. Slashes and backslashes become underscores, "." or ".."
	 * becomes "_", and null becomes "null" through String.valueOf. For example, "a/b\\c" gives
	 * "a_b_c".
	 */
	static String fileNamePart(String name) {
		String part = String.valueOf(name).replace('/', '_').replace('\\', '_');
		if (part.equals(".") || part.equals("..")) {
			part = "_";
		}
		return part;
	}
	/**
	 * getPackageInfo throws NameNotFoundException when the package is absent, so reaching the next
	 * line means the package is installed.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager packageManager = getPackageManager();
		boolean app_installed = false;
		try {
			packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;

		}
		catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}
	@Override
	protected void onResume() {
		// The dialog shown by onCreate gives way to this one, so only one is up.
		if (offline != null) offline.dismiss();
		// Connectivity is checked each time the activity returns. Online, nothing more happens.
		// Offline, a dialog appears whose Settings button opens general settings and closes the
		// dialog, and whose cancel button closes the activity.
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()) {



		}else{
			final Dialog dialog = new Dialog(this,R.style.cust_dialog);
			dialog.setContentView(R.layout.mydialog);
			dialog.setCanceledOnTouchOutside(false);
			TextView dtitle = (TextView) dialog.findViewById(R.id.dtitle);
			TextView ddesc=(TextView) dialog.findViewById(R.id.ddesc);
			TextView dok = (TextView) dialog.findViewById(R.id.dok);
			TextView dcancel = (TextView) dialog.findViewById(R.id.dcancel);

			dtitle.setText("Unable to connect");
			Typeface face2 = Typeface.createFromAsset(getAssets(),
					"ANTQUABI.TTF");
			dok.setTypeface(face2);

			dtitle.setTypeface(face2);

			ddesc.setTypeface(face2);

			dcancel.setTypeface(face2);

			ddesc.setText("You need a network connection to use this application. Please turn on mobile network or Wi-Fi in Settings.");
			dok.setText("Settings");

			dok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Intent i = new Intent(Settings.ACTION_SETTINGS);
					startActivity(i);
					dialog.dismiss();
				}
			});
			dcancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					finish();
				}
			});

			dialog.show();
		}
		super.onResume();
		// Reopens the database that onPause closed.
		dbHelper.open();

	}
	
	
}
