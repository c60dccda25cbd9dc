/*
 * Shows one toggle per session category for the advanced filter and stores the checked category
 * ids; unlike the room filter, it does not store their names. When some days are checked, a
 * category is offered only if getFilteredSessions, given those days and that category id, returns
 * at least one session. With no day checked, every category from getAllCategories is offered.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.AppPreferences;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.Utilities;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Categories;
import com.obderex.ERA_EDTA_2015_DEMO.R;

/**
 * Advanced filter: the session categories of the sessions on the checked days (all when none is checked). Back returns to ActivityFilter.
 */
public class ActivityFilterSessionCategory extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sessions_by_day_cat);
		Utilities.setHeader(this, "Session category", ActivityFilter.class);
		ActivityFilterPresentationType.Choice choice = new ActivityFilterPresentationType.Choice() {
			@Override
			public void save(String values, String names) {
				AppPreferences.setFilterCategory(values);
			}
		};
		String days = ActivityFilterTime.checkedDays();
		DatabaseHelper db = new DatabaseHelper(this);
		for (Categories c : db.getAllCategories()) {
			// The category id goes in the fourth argument, the same position that
			// ActivityViewSessions uses for its category, while the room filter uses the sixth.
			if (days.equals("") || !db.getFilteredSessions(days, "", "", Integer.toString(c.getCategory_id()), "", "", false).isEmpty()) {
				// The value is the category id as text, so the stored filter is a space-separated
				// id list such as "2 5".
				ActivityFilterPresentationType.addChoice(this, c.getName(), Integer.toString(c.getCategory_id()), AppPreferences.getFilterCategory(), choice);
			}
		}
		db.close();
	}
}
