/*
 * Drives a song-request screen whose content comes from web pages on a host taken from the first
 * 15 characters of Splash2.messtitle, with every request carrying the device ID. onCreate binds
 * the views and calls app_launched, which shows a registration form until a "dontshowagain"
 * preference is set. The register button checks the input and loads a registration page in
 * webView2, and a successful page title marks the device as registered through app_launched2. The
 * submit and view links load request and list pages in webView. One shared progress dialog is
 * shown when a page starts loading and dismissed when it finishes.
 */
package com.pririnor.pop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.SearchView.OnQueryTextListener;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppSDK;

public class RequestSong extends Activity {
	/**
	 * Input fields for the song request (songname, album, singer) and for registration (number,
	 * name, email), bound in onCreate.
	 */
	EditText songname,album,singer,number,name,email;
	/**
	 * id holds the telephony device ID read in onCreate and appended to every server URL; the
	 * s-prefixed strings hold the last submitted request values.
	 */
	String sname,ssinger,salbum,slang,langg,id;
	ImageView submit,register;
	TextView newrequestsong,viewrequested;
	/**
	 * Static so the static helpers showRegisterForm and app_launched can switch visibility, so
	 * onCreate must assign them before app_launched runs.
	 */
	static LinearLayout requestFormLayout,verifyingLayout,resultLayout,registerStatusLayout,registerform,requestt;
	WebView webView,webView2;
	/**
	 * Shared by both web views and the search task: shown when a page starts loading and dismissed
	 * when a page finishes.
	 */
	private ProgressDialog progressDialog;
	
	/**
	 * With 0 days and a threshold of 1 launch, the prompt condition holds on the very first call,
	 * so only the "dontshowagain" flag keeps the form hidden.
	 */
	private static final int DAYS_UNTIL_PROMPT = 0;
	private static final int LAUNCH_UNTIL_PROMPT = 1;
	 /**
	  * Counts calls and stores the first-call time in the "rate_app" preferences, then shows the
	  * registration form once both thresholds pass, as long as the device is not yet marked
	  * registered.
	  */
	 public static void app_launched(Context mContext) {
	        SharedPreferences prefs = mContext.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
	        // Returns before touching the counter, so a registered device never sees the form and
	        // its launch count stops growing.
	        if (prefs.getBoolean("dontshowagain", false)) { return ; }
	     
	        SharedPreferences.Editor editor = prefs.edit();
	        
	        // Increment launch counter
	        long launch_count = prefs.getLong("launch_count", 0) + 1;
	        editor.putLong("launch_count", launch_count);
	
	        // Get date of first launch
	        Long date_firstLaunch = prefs.getLong("date_first_launch", 0);
	        // A stored 0 means no first-launch time was saved yet, so the current time is recorded
	        // once and kept on later calls.
	        if (date_firstLaunch == 0) {
	            date_firstLaunch = System.currentTimeMillis();
	            editor.putLong("date_first_launch", date_firstLaunch);
	        }
	     
	        // Example: first call gives launch_count 1 >= 1, and now >= first + 0 ms, so the form
	        // is shown.
	        if (launch_count >= LAUNCH_UNTIL_PROMPT) {
	            if (System.currentTimeMillis() >= date_firstLaunch + 
	                    (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
	                showRegisterForm(mContext, editor);
	            }
	        }
	     
	        // The counter and first-launch time are written only here, after the form decision.
	        editor.commit();
	    }   
	    
	    /**
	     * Swaps the request area for the registration form; the editor parameter is not used.
	     */
	    public static void showRegisterForm(Context mContext, final SharedPreferences.Editor editor) {
	    	requestt.setVisibility(View.GONE); 
	    	registerform.setVisibility(View.VISIBLE); 
	    }
	    
	    /**
	     * Same counting as app_launched, but when the thresholds pass it sets the registered flag
	     * instead of showing the form; called after a successful registration page.
	     */
	    public static void app_launched2(Context mContext) {
	        SharedPreferences prefs = mContext.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
	        if (prefs.getBoolean("dontshowagain", false)) { return ; }
	     
	        SharedPreferences.Editor editor = prefs.edit();
	        
	        // Increment launch counter
	        long launch_count = prefs.getLong("launch_count", 0) + 1;
	        editor.putLong("launch_count", launch_count);
	
	        // Get date of first launch
	        Long date_firstLaunch = prefs.getLong("date_first_launch", 0);
	        if (date_firstLaunch == 0) {
	            date_firstLaunch = System.currentTimeMillis();
	            editor.putLong("date_first_launch", date_firstLaunch);
	        }
	     
	        if (launch_count >= LAUNCH_UNTIL_PROMPT) {
	            if (System.currentTimeMillis() >= date_firstLaunch + 
	                    (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
	                markRegistered(mContext, editor);
	            }
	        }
	     
	        editor.commit();
	    }   
	    
	    /**
	     * Once committed, this flag makes both app_launched and app_launched2 return at once on
	     * every later call.
	     */
	    public static void markRegistered(Context mContext, final SharedPreferences.Editor editor) {
	    	editor.putBoolean("dontshowagain", true) ; 
	    	// Commits right away, and app_launched2 then commits the same editor again with the
	    	// counter values.
	    	editor.commit();
	    }
	
    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    // Starts the ad SDK before the layout is set.
	    StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", false); 
        setContentView(R.layout.activity_request_song);
        
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.header));

