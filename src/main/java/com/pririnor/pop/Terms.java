/*
 * Loads a page into a WebView, using the launching Intent's "stuff" extra as the URL and "mytitle"
 * as the screen title; these are the same keys OpenPageTask fills.
 */
package com.pririnor.pop;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;

public class Terms extends Activity {

	private ProgressDialog progressDialog;
	private WebView appsweb;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_terms);

		ActionBar ab = getActionBar();
		ab.setBackgroundDrawable(getResources().getDrawable(R.drawable.header));

		progressDialog = new MyCustomProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		appsweb = (WebView) findViewById(R.id.appswebview);

		
		Intent in = getIntent();
		String stuff = in.getStringExtra("stuff");
		String mytitle = in.getStringExtra("mytitle");
		setTitle(mytitle);

		appsweb.getSettings().setJavaScriptEnabled(true);
		// Clearing the cache on every creation makes the page load fresh each time; the
		// transparent background lets the layout show behind the page.
		appsweb.clearCache(true);
		appsweb.setBackgroundColor(Color.TRANSPARENT);
		appsweb.getSettings().setBuiltInZoomControls(false);


		appsweb.loadUrl(stuff);

	}

	
}
