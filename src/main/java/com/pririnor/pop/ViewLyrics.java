/*
 * Shows a song's name and lyrics, both passed in through the launching Intent, in a custom font.
 * The action bar offers a search box that opens SearchSong with the typed query, an up button that
 * closes this screen, and an item that returns to Home. Each time the screen comes to the
 * foreground, it checks for a network and shows a blocking dialog if none is connected.
 */
package com.pririnor.pop;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.startapp.android.publish.StartAppSDK;

public class ViewLyrics extends Activity {
	TextView sname,slyrics;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", false);
		setContentView(R.layout.activity_view_lyrics);
		
		ActionBar bar = getActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeButtonEnabled(true);
		bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.header));
		
		Intent in = getIntent();
		String sn = in.getStringExtra("songname");
		// Concatenating with an empty string turns a missing extra into the text "null" instead of
		// a null reference, so setText always receives a string.
		String sl = ""+in.getStringExtra("songlyrics");
		Typeface face = Typeface.createFromAsset(getAssets(),"ANTQUABI.TTF");
		sname = (TextView)findViewById(R.id.sname);
		slyrics = (TextView)findViewById(R.id.slyrics);
		
		
		slyrics.setTypeface(face);
		sname.setTypeface(face);
		
		// For a song name of "Yesterday" the title reads "Yesterday Song Lyrics"; a missing name
		// gives "null Song Lyrics".
		setTitle(sn+" "+"Song Lyrics");
		
		sname.setText(sn);	
	slyrics.setText(sl);
		
	}
	@SuppressLint("NewApi")
	public boolean onCreateOptionsMenu(Menu  menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.yoyo2,menu);
		 MenuItem searchItem = menu.findItem(R.id.action_search2);
		 

		  // Get the SearchView and set the searchable configuration
		  SearchView mSearchView = (SearchView) searchItem.getActionView();
		  mSearchView.setQueryHint(Html.fromHtml("<font color = #ffffff>" +"Search Song" + "</font>"));

		  SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

		  // The searchable configuration is looked up for this activity's own component, so it
		  // comes from this activity's manifest entry.
		  SearchableInfo info = searchManager.getSearchableInfo(this.getComponentName()); 
		  mSearchView.setSearchableInfo(info);
			
	       SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
			    // Returning true marks text changes as handled, so nothing happens while typing.
			    public boolean onQueryTextChange(String newText) {
			        return true;
			    }

			    // Returning false after starting SearchSong leaves the SearchView free to run its
			    // own default submit handling as well.
			    public boolean onQueryTextSubmit(String query) {
			    	Intent in = new Intent(getApplicationContext(),SearchSong.class);
			        in.putExtra("keyword", query);
			        startActivity(in);
	    
			        return false;
			    }
			    
			 
			};
			mSearchView.setOnQueryTextListener(queryTextListener);
	    return true;
	    }
	@Override
	   public boolean onMenuItemSelected(int featureId, MenuItem item) {
	      int theId = item.getItemId();
	      // Both checks run on every selection, and the method returns true for any item, so no
	      // item reaches the superclass.
	      if(theId == android.R.id.home)
	      {
	    	  finish();
	      }
	      
	      if(theId == R.id.home2)
	      {
	    	  Intent i = new Intent(this,Home.class);
              startActivity(i);
              finish();
	      }
	        return true;
}
	 @Override
    protected void onResume() {
		// The check runs on every resume, so coming back from the Settings screen re-tests the
		// network and shows the dialog again if it is still down.
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		 
		  NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
	 // getActiveNetworkInfo returns null when there is no default network, so both cases count as
	 // offline.
	 if(activeNetwork == null || !activeNetwork.isConnected())
		  {
			  final Dialog dialog = new Dialog(this,R.style.cust_dialog);
			  dialog.setContentView(R.layout.mydialog);
			  // Taps outside the dialog do not close it; only its two buttons or the back key do.
			  dialog.setCanceledOnTouchOutside(false);
			    TextView dtitle = (TextView) dialog.findViewById(R.id.dtitle);
				TextView ddesc = (TextView) dialog.findViewById(R.id.ddesc);
				TextView dok = (TextView) dialog.findViewById(R.id.dok);
				TextView dcancel = (TextView) dialog.findViewById(R.id.dcancel);
				
				dtitle.setText("Unable to connect");
				Typeface face22 = Typeface.createFromAsset(getAssets(),"ANTQUABI.TTF");
				dok.setTypeface(face22);
				dtitle.setTypeface(face22);
				ddesc.setTypeface(face22);
				dcancel.setTypeface(face22);
				
				
				ddesc.setText("You need a network connection to use this application. Please turn on mobile network or Wi-Fi in Settings.");	
			dok.setText("Settings");
			dok.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent i = new Intent(Settings.ACTION_SETTINGS);
		             startActivity(i);
		             dialog.dismiss();
				}
			});
			dcancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Cancelling closes this screen as well as the dialog.
					finish();
				}
			});
			dialog.show();
		  }
	 // Android requires the superclass onResume call, and here it runs after the check.
	 super.onResume();
    }
}
