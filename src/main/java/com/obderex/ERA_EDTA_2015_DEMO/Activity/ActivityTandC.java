/*
 * Shows the terms and conditions with an accept button handled by a raw touch listener. Pressing
 * the button shows the pressed colour. A cancel restores the normal colour. Releasing stores the
 * acceptance in AppPreferences and then opens ActivityRegistrationDEMO.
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

import com.obderex.ERA_EDTA_2015_DEMO.Helper.AppPreferences;
import com.obderex.ERA_EDTA_2015_DEMO.R;

/**
 * The terms and conditions. Accepting stores them as accepted and opens the registration.
 */
public class ActivityTandC extends Activity {

	private Button btnAccept;
	/**
	 * Created in onCreate before the listener is set, and used by the listener when the button is
	 * released.
	 */
	AppPreferences _appPrefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tandc);

		_appPrefs = new AppPreferences(getApplicationContext());
		btnAccept = (Button) findViewById(R.id.btnAccept);

		btnAccept.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The listener returns true for DOWN and UP, and false for CANCEL and any other
				// action such as MOVE. Returning true on DOWN is what makes the UP arrive later.
				boolean value = false;

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btnAccept.setBackgroundColor(Color.parseColor("#71267e"));
					value = true;
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					btnAccept.setBackgroundColor(Color.parseColor("#0080c7"));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					Log.d("EDTA", "Terms and conditions accepted.");
					// The acceptance is stored before the registration screen starts.
					_appPrefs.setTandCAccepted(true);
					btnAccept.setBackgroundColor(Color.parseColor("#0080c7"));

					Intent intent = new Intent(getApplicationContext(), ActivityRegistrationDEMO.class);
					startActivity(intent);
					value = true;
				}
				return value;
			}
		});
	}
}
