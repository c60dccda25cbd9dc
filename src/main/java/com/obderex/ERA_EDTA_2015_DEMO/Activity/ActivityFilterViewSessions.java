package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.AppPreferences;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.Utilities;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Sessions;
import com.obderex.ERA_EDTA_2015_DEMO.R;

import java.util.ArrayList;

/**
 * The sessions that meet every criterion of the advanced filter that is set; one that is not set
 * does not limit. A session opens ActivitySession. Back returns to ActivityFilter.
 */
public class ActivityFilterViewSessions extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_view_sessions);
		Utilities.setHeader(this, "Filtered sessions", ActivityFilter.class);
		DatabaseHelper db = new DatabaseHelper(this);
		ArrayList<Sessions> sessions = db.getFilteredSessions(ActivityFilterTime.checkedDays(), ActivityFilterPresentationType.checkedTypes(new AppPreferences(this)),
				AppPreferences.getFilterTimes(), AppPreferences.getFilterCategory(), AppPreferences.getFilterSessionNo(), AppPreferences.getFilterRoom(),
				AppPreferences.isFilterEmatAvailable());
		db.close();
		Log.d("EDTA", "Filtered sessions: " + sessions.size());
		ActivityViewSessions.showSessions(this, sessions, "filter_session");
	}
}
