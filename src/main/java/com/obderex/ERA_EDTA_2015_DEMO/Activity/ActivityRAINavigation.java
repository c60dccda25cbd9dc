/*
 * Shows a venue map on two floors, using two zoomable TouchImageView maps switched by two floor
 * buttons, plus a back area that returns home. The floor buttons act on ACTION_DOWN: each resets
 * the zoom of the map it reveals, hides the other map, and swaps the buttons' colours and
 * typefaces so the chosen floor's button is white with normal black text. ACTION_UP is consumed
 * without any action. The back area opens the home screen on release and finishes this activity.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.TouchImageView;
import com.obderex.ERA_EDTA_2015_DEMO.R;

public class ActivityRAINavigation extends Activity{
	Button groundFloor;
	Button firstFloor;
	TouchImageView mapGroundFloor, map1stFloor;
	LinearLayout lytBack;
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        
        //Setting layout contents
        setContentView(R.layout.rai_navigation_map);
        
        //Initializing Views
        lytBack = (LinearLayout)findViewById(R.id.lytBack);
        groundFloor = (Button)findViewById(R.id.btnGroundFloor);
        firstFloor = (Button)findViewById(R.id.btnFirstFloor);
        mapGroundFloor = (TouchImageView)findViewById(R.id.GroundFloorWiFiMap);
        map1stFloor = (TouchImageView)findViewById(R.id.wifiCoverageMap1stFloor);
        
        // adding tap to different interactive elements
        groundFloor.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					// resetZoom runs before the map is shown, so each switch starts from the reset
					// state instead of where the user left that floor.
					mapGroundFloor.resetZoom();
					firstFloor.setBackgroundColor(Color.parseColor("#0096a0"));
					firstFloor.setTextColor(Color.WHITE);
					groundFloor.setTextColor(Color.BLACK);
					firstFloor.setTypeface(Typeface.DEFAULT_BOLD);
					groundFloor.setTypeface(Typeface.DEFAULT);
					groundFloor.setBackgroundColor(Color.WHITE);
					map1stFloor.setVisibility(View.GONE);
					mapGroundFloor.setVisibility(View.VISIBLE);
				} else {
					// Returning true for ACTION_UP keeps the gesture consumed even though there is
					// nothing to do; other actions, such as moves, return false.
					if(event.getAction() == MotionEvent.ACTION_UP) {

					} else return false;
				}
				return true;
			}
		});
        
        firstFloor.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if(event.getAction() == MotionEvent.ACTION_DOWN){
					// Same switch as the ground floor button, with every role reversed.
					map1stFloor.resetZoom();
					firstFloor.setBackgroundColor(Color.WHITE);
					groundFloor.setBackgroundColor(Color.parseColor("#0096a0"));
					firstFloor.setTextColor(Color.BLACK);
					groundFloor.setTextColor(Color.WHITE);
					groundFloor.setTypeface(Typeface.DEFAULT_BOLD);
					firstFloor.setTypeface(Typeface.DEFAULT);
					mapGroundFloor.setVisibility(View.GONE);
					map1stFloor.setVisibility(View.VISIBLE);
				} else {
					if(event.getAction() == MotionEvent.ACTION_UP) {

					} else return false;
				}
				return true;
			}
        });
        
        lytBack.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					lytBack.setBackgroundResource(R.drawable.gradient_button_blue_pressed_left);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					
					// The pressed background is cleared before leaving, so the area shows
					// unpressed if this screen is shown again.
					Log.d("EDTA", "Going to Home Activity.");
					lytBack.setBackgroundColor(Color.TRANSPARENT);	
					
					Intent home = new Intent(getApplicationContext(), ActivityHome.class);
					startActivity(home);
					// finish() removes this screen from the back stack, so going back from home
					// does not return to the map.
					finish();

				} else return false;
				return true;
			}
		});
        
        // Only the ground floor map is made visible here; the first floor map's starting
        // visibility comes from the layout.
        mapGroundFloor.setVisibility(View.VISIBLE);
		
	}
}
