package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.AppPreferences;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.Utilities;
import com.obderex.ERA_EDTA_2015_DEMO.R;

/**
 * Advanced filter: the session numbers of the sessions on the checked days (all days when none is checked). Back returns to ActivityFilter.
 */
public class ActivityFilterSessionNo extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sessions_by_day_cat);
		Utilities.setHeader(this, "Session number", ActivityFilter.class);
		ActivityFilterTime.addSessionChoices(this, ActivityFilterTime.checkedDays(), false, AppPreferences.getFilterSessionNo(), new ActivityFilterPresentationType.Choice() {
			@Override
			public void save(String values, String names) {
				AppPreferences.setFilterSessionNo(values);
			}
		});
	}
}
