package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.Utilities;
import com.obderex.ERA_EDTA_2015_DEMO.R;

/**
 * Advanced filter: the presentation types. Back returns to ActivityFilter.
 */
public class ActivityFilterPresentationType extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_presentation_type);
		Utilities.setHeader(this, "Presentation type", ActivityFilter.class);
	}
}
