package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.Utilities;
import com.obderex.ERA_EDTA_2015_DEMO.R;

/**
 * The sessions that meet the advanced filter. Back returns to ActivityFilter.
 */
public class ActivityFilterViewSessions extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_view_sessions);
		Utilities.setHeader(this, "Filtered sessions", ActivityFilter.class);
	}
}
