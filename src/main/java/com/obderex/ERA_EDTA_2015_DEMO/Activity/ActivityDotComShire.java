/*
 * Shows the sponsor's web page in a WebView with JavaScript enabled, under a header whose back
 * leads to the home screen.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.Utilities;
import com.obderex.ERA_EDTA_2015_DEMO.R;

/**
 * The sponsor's web page, opened from the home banner. Back goes to ActivityHome.
 */
public class ActivityDotComShire extends Activity {

	private String shireUrl = "http://sponsor.example";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dotcom_shire);
		Utilities.setHeader(this, "Shire", ActivityHome.class);

		WebView wvDotComShire = (WebView) findViewById(R.id.wvDotComShire);
		// JavaScript is turned on before the first load so the page's scripts run from the start.
		wvDotComShire.getSettings().setJavaScriptEnabled(true);
		wvDotComShire.loadUrl(shireUrl);
		// The same URL and view are also handed to Utilities.startWebView after the direct load.
		Utilities.startWebView(this, shireUrl, wvDotComShire);
	}
}
