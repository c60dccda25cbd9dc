package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.Utilities;
import com.obderex.ERA_EDTA_2015_DEMO.R;

/**
 * The e-materials menu. Back and home go to ActivityHome.
 */
public class ActivityEmaterials extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ematerials);
		Utilities.setHeader(this, "E-materials", ActivityHome.class);
	}
}
