/*
 * Shows the splash layout and starts a three-second timer. Whichever comes first, the timer's end
 * or a click on skip, calls openSplash2. openSplash2 reads the rate_app preferences, passes them
 * on as string extras and finishes Splash so Back cannot return to it.
 */
package com.pririnor.pop;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

/**
 * Launcher screen. After three seconds, or at once on a click on skip, it opens Splash2 with the
 * rate-us state that Telugu keeps.
 */
public class Splash extends Activity {

	/**
	 * These copies are read once, when the class is loaded.
	 */
	static String YOY03 = CommonUtilities.Y0YO3;
	static String Y0YO5 = CommonUtilities.Y0YO5;
	static String YOY06 = CommonUtilities.YOYO6;

	private CountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// The ticks do nothing, so only onFinish, after 3000 ms, has an effect.
		timer = new CountDownTimer(3000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				openSplash2();
			}
		}.start();

		findViewById(R.id.skipp).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancelling first keeps the timer from opening Splash2 a second time.
				timer.cancel();
				openSplash2();
			}
		});
	}

	private void openSplash2() {
		SharedPreferences prefs = getSharedPreferences("rate_app", MODE_PRIVATE);
		Intent i = new Intent(Splash.this, Splash2.class);
		// A value that was never stored gives "0" and "false". Pushed.splash2 sends exactly these
		// strings to stand in for a first run.
		i.putExtra("daylaunched", String.valueOf(prefs.getLong("date_first_launch", 0)));
		i.putExtra("rateus", String.valueOf(prefs.getBoolean("dontshowagainnnn", false)));
		startActivity(i);
		finish();
	}
}
