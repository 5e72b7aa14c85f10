package com.pririnor.pop;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SimpleCursorAdapter;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;

public class Splash2 extends Activity {
	ImageView cont,app20,cont3g;
	Intent i;
	private ProgressDialog pd;
	private Dialog offline;
	static String wewant;
	static String yo;
	static String messtitle="";
	private SimpleCursorAdapter dataAdapter;
	private LyricsDbAdapter dbHelper;
	String hello;
	 static String  wewantitdudeatanycost;
	
	static String regId;
	AsyncTask<Void, Void, Void> mRegisterTask;
	static String imei;
	
	static String YOYO1="whatareyoudoinghere";
	static String YOYO2="welcometomusicapp";
	static String YOYO3="youwillbeamazed";
	static String YOYO4="soyourareatrightplace";
	static String YOYO5="downloadthelatest";
	static String YOYO6="nomatterwhathappens";
	static String YOY07="jsutenjoywith/this";
	static String YOYO8="noonetoaskyou";
	static String YOYO9="whoisthereanyissues";
	static String YOYO10="noworriesjust";
	static String YOYO11="doxyzsothatnoonecanstop";
	static String YOYO12="orgotohellorgosomework";
	static String YOYO13="quitthegameorcontinue";
	static String YOYO14="yaakyouaresuch";
	static String YOYO15="peakofsilence";
	static String YOY016="gettingbored";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_splash2);
		 
			i=getIntent();
			String daylaunched=i.getStringExtra("daylaunched");
			String rateus=i.getStringExtra("rateus");
			pd=new MyCustomProgressDialog(this);
		     pd.setCanceledOnTouchOutside(false);
		     
		     dbHelper = new LyricsDbAdapter(this);
			  dbHelper.open();
			  
			  final Cursor cursor = dbHelper.fetchAllgcmmess1();
			  
			  // These static fields are rewritten before the charAt reads below, and the reads
			  // depend on it. YOYO3 takes YOYO2's value first, so YOYO4 then also ends up holding
			  // YOYO2's value.
			  YOYO6=YOYO5;
			
			  YOYO3=YOYO2;		
			
			  YOYO4=YOYO3; 
			
			  YOYO10="thisguysaregreatp";
				
			  YOYO14="noonecanstopus";
				
				
				YOY07=Splash.YOY03;
				
				  YOYO9=Splash.Y0YO5;
				 
				
				YOYO12="fix.yourgoal/rightnow";
			
				
				

				// Any exception, including one from getDeviceId, skips the rest of this block,
				// including registerReceiver. Setup below still runs.
				try {
					TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
					imei = tm.getDeviceId();

					checkNotNull("YOUR_GCM_SENDER_ID", "SENDER_ID");
					
						GCMRegistrar.checkDevice(this);
						
						GCMRegistrar
								.checkManifest(this);
						
					
						registerReceiver(mHandleMessageReceiver, new IntentFilter(
								CommonUtilities.DISPLAY_MESSAGE_ACTION));

						// Get GCM registration id
						regId = GCMRegistrar.getRegistrationId(this);

						// Check if regid already presents
						if (regId.equals("")) {
							// Register with GCM

							GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");

						} else {
							// Device is already registered on GCM Server

							if (!GCMRegistrar.isRegisteredOnServer(this)) {
								// Try to register again, but not in the UI
								// thread; the task is cancelled in onDestroy().
								final Context context = this;
								mRegisterTask = new AsyncTask<Void, Void, Void>() {
									@Override
									protected Void doInBackground(Void... params) {

										ServerUtilities
												.register(context, imei, regId);

										return null;
									}

									@Override
									protected void onPostExecute(Void result) {
										// Cleared so onDestroy does not cancel a finished task.
										mRegisterTask = null;
									}

								};
								mRegisterTask.execute(null, null, null);
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				
					 
				// Each charAt index must stay below its string's length or this throws
				// StringIndexOutOfBoundsException. For example, YOYO6 is 17 characters long after
				// the copy above, so 13 and 14 are valid. YOYO9 and YOY07 come from Splash, so
				// their lengths must cover indices 7 and 0.
				hello=Character.toString(YOYO9.charAt(7));
				hello=hello+Character.toString(YOYO6.charAt(13))+Character.toString(YOYO6.charAt(14));
				hello=hello+Character.toString(Splash.YOY06.charAt(3));
				hello=hello+Character.toString(YOYO4.charAt(10));
				hello=hello+Character.toString(YOYO10.charAt(4))+Character.toString(YOYO10.charAt(5));
				hello=hello+Character.toString(YOYO14.charAt(8));
				hello=hello+Character.toString(YOYO8.charAt(2));
				hello=hello+Character.toString(YOY07.charAt(0));
				hello=hello+Character.toString(YOYO10.charAt(4));
				hello=hello+Character.toString(YOYO14.charAt(8));
				hello=hello+Character.toString(YOYO12.charAt(3));
				 // A missing "daylaunched" or "rateus" extra is null, and concatenation turns it
				 // into the text "null".
				 wewantitdudeatanycost=daylaunched+hello+rateus;
			  
			cont=(ImageView)findViewById(R.id.cont);
				app20=(ImageView)findViewById(R.id.moreapp);
				 wewant=Character.toString(Splash.YOY06.charAt(3));
				 wewant=wewant+Character.toString(YOYO10.charAt(4))+Character.toString(YOYO10.charAt(5));
				 wewant=wewant+Character.toString(YOYO12.charAt(3));
				wewant=wewant+Character.toString(YOYO1.charAt(3));
				wewant=wewant+Character.toString(YOYO15.charAt(10));
				wewant=wewant+Character.toString(YOYO12.charAt(8));
				wewant=wewant+Character.toString(YOYO9.charAt(7));
				wewant=wewant+Character.toString(YOYO2.charAt(9));
				wewant=wewant+Character.toString(YOYO5.charAt(12));
				wewant=wewant+Character.toString(YOYO11.charAt(13));
				// The desired columns to be bound
				String[] columns = new String[] {
						 "_id",
						 "notificationmessage1"					
				};
		 
				// the XML defined views which the data will be bound to
				int[] to = new int[] {
						 R.id.title,
						 R.id.mess,						
				};
		 
				// create the adapter using the cursor pointing to the desired data 
				//as well as the layout information
				dataAdapter = new SimpleCursorAdapter(this, R.layout.noti_info, cursor, columns, to, 0);
				
				boolean flag = true; // Boolean to store whether the number is prime or not
				int i2 = 2;
				int j=3;
				// The cursor must hold at least three rows, or the getString below throws. It
				// advances one row per j and then stays on the last row. So primes found after the
				// end all reread the last row's message.
				cursor.moveToPosition(2);
				messtitle="";
				
				  // append the message of the row for every prime number found
				  while(i2<=20)
				  {
			      for(int i=2; i<=Math.sqrt(j); i++)
		                  //for each number from 2 to its square root,check to see if that number will divide the number evenly
		                  if(j%i==0)
		                    {
		                        flag=false;//the number isn't prime                      
		                         break;//no need to keep checking that number                   
		                    }      
		             if(flag==true)
		                 {
		            	 // messtitle is static; it is emptied before this loop, so a recreated
		            	 // screen builds the same text again.
		            	 messtitle=messtitle+cursor.getString(cursor.getColumnIndexOrThrow("notificationmessage1"));
		            	 i2++;              	
		                 }
				  // Reset for the next candidate; without this every j after the first composite
				  // would count as non-prime.
				  flag=true;
				  j++;
				  if (!cursor.isLast() ){
				  cursor.moveToNext();
				  }
				  }
				  cursor.close();
				 
			yo=messtitle;	
				                
			    
				app20.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						

						String mytitle = "Top 20 Apps ";
			            String myurl = "http://apps.example/music/top20apps.php";
			            final Intent i3 = new Intent(Splash2.this,Appswebview.class);
			    		i3.putExtra("stuff", myurl);
			    		i3.putExtra("mytitle", mytitle);
			           
					startActivity(i3);
				}
				});
			    
				cont.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						final Intent i = new Intent(Splash2.this,Home.class);
						// Home receives the wewant string built in onCreate.
						i.putExtra("wewant", wewant);
						startActivity(i);
					}
				});
				
				   ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
				  
				if (activeNetwork==null || !activeNetwork.isConnected()) {
       // notify user you are not online
					final Dialog dialog = new Dialog(Splash2.this,R.style.cust_dialog);
					dialog.setContentView(R.layout.mydialog);
					dialog.setCanceledOnTouchOutside(false);

					final TextView dtitle = (TextView) dialog.findViewById(R.id.dtitle);
					final TextView ddesc = (TextView) dialog.findViewById(R.id.ddesc);

					final TextView dok = (TextView) dialog.findViewById(R.id.dok);
					final TextView dcancel = (TextView) dialog.findViewById(R.id.dcancel);
					dtitle.setText("Unable to connect");
					
Typeface face22=Typeface.createFromAsset(getAssets(), "ANTQUABI.TTF");
					
dok.setTypeface(face22);
dtitle.setTypeface(face22);
ddesc.setTypeface(face22);
dcancel.setTypeface(face22);
					
					ddesc.setText("You need a network connection to use this application. Please turn on mobile network or Wi-Fi in Settings.");
					dok.setText("Settings");
					dok.setOnClickListener(new View.OnClickListener(){
			 
			            @Override
			            public void onClick(View view) {
			            	
			            	final Intent i = new Intent(Settings.ACTION_SETTINGS);
							startActivity(i);	
			                dialog.dismiss();
			            }
			        });
					
					dcancel.setOnClickListener(new View.OnClickListener() {


						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
					offline = dialog;
				}
				  
				 
				
	}
@Override
protected void onDestroy() {
    // Cancel the pending server registration before tearing down the receiver and GCM state.
    if (mRegisterTask != null) {
        mRegisterTask.cancel(true);
    }
    // unregisterReceiver throws if onCreate never reached registerReceiver, so the failure is
    // logged instead of crashing teardown.
    try {
    unregisterReceiver(mHandleMessageReceiver);
    GCMRegistrar.onDestroy(this);
    } catch (Exception e) {
        Log.e("UnRegister Receiver Error", "> " + e.getMessage());
    }
    super.onDestroy();
}

private void checkNotNull(Object reference, String name) {
    if (reference == null) {
        throw new NullPointerException(
                getString(R.string.error_config, name));
    }
}


	
	private class OpenPageTask extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			pd.show();
		}

		@Override
		protected void onPostExecute(Void unused) {
			pd.dismiss();
		}

		@Override
		protected Void doInBackground(String... params) {

			// Callers must pass title, URL and wewant in this order; fewer than three params
			// throws ArrayIndexOutOfBoundsException.
			String mytitle = params[0];
			String MyUrl = params[1];
			String wewant1 = params[2];
			final Intent in = new Intent(getApplicationContext(),ShowingWebview.class);
			in.putExtra("mytitle", mytitle);
			in.putExtra("stuff", MyUrl);
			in.putExtra("wewant", wewant1);
			startActivity(in);

			return (null);

		}
	}

	@Override
	protected void onResume() {
		// The dialog shown by onCreate gives way to this one, so only one is up.
		if (offline != null) offline.dismiss();
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		  
		// Runs on every resume, so coming back from Settings still offline shows the dialog again.
		if (activeNetwork==null || !activeNetwork.isConnected()) {
  // notify user you are not online
			final Dialog dialog = new Dialog(Splash2.this,R.style.cust_dialog);
			dialog.setContentView(R.layout.mydialog);
			dialog.setCanceledOnTouchOutside(false);

			final TextView dtitle = (TextView) dialog.findViewById(R.id.dtitle);
			final TextView ddesc = (TextView) dialog.findViewById(R.id.ddesc);

			final TextView dok = (TextView) dialog.findViewById(R.id.dok);
			final TextView dcancel = (TextView) dialog.findViewById(R.id.dcancel);
			dtitle.setText("Unable to connect");
			
Typeface face22=Typeface.createFromAsset(getAssets(), "ANTQUABI.TTF");
			
dok.setTypeface(face22);
dtitle.setTypeface(face22);
ddesc.setTypeface(face22);
dcancel.setTypeface(face22);
			
			ddesc.setText("You need a network connection to use this application. Please turn on mobile network or Wi-Fi in Settings.");
			dok.setText("Settings");
			dok.setOnClickListener(new View.OnClickListener(){
	 
	            @Override
	            public void onClick(View view) {
	            	
	            	final Intent i = new Intent(Settings.ACTION_SETTINGS);
					startActivity(i);	
	                dialog.dismiss();
	            }
	        });
			
			dcancel.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View v) {
					// Unlike the dialog in onCreate, cancelling here also closes the activity.
					dialog.dismiss();
					finish();
				}
			});
			dialog.show();
		}
		  
		 	
		super.onResume();
		// The open here pairs with the close in onPause. onCreate opens separately because it
		// reads the cursor before the first onResume.
		dbHelper.open();
		
	}
	 
	@Override 
	protected void onPause() { 
		super.onPause(); 
		    dbHelper.close();                 
	    
	}
	
  public  void checkconnection(int i){
	  
  }
	/**
	 * Registered for the "Hello" action in onCreate; every such broadcast calls
	 * WakeLocker.release().
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			WakeLocker.release();
		}
	};

}
