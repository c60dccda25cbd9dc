package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.AppPreferences;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.Utilities;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Sessions;
import com.obderex.ERA_EDTA_2015_DEMO.R;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Advanced filter: the start times of the sessions on the checked days (all days when none is
 * checked). Back returns to ActivityFilter.
 */
public class ActivityFilterTime extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sessions_by_day_cat);
		Utilities.setHeader(this, "Time", ActivityFilter.class);
		addSessionChoices(this, checkedDays(), true, AppPreferences.getFilterTimes(), new ActivityFilterPresentationType.Choice() {
			@Override
			public void save(String values, String names) {
				AppPreferences.setFilterTimes(values);
			}
		});
	}

	// The dates (dd.MM.yyyy) of the checked days, Day1..Day4 being the 1st..4th stored date, joined by single spaces.
	static String checkedDays() {
		String[] days = AppPreferences.getDays().split(" ");
		boolean[] checked = {AppPreferences.isFilterDay1(), AppPreferences.isFilterDay2(), AppPreferences.isFilterDay3(), AppPreferences.isFilterDay4()};
		ArrayList<String> chosen = new ArrayList<String>();
		for (int i = 0; i < checked.length && i < days.length; i++) {
			if (checked[i]) {
				chosen.add(days[i]);
			}
		}
		return TextUtils.join(" ", chosen);
	}

	// One choice per distinct start time (HH:mm), or else session number, of the sessions on the given days, in order.
	static void addSessionChoices(Activity activity, String days, boolean times, String stored, ActivityFilterPresentationType.Choice choice) {
		DatabaseHelper db = new DatabaseHelper(activity);
		TreeSet<String> values = new TreeSet<String>();
		for (Sessions s : db.getFilteredSessions(days, "", "", "", "", "", false)) {
			values.add(times ? s.getStart_time().substring(11, 16) : s.getLink());
		}
		db.close();
		for (String value : values) {
			ActivityFilterPresentationType.addChoice(activity, value, value, stored, choice);
		}
	}
}
