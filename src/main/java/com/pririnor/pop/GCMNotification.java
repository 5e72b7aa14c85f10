/*
 * Shows one message: the "mess" extra becomes the text of the mess view, the "title" extra becomes
 * the activity title, and the menu is inflated from the gcmnotification resource.
 */
package com.pririnor.pop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.TextView;

public class GCMNotification extends Activity {
	TextView mess;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gcmnotification);
		Intent intent = getIntent();
		mess = (TextView) findViewById(R.id.mess);
		mess.setText(intent.getStringExtra("mess"));
		setTitle(intent.getStringExtra("title"));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.gcmnotification, menu);
		return true;
	}

}
