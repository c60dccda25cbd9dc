package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.Utilities;
import com.obderex.ERA_EDTA_2015_DEMO.R;

/**
 * One session with its talks. Back returns to the filtered sessions when opened from them, else to the sessions of the room or category.
 */
public class ActivitySession extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.session);
		Class<?> back = "filter_session".equals(getIntent().getStringExtra("from")) ? ActivityFilterViewSessions.class : ActivityViewSessions.class;
		Utilities.setHeader(this, "Session", back);
	}
}
