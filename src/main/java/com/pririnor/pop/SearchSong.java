/*
 * Shows a song search screen. The user types a query and picks Song, Album or Artist from a
 * spinner, and a search URL is built from both and passed to ShowingWebview. onCreate fills the
 * text field from the "keyword" extra, stores the spinner choice in spinn1 and wires the search
 * button, whose handler reads spinn1 and the version read in onCreate. OpenPageTask shows
 * progressDialog around starting the next screen. onCreate and onResume both check connectivity
 * and, when offline, show a dialog that offers Settings or closes the screen; onResume first
 * dismisses the one onCreate stored in offline.
 */
package com.pririnor.pop;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppSDK;

public class SearchSong extends Activity {
	EditText edit;
	ImageView search;
	Button search2;
	/**
	 * spinn1 is set only by the spinner listener and read by the search click handler; the handler
	 * reads none of the other fields on this line.
	 */
	String searchtext,spinn1,spinn2;
	Spinner categorySpinner,categorySpinnerUnused; 
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", false);
		setContentView(R.layout.activity_search_song);
		    ActionBar bar=getActionBar();
		    bar.setDisplayHomeAsUpEnabled(true);
		    bar.setHomeButtonEnabled(true);
		    bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.header));
		  
		    PackageInfo pInfo = null;
			try {
				pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}   
			// versionName is later sent as the anr parameter of every search URL and is saved
			// across instance-state restores.
			version = pInfo.versionName; 
		    // progressDialog must exist before OpenPageTask or onBackPressed run, since both call
		    // it without a null check.
		    progressDialog=new MyCustomProgressDialog(this);
		    progressDialog.setCanceledOnTouchOutside(false);	    
    	  Intent in=getIntent();
	    String keyword=in.getStringExtra("keyword");
		edit=(EditText) findViewById(R.id.editText1);
		// append adds the caller's keyword after any text already in the field rather than
		// replacing it.
		edit.append(keyword);	
		categorySpinner=(Spinner)findViewById(R.id.spinner1);
		ArrayAdapter<CharSequence> soadapter=ArrayAdapter.createFromResource(this, R.array.spinner1, android.R.layout.simple_spinner_dropdown_item);
		categorySpinner.setAdapter(soadapter);
		categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		    @Override
		    public void onItemSelected(AdapterView<?> arg0, View v, int arg2, long arg3) {	      	
		    	// The row view is cast to TextView and its label compared exactly. Any label other
		    	// than the three sets spinn1 to "Select the Category", which matches no branch in
		    	// the click handler, so a search then only shows the "Select the categories First"
		    	// toast.
		    	TextView mytext = (TextView) v; 
	    	   String choice = (String) mytext.getText();	
		    	if (choice.equals("Song")) { 
		    		spinn1="Song";
		    		Toast.makeText(SearchSong.this, "Song", Toast.LENGTH_SHORT).show();
		    	} else if (choice.equals("Album")) {
		    		Toast.makeText(SearchSong.this,"Album", Toast.LENGTH_SHORT).show();
		    		spinn1="Album";
		    	} else if(choice.equals("Artist")) {
		    		Toast.makeText(SearchSong.this,"Artist", Toast.LENGTH_SHORT).show();
		    		spinn1="Artist";
		    	}
		    	else {
		    		spinn1="Select the Category";	    	
		       }
		    }		    
		    @Override
		    public void onNothingSelected(AdapterView<?> arg0) { // do nothing
		    }
		});
		search=(ImageView) findViewById(R.id.button1);
		 ConnectivityManager conMgr = 
		 (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
		 NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		 // The search listener is attached whether or not a network is up, so a network turned on
		 // from the dialog below works when the user comes back.
			 search.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Trimming and encoding apply only to the URL value; the emptiness check
						// below reads the raw field, so a field of three spaces has length 3,
						// passes the check and searches with an empty value.
						String keyword=edit.getText().toString().trim();					
						// The query is URL-encoded, so "hello world" becomes "hello%20world".
						keyword=Uri.encode(keyword);
						Editable edit1=edit.getText();
						if(edit1.length() == 0)	{
							Toast.makeText(SearchSong.this, "Please enter the Query to search", Toast.LENGTH_SHORT).show();
						}				
						else if(spinn1.equals("Song"))
							{	
									// Each branch builds a two-element array: index 0 is the
									// trimmed, unencoded query and index 1 is the URL. The host is
									// the first 19 characters of Splash2.messtitle, and every
									// branch sends lang=telugu.
									String[] myparameters = {edit.getText().toString().trim(),"http://"+ Splash2.messtitle.substring(0,19)+"/searchAction.php?lang=telugu&category=song&search="+keyword+"&anr="+version+"&pswd="+wewantiitdudeatanycost};
									 new OpenPageTask().execute(myparameters);			
							}
						else if(spinn1.equals("Album"))
							{
									String[] myparameters = {edit.getText().toString().trim(),"http://"+ Splash2.messtitle.substring(0,19)+"/searchAction.php?lang=telugu&category=album&search="+keyword+"&anr="+version+"&pswd="+wewantiitdudeatanycost};
									 new OpenPageTask().execute(myparameters);			
							}
						 else if (spinn1.equals("Artist"))
							{
									// The Artist choice is sent as category=singer, not artist.
									String[] myparameters = {edit.getText().toString().trim(),"http://"+ Splash2.messtitle.substring(0,19)+"/searchAction.php?lang=telugu&category=singer&search="+keyword+"&anr="+version+"&pswd="+wewantiitdudeatanycost};
									 new OpenPageTask().execute(myparameters);	
							}
						 else 						 
						 Toast.makeText(SearchSong.this, "Select the categories First", Toast.LENGTH_SHORT).show();	
					}
					});	
			 
		  // The offline dialog appears when there is no active network at all or when the active
		  // one is not connected.
		  if (activeNetwork == null || !activeNetwork.isConnected()) { 
				final Dialog dialog = new Dialog(this,R.style.cust_dialog);
				dialog.setContentView(R.layout.mydialog);
				dialog.setCanceledOnTouchOutside(false);
		        TextView dtitle=(TextView) dialog.findViewById(R.id.dtitle);
		        TextView ddesc=(TextView) dialog.findViewById(R.id.ddesc);
		        TextView dok=(TextView) dialog.findViewById(R.id.dok);
		        TextView dcancel=(TextView) dialog.findViewById(R.id.dcancel);
		        dtitle.setText("Unable to connect");
			    ddesc.setText("You need a network connection to use this application. Please turn on mobile network or Wi-Fi in Settings.");
			    dok.setText("Settings");
			    Typeface face=Typeface.createFromAsset(getAssets(), "ANTQUABI.TTF");
				dok.setTypeface(face);
				dtitle.setTypeface(face);
				ddesc.setTypeface(face);
				dcancel.setTypeface(face);
				dok.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View arg0) {
						 // This button opens the wireless settings page and leaves the dialog up;
						 // the onResume version opens general settings and dismisses its dialog.
						 Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
					        startActivity(i); 
					}
				});
				dcancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {					
					// Cancel closes the whole screen, not just the dialog.
					SearchSong.this.finish();	
					dialog.dismiss();
					}
				});
				 dialog.show();   
				 // The dialog is kept so that onResume, which runs right after onCreate, can
				 // dismiss it before it checks the network again.
				 offline = dialog;
		  }
	}
	/**
	 * Loads nothing itself. It shows the progress dialog, starts ShowingWebview with the title
	 * and URL, and then dismisses the dialog.
	 */
	private class OpenPageTask extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			progressDialog.show();
			
		}

		@Override
		protected void onPostExecute(Void result){
			progressDialog.dismiss();
			
		}
		@Override
		protected Void doInBackground(String... params) {
			// The extra keys pair with the array order built in the click handler: params[0]
			// becomes "mytitle" and params[1] becomes "stuff".
			Intent in=new Intent(getApplicationContext(),ShowingWebview.class);
			in.putExtra("mytitle", params[0]);
			in.putExtra("stuff", params[1]);
			startActivity(in);	
			return null;
			
		}
	}

	private ProgressDialog progressDialog;
	private Dialog offline;
	 @Override
	    public void onBackPressed() {
	        // The progress dialog is dismissed before the normal back handling finishes the
	        // activity.
	        progressDialog.dismiss();
	        super.onBackPressed();
	    }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.search_song, menu);
		return true;
	}
	
	 @Override
	 public boolean onMenuItemSelected(int featureId, MenuItem item) {
		
		 int theId = item.getItemId();
	
		    // The Up button only finishes this screen; home2 also starts Home first, so the user
		    // lands there.
		    if (theId == android.R.id.home) {
		    	finish();
		    }
	    	else if(theId == R.id.home2) {
	        	Intent i=new Intent(this,Home.class);
	        	startActivity(i);
	        	finish();
	        	}            	   
	       // Every item, matched or not, is reported as handled.
	       return true;
	    }
	 @Override
	 protected void onResume() {	 
	 // The dialog shown by onCreate gives way to this one, so only one is up.
	 if (offline != null) offline.dismiss();
	 ConnectivityManager conMgr = 
	 (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
	 NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
	 // This check runs on every resume, so coming back from Settings with the network still off
	 // shows the dialog again.
	 if (activeNetwork == null || 
			 !activeNetwork.isConnected()) {
			final Dialog dialog = new Dialog(this,R.style.cust_dialog);
			dialog.setContentView(R.layout.mydialog);
			dialog.setCanceledOnTouchOutside(false);	       
		    TextView dtitle=(TextView) dialog.findViewById(R.id.dtitle);
		    TextView ddesc=(TextView) dialog.findViewById(R.id.ddesc);
		    TextView dok=(TextView) dialog.findViewById(R.id.dok);
	        TextView dcancel=(TextView) dialog.findViewById(R.id.dcancel); 
		    dtitle.setText("Unable to connect");
	    	Typeface face2=Typeface.createFromAsset(getAssets(), "ANTQUABI.TTF");
			dok.setTypeface(face2);
			dtitle.setTypeface(face2);
			ddesc.setTypeface(face2);
			dcancel.setTypeface(face2);
		    ddesc.setText("You need a network connection to use this application. Please turn on mobile network or Wi-Fi in Settings.");
		    dok.setText("Settings");
			dok.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View arg0) {
				 // Dismissing after starting Settings lets the next onResume build a fresh dialog
				 // if the network is still down.
				 Intent i = new Intent(Settings.ACTION_SETTINGS);
			        startActivity(i); 
			        dialog.dismiss();
				}
			});
			dcancel.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					SearchSong.this.finish();			
				}
			});			
			dialog.show();   
			}
	 super.onResume();
	 }
	 private String version;
	 /**
	  * This static field is set from Splash2 when the class loads. It is shared by every instance
	  * and is sent as the pswd parameter of each search URL.
	  */
	 static String wewantiitdudeatanycost=Splash2.wewantitdudeatanycost;
	 
	    @Override
	    protected void onSaveInstanceState(Bundle savedInstanceState) {
	    	  super.onSaveInstanceState(savedInstanceState);
	    	  // The value saved under "MyString" is read from Splash2, not from this class's own
	    	  // field.
	    	  savedInstanceState.putString("MyString", Splash2.wewantitdudeatanycost);
	    	
	    	  savedInstanceState.putString("Mygoal", version);
	    
	      }
	    @Override
	    protected void onRestoreInstanceState(Bundle savedInstanceState) {
	      super.onRestoreInstanceState(savedInstanceState);
	      // Restoring writes the static field, so every instance sees the restored value; a bundle
	      // without the key sets it to null.
	      wewantiitdudeatanycost = savedInstanceState.getString("MyString");
	 
	    	version = savedInstanceState.getString("Mygoal");
	    }
}
