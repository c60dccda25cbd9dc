package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.os.Bundle;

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
	}
}
