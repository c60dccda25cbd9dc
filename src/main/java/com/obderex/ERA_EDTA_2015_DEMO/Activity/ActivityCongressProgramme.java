/*
 * Shows the congress programme menu and links its two entries to the scientific sessions menu and
 * the advanced filter. setEntry is the touch handler that other menus in the package also use. It
 * shows the pressed colour while a finger is down and restores the normal colour on release or
 * cancel. It runs the entry's action only on release, so a gesture that ends in a cancel opens
 * nothing.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.Utilities;
import com.obderex.ERA_EDTA_2015_DEMO.R;

/**
 * The congress programme menu. Back and home go to ActivityHome.
 */
public class ActivityCongressProgramme extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.congress_programme);
		Utilities.setHeader(this, "Congress programme", ActivityHome.class);
		setEntry(findViewById(R.id.btnScientificSessions), new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(getApplicationContext(), ActivityScientificSessionsMenu.class));
			}
		});
		setEntry(findViewById(R.id.btnAdvancedFilter), new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(getApplicationContext(), ActivityFilter.class));
			}
		});
	}

	/**
	 * A menu entry: the pressed colour while touched, and the action on release.
	 */
	static void setEntry(View entry, final Runnable action) {
		// The listener is called for every touch event, and no click listener is used, so the
		// action depends on this event stream alone.
		entry.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundColor(Color.parseColor("#71267e"));
				} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setBackgroundColor(Color.parseColor("#0080c7"));
					// Only UP runs the action, for example when the finger lifts. CANCEL, for
					// example when a scrolling parent takes over the gesture, only restores the
					// colour.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						action.run();
					}
				}
				// Returning true for every event, including the first DOWN, keeps the rest of the
				// gesture coming to this view; without it UP would never arrive.
				return true;
			}
		});
	}
}
