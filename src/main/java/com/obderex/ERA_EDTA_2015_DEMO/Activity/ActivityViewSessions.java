package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.Utilities;
import com.obderex.ERA_EDTA_2015_DEMO.R;

/**
 * The sessions of the room or category chosen in ActivitySessionsByRoomCat, which back returns to.
 */
public class ActivityViewSessions extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_sessions);
		Utilities.setHeader(this, "Sessions", ActivitySessionsByRoomCat.class);
	}
}
