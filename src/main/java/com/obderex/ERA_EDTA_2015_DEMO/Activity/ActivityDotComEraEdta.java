/*
 * Shows the society's web page in a WebView with JavaScript enabled, under a header whose back
 * leads to the membership screen.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.Utilities;
import com.obderex.ERA_EDTA_2015_DEMO.R;

/**
 * The society's web page. Back returns to ActivityEraEdtaMembership.
 */
public class ActivityDotComEraEdta extends Activity {

	private String eraUrl = "http://society.example";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dotcom_era_edta);
		Utilities.setHeader(this, "ERA-EDTA", ActivityEraEdtaMembership.class);

		WebView wvDotComEraEdta = (WebView) findViewById(R.id.wvDotComEraEdta);
		// JavaScript is turned on before the first load so the page's scripts run from the start.
		wvDotComEraEdta.getSettings().setJavaScriptEnabled(true);
		wvDotComEraEdta.loadUrl(eraUrl);
		// The same URL and view are also handed to Utilities.startWebView after the direct load.
		Utilities.startWebView(this, eraUrl, wvDotComEraEdta);
	}
}
