/*
 * Opens a fixed URL in a WebView under the shared header. The header's right button is hidden, and
 * its back button returns to ActivityShireKnowledgeExchange. After the direct load, the same URL
 * and WebView are also passed to Utilities.startWebView.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.Utilities;
import com.obderex.ERA_EDTA_2015_DEMO.R;

public class ActivityShireKnowledgeExchangeSite extends Activity {
	private WebView wvDKE;
	/**
	 * This is the single address used for both the direct loadUrl call and the
	 * Utilities.startWebView call.
	 */
	private String DKEUrl = "http://knowledge-exchange.example";
	private TextView txtHeaderTitle;
	private LinearLayout btnLeft, btnRight;
	private ImageButton imgLeft;
	private RelativeLayout lytHeader;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shire_knowledge_exchange_site);
		
		wvDKE = (WebView)findViewById(R.id.wvDKE);

		// The header layout is inflated into lytHeader before its buttons and title are looked up
		// by id.
		LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		lytHeader = (RelativeLayout)findViewById(R.id.lytHeader);
		inflater.inflate(R.layout.header, lytHeader, true);
	    
		btnLeft = (LinearLayout)findViewById(R.id.btnLeft);
		imgLeft = (ImageButton)findViewById(R.id.imgLeft);
		btnRight = (LinearLayout)findViewById(R.id.btnRight);
		txtHeaderTitle = (TextView)findViewById(R.id.txtHeaderTitle);
		
		txtHeaderTitle.setText("Shire Knowledge Exchange");
		
		// ACTION_DOWN shows the pressed back image. ACTION_UP opens ActivityShireKnowledgeExchange
		// and restores the normal image. Other actions are not consumed.
		btnLeft.setOnTouchListener(new View.OnTouchListener() {
    		public boolean onTouch(View v, MotionEvent event) {
    			boolean result = false;
    			if(event.getAction() == MotionEvent.ACTION_DOWN) {
    				imgLeft.setBackgroundResource(R.drawable.edta_nav_back_pressed);
    				result = true;
    			}
    			else if(event.getAction() == MotionEvent.ACTION_UP) { 
    	    		Intent i = new Intent(getApplicationContext(), ActivityShireKnowledgeExchange.class);
    	    		startActivity(i);
    	    		imgLeft.setBackgroundResource(R.drawable.edta_nav_back);
    	    		result = true;
    			}
    				return result;
    		}
    	});
		
		btnRight.setVisibility(View.GONE);
		
		// The WebView is loaded directly here, and then handed to Utilities.startWebView along
		// with the same URL and this activity.
		wvDKE.loadUrl(DKEUrl);
		wvDKE.getSettings().setJavaScriptEnabled(true);
		
		Utilities.startWebView(this, DKEUrl, wvDKE);
	}
}
