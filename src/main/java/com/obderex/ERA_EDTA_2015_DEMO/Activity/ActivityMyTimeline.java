package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.Utilities;
import com.obderex.ERA_EDTA_2015_DEMO.R;

/**
 * The talks the user added to the timeline. Back goes to ActivityHome.
 */
public class ActivityMyTimeline extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_timeline);
		Utilities.setHeader(this, "My timeline", ActivityHome.class);
	}
}