        progressDialog = new MyCustomProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false); 
        
        songname = (EditText) findViewById(R.id.snames);
        album = (EditText) findViewById(R.id.albnames);
        newrequestsong = (TextView) findViewById(R.id.requestsonglink);
        viewrequested = (TextView) findViewById(R.id.viewrequested1);
        singer = (EditText) findViewById(R.id.singernames);
        number = (EditText) findViewById(R.id.etLoginPassword222);
        name = (EditText) findViewById(R.id.namecontact22);
        email = (EditText) findViewById(R.id.emailcontact22);
        register = (ImageView) findViewById(R.id.image22);
        submit = (ImageView) findViewById(R.id.recsubmit2);
        requestFormLayout = (LinearLayout) findViewById(R.id.linearLayout11);
        resultLayout = (LinearLayout) findViewById(R.id.linearLayout22);
        verifyingLayout = (LinearLayout) findViewById(R.id.linearLayout2222);
        registerStatusLayout = (LinearLayout) findViewById(R.id.linearLayout3333);
        // The registration status area and the request form start hidden; app_launched then
        // decides between the request area and the registration form.
        registerStatusLayout.setVisibility(View.GONE);
        registerform = (LinearLayout) findViewById(R.id.registerform);
        requestt = (LinearLayout) findViewById(R.id.requesttt);
		requestFormLayout.setVisibility(View.GONE);
        
        requestt.setVisibility(View.VISIBLE);
        registerform.setVisibility(View.GONE);
        // Must run after requestt and registerform are bound, because a new device gets the form
        // through showRegisterForm here.
        app_launched(this);
	    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	    id = tm.getDeviceId();

        webView =(WebView)findViewById(R.id.webview1s);
        webView2 =(WebView)findViewById(R.id.webView2221);
        webView2.getSettings().setJavaScriptEnabled(true);
        webView2.setBackgroundColor(Color.TRANSPARENT);
        // Both web views clear their cache so each list or status page is fetched again from the
        // server.
        webView2.clearCache(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.clearCache(true);
        
        // Handles webView, which shows the request list and the submit result page.
        webView.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            	Toast.makeText(getApplicationContext(), "Oh no! " + description, Toast.LENGTH_SHORT).show();
                // On any load error the activity closes and the bundled error page opens in
                // Appswebview.
                finish();
    			Intent i=new Intent(RequestSong.this,Appswebview.class);
    			String mytitle = "Error in Loding";
    			String myurl = "file:///android_asset/error.html";
    			i.putExtra("stuff", myurl);
    			i.putExtra("mytitle", mytitle);
    			startActivity(i);
            }

        	public void onProgressChanged(WebView view, int progress) {
    		    setProgress(progress * 100);
    		  }
        	public void onPageFinished(WebView view, String url) {
        		progressDialog.dismiss();  
        		// After a request page finishes, waits 5 seconds and then reloads the list of
        		// requested songs for this device ID.
        		if (url.contains("request/requestSong.php")) {
		        	new CountDownTimer(5000,1000) {						
		                 public void onTick(long miliseconds) { 
		                 }         
		                 public void onFinish() { 
		             	    	webView.loadUrl("http://"+Splash2.messtitle.subSequence(0, 15)+"/request/viewRequestedSongs.php?id="+id);
		                 }
		              }.start();
        		}
        	}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				progressDialog.show();
			}
			@SuppressLint("NewApi")
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
        		if (url.contains("searchAction.php")) {
	    			Intent in=new Intent(getApplicationContext(),ShowingWebview.class);
	    			String mytitle = "Reuested Song";
	    			in.putExtra("stuff", url);
	    			in.putExtra("mytitle", mytitle);
	    			startActivity(in);
        		}
				return true;
			}
        });

        
    	// Loads the list only when app_launched left the request area visible, so a device not yet
    	// registered starts on the blank form.
    	if ((requestt.getVisibility() == View.VISIBLE)) {
    		webView.loadUrl("http://"+Splash2.messtitle.subSequence(0, 15)+"/request/viewRequestedSongs.php?id="+id);
        } 

        register.setOnClickListener(new OnClickListener() {
						
			public void onClick(View v) {
		        // Number, name and email are trimmed before checks, so surrounding spaces don't
		        // count toward lengths.
		        final String newValue = number.getText().toString().trim();
		        final String Name = name.getText().toString().trim();
		        final String Email = email.getText().toString().trim();
		        // Checks run in order (length 10, name of at least 3 characters, first digit,
		        // email pattern) and only the first failure shows a toast; for example
		        // "9876543210" passes but "6123456789" fails on its first digit.
		        if (newValue.length() != 10) {
          			 Toast.makeText(getApplicationContext(), "Invalid Number", Toast.LENGTH_SHORT).show();
		        }else if (Name.length() < 3) {
             			 Toast.makeText(getApplicationContext(), "Please Enter Full Name", Toast.LENGTH_SHORT).show();
          		}else {
	            			String firstnum=newValue.charAt(0)+"";
	            			if (firstnum.equals("7")|| firstnum.equals("8")||firstnum.equals("9")) {
			                 if (Patterns.EMAIL_ADDRESS.matcher(Email).matches()) {
			      		    	registerStatusLayout.setVisibility(View.VISIBLE);
			      		    	verifyingLayout.setVisibility(View.GONE);
			          			// The clients are set again on every valid click before the load,
			          			// so each attempt gets fresh callbacks.
			          			webView2.setWebChromeClient(new WebChromeClient() {
			        				public void onProgressChanged(WebView view, int progress) {
			    					    setProgress(progress * 100);
			    					  }
			        			});

			          			webView2.setWebViewClient(new WebViewClient() {

			        				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			        					Toast.makeText(RequestSong.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
			        				}

			        				public void onPageFinished(WebView view, String url) {
			        					RequestSong.this.setTitle(view.getTitle());
			        					String str = view.getTitle();
			    						progressDialog.dismiss();  
					                	// The server reports the result through the page title;
					                	// only the exact title "Sucess" counts as a success, and
					                	// any other title shows the failure toast and brings back
					                	// the verifying area.
					                	if (str.equals("Sucess")) { 
			        					// After 5 seconds, hides the registration form and opens
			        					// the empty request form.
			        					new CountDownTimer(5000,1000) {						
			        		                 public void onTick(long miliseconds) { 
			        		                 }         
			        		                 public void onFinish() { 
			        		             		registerform.setVisibility(View.GONE);  
			        		        	    	requestt.setVisibility(View.VISIBLE); 
			        		             		requestFormLayout.setVisibility(View.VISIBLE);
			        		             		resultLayout.setVisibility(View.GONE);
			        		                 }
			        		              }.start();
					            			Toast.makeText(RequestSong.this, "Success ", Toast.LENGTH_SHORT).show();
					            			// Marks the device registered so app_launched will not
					            			// show the form again.
					            			app_launched2(RequestSong.this);
					                	}else{
					        				Toast.makeText(RequestSong.this, "Failed , Please Try Again", Toast.LENGTH_SHORT).show();
					        				verifyingLayout.setVisibility(View.VISIBLE);
					                	}

			        		             
			        				}
									@Override
									public void onPageStarted(WebView view, String url, Bitmap favicon) {
										super.onPageStarted(view, url, favicon);
										progressDialog.show();
									}
			        			});
			          			// The user values are URL-encoded, and the device ID is appended
			          			// as it is.
			          			webView2.loadUrl("http://"+Splash2.messtitle.subSequence(0, 15)+"/register/register.php?numb="+Uri.encode(newValue)+"&name="+Uri.encode(Name)+"&email="+Uri.encode(Email)+"&id="+id);
			                } else {
				        		Toast.makeText(getApplicationContext(), "Invalid Email", Toast.LENGTH_SHORT).show();
			                }
	            			}else{ 
	              			 Toast.makeText(getApplicationContext(), "Invalid Number", Toast.LENGTH_SHORT).show();
	            			}
          		}
			}
		});     



        // Clears the fields and shows an empty request form in place of the list.
        newrequestsong.setOnClickListener(new OnClickListener() {
			
    		public void onClick(View v) {
    			songname.setText("");
    			album.setText("");
    			singer.setText("");
    			requestFormLayout.setVisibility(View.VISIBLE);
    			resultLayout.setVisibility(View.GONE);
    			registerform.setVisibility(View.GONE);
    		}
    	});

        viewrequested.setOnClickListener(new OnClickListener() {
			
    		public void onClick(View v) {
    			requestFormLayout.setVisibility(View.GONE);
    			resultLayout.setVisibility(View.VISIBLE);
    			// Reloads the list each time so new requests appear.
    			webView.loadUrl("http://"+Splash2.messtitle.subSequence(0, 15)+"/request/viewRequestedSongs.php?id="+id);
    		}
    	});
        
        submit.setOnClickListener(new OnClickListener() {
			
    		public void onClick(View v) {
		        sname = songname.getText().toString();
		        ssinger = singer.getText().toString().trim();
		        salbum = album.getText().toString();
		        // The song name is not trimmed but must be longer than 2 characters; at least one
		        // of album or trimmed singer must have 3 or more characters, for example song
		        // "abc" with singer "xyz" and an empty album is sent.
		        if (sname.length() > 2) {
		            if ((salbum.length() < 3) && (ssinger.length() < 3)) {
		            	Toast.makeText(getApplicationContext(), "Please Enter Singer Name or Album Name ", Toast.LENGTH_SHORT).show();
		        	} else {
		        		requestFormLayout.setVisibility(View.GONE);
		     			resultLayout.setVisibility(View.VISIBLE);
    				    // The language is fixed to telugu and the id parameter appears twice; the
    				    // finished page then triggers the delayed list reload in onPageFinished.
    				    webView.loadUrl("http://"+Splash2.messtitle.subSequence(0, 15)+"/request/requestSong.php?id="+id+"&song="+Uri.encode(sname)+"&singer="+Uri.encode(ssinger)+"&lang=telugu&album="+Uri.encode(salbum)+"&id="+id);  
		        	}
     			} else {
    		        	Toast.makeText(getApplicationContext(), "Please Enter Valid Song name", Toast.LENGTH_SHORT).show();
    		    }
    		}
    	});
   
    }
	@Override
	public void onBackPressed() {
    	// Dismisses the shared dialog so it is not left showing while the activity closes.
    	progressDialog.dismiss();  
		super.onBackPressed();
	}
    @SuppressLint("NewApi")
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.yoyo2, menu);
	    MenuItem searchItem = menu.findItem(R.id.action_search2);
		SearchView mSearchView = (SearchView) searchItem.getActionView();

		mSearchView.setQueryHint(Html.fromHtml("<font color = #ffffff>Search Song</font>"));

		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		SearchableInfo info = searchManager.getSearchableInfo(this.getComponentName());
		mSearchView.setSearchableInfo(info);

		OnQueryTextListener queryTextListener = new OnQueryTextListener() {
			public boolean onQueryTextChange(String newText) {
				return true;
			}

			// Hands the query to OpenSearchTask; returning false also leaves the SearchView its
			// own default submit handling.
			public boolean onQueryTextSubmit(String query) {
				//Here u can get the value "query" which is entered in the search box.
				new OpenSearchTask().execute(query);
				return false;
			}
		};
		mSearchView.setOnQueryTextListener(queryTextListener);
		return true;
	}
	 /**
	  * Up navigation just closes this screen; home2 opens Home with mode "2g" and then closes this
	  * screen.
	  */
	 public boolean onMenuItemSelected(int featureId, MenuItem item) {
			int theId = item.getItemId();
			if (theId == android.R.id.home) {
				finish();
			}else if (theId == R.id.home2) {
    			Intent i=new Intent(this,Home.class);
    			i.putExtra("mode", "2g");
    			startActivity(i);
    			finish();
			}
			return true;
		}

	@Override
	protected void onResume() {
	    ConnectivityManager conMgr = (ConnectivityManager) getSystemService (Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
	    // Checked on every resume, so the dialog appears again after returning from Settings if
	    // there is still no connection.
	    if (activeNetwork == null || !activeNetwork.isConnected()) {

    		final Dialog dialog = new Dialog(this,R.style.cust_dialog);
    		dialog.setContentView(R.layout.mydialog);
    		dialog.setCanceledOnTouchOutside(false);
    		TextView dtitle = (TextView)dialog.findViewById(R.id.dtitle);
    		TextView ddesc = (TextView)dialog.findViewById(R.id.ddesc);
    		TextView dok = (TextView)dialog.findViewById(R.id.dok);
    		TextView dcancel = (TextView)dialog.findViewById(R.id.dcancel);
    		dtitle.setText("Unable to connect");
            Typeface face22=Typeface.createFromAsset(getAssets(), "ANTQUABI.TTF");
            dok.setTypeface(face22);
            dtitle.setTypeface(face22);
            ddesc.setTypeface(face22);
            dcancel.setTypeface(face22);
    		ddesc.setText("You need a network connection to use this application. Please turn on mobile network or Wi-Fi in Settings.");
    		dok.setText("Settings");
    		dok.setOnClickListener(new OnClickListener() {				
    			public void onClick(View arg0) {
    					// Opens the system Settings and dismisses the dialog, leaving the activity
    					// open.
    					Intent i = new Intent(Settings.ACTION_SETTINGS);
    					startActivity(i);
    					dialog.dismiss();
    			}
    		});
    		dcancel.setOnClickListener(new OnClickListener() {			
    			public void onClick(View v) {
    					dialog.dismiss();
    					// Cancel closes this screen as well as the dialog.
    					RequestSong.this.finish();
    			}
    		}); 
    		dialog.show();
	    }
		super.onResume();
	}
	/**
	 * Shows the shared progress dialog around starting SearchSong with the first keyword passed to
	 * execute.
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
		protected Void doInBackground( final String... keyword) {
			Intent in=new Intent(getApplicationContext(),SearchSong.class);
			in.putExtra("keyword", keyword[0]);
			startActivity(in);
		return null;
		}
	}
}
