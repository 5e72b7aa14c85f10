/*
 * Sends the device id and push registration id as a form-encoded POST to
 * CommonUtilities.SERVER_URL and records success with GCMRegistrar.setRegisteredOnServer. Failures
 * are only logged and leave that flag false. PushTest shows that a later Splash2 start then
 * registers again.
 */
package com.pririnor.pop;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Registers the device with the app's server, which sends it the push messages.
 */
public final class ServerUtilities {

	/**
	 * Posts the device id and the push registration id to register.php. Only an HTTP 200 answer
	 * marks the device as registered on the server.
	 */
	static void register(Context context, String imei, String regId) {
		try {
			// String.valueOf turns a null id into the text "null" instead of throwing.
			// URL-encoding each value keeps an & or = inside it from splitting the form fields.
			String body = "imei=" + URLEncoder.encode(String.valueOf(imei), "UTF-8")
					+ "&regId=" + URLEncoder.encode(String.valueOf(regId), "UTF-8");
			byte[] bytes = body.getBytes("UTF-8");
			HttpURLConnection conn = (HttpURLConnection) new URL(CommonUtilities.SERVER_URL).openConnection();
			try {
				conn.setDoOutput(true);
				conn.setUseCaches(false);
				// The length is the UTF-8 byte count, not the character count. For example, "é"
				// counts as 2.
				conn.setFixedLengthStreamingMode(bytes.length);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(bytes);
				out.close();
				int status = conn.getResponseCode();
				// Any other status, including other 2xx codes, leaves the registered-on-server
				// flag as it was.
				if (status == 200) {
					GCMRegistrar.setRegisteredOnServer(context, true);
				} else {
					Log.e(CommonUtilities.TAG, "register.php answered " + status);
				}
			} finally {
				// Runs on both the success and the error path, even when writing the body throws.
				conn.disconnect();
			}
		} catch (IOException e) {
			// A refused connection, as PushTest makes with a closed port, ends here.
			Log.e(CommonUtilities.TAG, "Failed to register on the server", e);
		}
	}
}
