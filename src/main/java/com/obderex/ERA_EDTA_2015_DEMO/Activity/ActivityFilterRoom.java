/*
 * Shows one toggle per room for the advanced filter and stores the checked rooms' venue ids and
 * names. When some days are checked, a room is offered only if getFilteredSessions, given those
 * days and that venue id, returns at least one session. With no day checked, every room from
 * getAllVenues is offered. The initial checked state comes from the stored room filter.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.AppPreferences;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.Utilities;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Venues;
import com.obderex.ERA_EDTA_2015_DEMO.R;

/**
 * Advanced filter: the rooms of the sessions on the checked days (all rooms when none is checked). Back returns to ActivityFilter.
 */
public class ActivityFilterRoom extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sessions_by_day_cat);
		Utilities.setHeader(this, "Room", ActivityFilter.class);
		ActivityFilterPresentationType.Choice choice = new ActivityFilterPresentationType.Choice() {
			@Override
			public void save(String values, String names) {
				AppPreferences.setFilterRoom(values);
				AppPreferences.setFilterRoomNames(names);
			}
		};
		String days = ActivityFilterTime.checkedDays();
		DatabaseHelper db = new DatabaseHelper(this);
		for (Venues r : db.getAllVenues()) {
			// The first test skips the query when no day is checked. Otherwise each room costs one
			// query while the helper stays open.
			if (days.equals("") || !db.getFilteredSessions(days, "", "", "", "", Integer.toString(r.getVenue_id()), false).isEmpty()) {
				// The value is the venue id as text, so the stored filter is a space-separated id
				// list such as "3 7", which ActivityFilterViewSessions passes on as the room
				// criterion.
				ActivityFilterPresentationType.addChoice(this, r.getName(), Integer.toString(r.getVenue_id()), AppPreferences.getFilterRoom(), choice);
			}
		}
		db.close();
	}
}
