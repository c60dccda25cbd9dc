/*
 * Shows a static layout with a back area that switches to a pressed background on touch down. On
 * release it logs, resets the background to white and opens ActivitySponsoredServices.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.obderex.ERA_EDTA_2015_DEMO.R;

public class ActivityShireHospitalityArea extends Activity {
	private LinearLayout lytBack;	
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shire_hospitality_area);
		
		lytBack = (LinearLayout)findViewById(R.id.lytBack);
		
		// Returning true on ACTION_DOWN is what lets this listener receive the matching ACTION_UP.
		// Other actions return false.
		lytBack.setOnTouchListener(new View.OnTouchListener() {
	    	public boolean onTouch(View v, MotionEvent event) {
	    	boolean result = false;
	    	if(event.getAction() == MotionEvent.ACTION_DOWN) { 
	    		lytBack.setBackgroundResource(R.drawable.gradient_button_blue_pressed_left);
	    		result = true;
	    	}
	    	else if(event.getAction() == MotionEvent.ACTION_UP) { 
	    		Log.d("EDTA", "Going to SponsoredServices Activity.");
	    		final Intent intent = new Intent(getApplicationContext(), 
	    		    ActivitySponsoredServices.class);
	    		lytBack.setBackgroundColor(Color.WHITE);
	    		startActivity(intent);
	    		result = true;
	    	}
	    	return result;
	    	}
		});

	}
}
