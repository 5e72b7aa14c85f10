/*
 * Holds package-wide constants, among them the ad SDK ids, the server registration URL, the sender
 * id and the log tag, along with displayMessage, which broadcasts a text to receivers listening
 * for DISPLAY_MESSAGE_ACTION. All the fields are static final and package-private, so activities
 * such as Appswebview and ContactUs read them directly.
 */
package com.pririnor.pop;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {
 
     
    // give your server registration url here
    static final String SERVER_URL = "http://songs-server.example/gcmmusic/telugu/register.php"; 
    /**
     * StartAppSDK.init in the activities takes START_DEV_ID first and this id second.
     */
    static final String START_APP_ID ="YOUR_START_APP_ID";
    static final String START_DEV_ID = "YOUR_START_DEV_ID";
	static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	static final String UC_AD_BANNER = "YOUR_UC_AD_BANNER_ID";

    static final String Y0Y011 = "fix.yourgoal/rightnow";
    static final String Y0YO1 = "noonecanstopus";
    
    // Google project id
    static final String SENDER_ID = "YOUR_SENDER_ID";
 
    /**
     * Tag used on log messages.
     */
    static final String TAG = "Music GCM";
 
    /**
     * A receiver must filter on exactly this action string to get displayMessage broadcasts.
     */
    static final String DISPLAY_MESSAGE_ACTION = "Hello";

    static final String EXTRA_MESSAGE = "message";
	
 
    static final String Y0YO3 = "zoozootalkinglikeamonster";
    static final String Y0YO5 = "heyigotyouman";
    static final String YOY015 = "thisguysaregreatp";
    static final String YOY08 = "seethemcreepything";
    static final String YOYO10 = "getyourdreamsdone";
    static final String YOYO12 = "heydoothatthingoncemore";
    static final String YOYO13 = "neverletmedown";
    static final String YOYO14 = "whatiswrong.withyou";
    static final String YOYO16 = "thankyouforcoming";
    static final String YOYO2 = "letsdoityaar";
    static final String YOYO4 = "yaayyouarethere";
    static final String YOYO6 = "wherehaveyoubeeenalldays";
    static final String YOYO7 = "iwillcatchyoulater";
    static final String YOYO9 = "nevergettoolate";

 
 
    /**
     * Notifies UI to display a message.
     * 
     * @param context application's context.
     * @param message message to be displayed.
     */
    static void displayMessage(Context context, String message) {
        // Receivers read the text back with getStringExtra(EXTRA_MESSAGE).
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
