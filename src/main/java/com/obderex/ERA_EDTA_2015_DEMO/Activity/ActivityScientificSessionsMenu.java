/*
 * Lets the user pick scientific sessions by room or by category. Both entries store a mode, "room"
 * or "cat", with setComingFrom and then open ActivitySessionsByRoomCat. The mode travels through
 * the stored preferences rather than intent extras, and ActivityViewSessions later compares it
 * with "room".
 */
package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.AppPreferences;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.Utilities;
import com.obderex.ERA_EDTA_2015_DEMO.R;

/**
 * Chooses the scientific sessions by room or by category. Back returns to the congress programme.
 */
public class ActivityScientificSessionsMenu extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scientific_sessions_menu);
		Utilities.setHeader(this, "Scientific sessions", ActivityCongressProgramme.class);
		ActivityCongressProgramme.setEntry(findViewById(R.id.btnByRoom), new Runnable() {
			@Override
			public void run() {
				openSessionsBy("room");
			}
		});
		ActivityCongressProgramme.setEntry(findViewById(R.id.btnByCategory), new Runnable() {
			@Override
			public void run() {
				openSessionsBy("cat");
			}
		});
	}

	private void openSessionsBy(String comingFrom) {
		// The mode has to be stored before the next screen starts so that it reads the new value.
		// Any value other than "room" makes ActivityViewSessions filter by category.
		new AppPreferences(getApplicationContext()).setComingFrom(comingFrom);
		startActivity(new Intent(getApplicationContext(), ActivitySessionsByRoomCat.class));
	}
}
