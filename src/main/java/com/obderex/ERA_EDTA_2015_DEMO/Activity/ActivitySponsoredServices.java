/*
 * Presents the sponsored services menu and chooses between a header and a footer from two stored
 * preference flags. When neither flag is set, only the footer with its continue button shows;
 * continuing records the features as seen later and goes home. Otherwise the header, with its
 * back-to-home control, shows. A separate item opens the knowledge exchange screen.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.AppPreferences;
import com.obderex.ERA_EDTA_2015_DEMO.R;

public class ActivitySponsoredServices extends Activity {

	RelativeLayout header, footer, btnShireKnowledgeExchange;
	TextView txtShireKE;
	Button btnContinue;
	LinearLayout lytBackToHome;
	AppPreferences _appPrefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.sponsored_services);

		// The preferences are read once here, so the header or footer choice below stays fixed
		// while this screen is open.
		_appPrefs = new AppPreferences(getApplicationContext());

		header = (RelativeLayout) findViewById(R.id.lytHeaderSponsoredServices);
		footer = (RelativeLayout) findViewById(R.id.lytFooterSponsoredServices);
		lytBackToHome = (LinearLayout) findViewById(R.id.lytBackToHome);
		txtShireKE = (TextView) findViewById(R.id.txtShireKE);
		btnContinue = (Button) findViewById(R.id.btnContinue);
		btnShireKnowledgeExchange = (RelativeLayout) findViewById(R.id.btnShireKnowledgeExchange);

		// The footer shows only when both flags are false. For example, an app already visited but
		// with features not yet seen later still gets the header.
		if ( _appPrefs.isAppFeaturesSeenLater() == false && _appPrefs.isAppVisited() == false) {
			footer.setVisibility(View.VISIBLE);
			header.setVisibility(View.GONE);
		} else {
			header.setVisibility(View.VISIBLE);
			footer.setVisibility(View.GONE);
		}

		btnContinue.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean value = false;

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btnContinue.setBackgroundColor(Color.parseColor("#71267e"));
					value = true;
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					btnContinue.setBackgroundColor(Color.parseColor("#0080c7"));
					btnContinue.setTextColor(Color.WHITE);
					value = false;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// Records the features as seen later through the static setter before leaving
					// for home.
					AppPreferences.setAppFeaturesSeenLater(true);
					Intent moveToHome = new Intent(getApplicationContext(), ActivityHome.class);
					startActivity(moveToHome);
					btnContinue.setBackgroundColor(Color.parseColor("#0080c7"));
					btnContinue.setTextColor(Color.WHITE);
					value = true;
				}
			
				return value;
			}
		});

		lytBackToHome.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean value = false;

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					lytBackToHome.setBackgroundResource(R.drawable.gradient_button_blue_pressed_left);
					value = true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					Log.d("EDTA", "Going back to Home Activity." );
					
					Intent buttonBack = new Intent(getApplicationContext(), ActivityHome.class);
					startActivity(buttonBack);
					lytBackToHome.setBackgroundColor(Color.TRANSPARENT);
					value = true;
				}
				return value;
			}
		});

		// A press turns the item blue with white text. Release or cancel restores white with black
		// text, and only a release opens the knowledge exchange screen.
		btnShireKnowledgeExchange.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean value = false;

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btnShireKnowledgeExchange.setBackgroundColor(Color.parseColor("#0080c7"));
					txtShireKE.setTextColor(Color.WHITE);
					value = true;
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					btnShireKnowledgeExchange.setBackgroundColor(Color.WHITE);
					txtShireKE.setTextColor(Color.BLACK);
					value = false;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					btnShireKnowledgeExchange.setBackgroundColor(Color.WHITE);
					txtShireKE.setTextColor(Color.BLACK);
					
					Intent buttonKnowledge = new Intent(getApplicationContext(), ActivityShireKnowledgeExchange.class);
					startActivity(buttonKnowledge);
					value = true;
				}
				return value;
			}
		});
	}
}
