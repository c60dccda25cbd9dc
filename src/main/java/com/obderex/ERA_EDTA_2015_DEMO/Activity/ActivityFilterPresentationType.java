/*
 * Shows the presentation-type part of the advanced filter as three toggles, and provides two
 * helpers that the other filter screens share. addChoice adds one toggle to the layout's lytRooms
 * list. The toggle starts checked when its value appears in a stored string of space-separated
 * values. On any change, addChoice rebuilds the checked values and names from all toggles in that
 * list and passes them to a Choice, which decides what to store. checkedTypes rebuilds the
 * space-separated form from the three stored booleans. This screen's toggles and
 * ActivityFilterViewSessions both read the types through it.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup.LayoutParams;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.AppPreferences;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.Utilities;
import com.obderex.ERA_EDTA_2015_DEMO.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Advanced filter: the presentation types. Back returns to ActivityFilter.
 */
public class ActivityFilterPresentationType extends Activity {

	/**
	 * Each filter screen supplies one of these to store what its toggles now show: values are the
	 * checked tags joined by single spaces, names are the checked labels joined by ", ".
	 */
	interface Choice {
		void save(String values, String names);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sessions_by_day_cat);
		Utilities.setHeader(this, "Presentation type", ActivityFilter.class);
		Choice choice = new Choice() {
			@Override
			public void save(String values, String names) {
				// For example, "lecture poster" splits into [lecture, poster], so lecture and
				// poster become true and symposium false. An empty string splits into [""], so all
				// three become false.
				List<String> types = Arrays.asList(values.split(" "));
				AppPreferences.setPTLecture(types.contains("lecture"));
				AppPreferences.setPTSymposium(types.contains("symposium"));
				AppPreferences.setPTPoster(types.contains("poster"));
				AppPreferences.setFilterPresentationType(names);
			}
		};
		String checked = checkedTypes(new AppPreferences(this));
		for (String name : new String[] {"Lecture", "Symposium", "Poster"}) {
			// Each value is the lowercase name, so the Symposium toggle carries "symposium", the
			// same word that checkedTypes produces and save looks for.
			addChoice(this, name, name.toLowerCase(), checked, choice);
		}
	}

	// The checked types as the sessions' type values, joined by single spaces.
	static String checkedTypes(AppPreferences prefs) {
		// Each set flag adds its word with a trailing space, and trim removes the last one.
		// Lecture and poster give "lecture poster", lecture alone gives "lecture", and none gives
		// "".
		return ((prefs.isPTLecture() ? "lecture " : "") + (prefs.isPTSymposium() ? "symposium " : "") + (prefs.isPTPoster() ? "poster" : "")).trim();
	}

	/**
	 * A toggle for one choice, built the way ActivitySessionsByRoomCat builds its buttons, checked
	 * when its value is among the stored ones. Each change saves the values of the checked toggles
	 * joined by single spaces and their names joined by ", ".
	 */
	static void addChoice(Activity activity, String name, String value, String stored, final Choice choice) {
		final LinearLayout list = (LinearLayout) activity.findViewById(R.id.lytRooms);
		ToggleButton toggle = new ToggleButton(activity);
		toggle.setTextOn(name);
		toggle.setTextOff(name);
		toggle.setTag(value);
		// Matching is by whole word after splitting on single spaces, so the value "1" is not
		// found inside the stored "12 3".
		toggle.setChecked(Arrays.asList(stored.split(" ")).contains(value));
		toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				ArrayList<String> values = new ArrayList<String>(), names = new ArrayList<String>();
				// Each change rebuilds the lists from every toggle in the list, not only the one
				// that changed, so the saved order is the order the toggles were added. The cast
				// requires every child of lytRooms to be a ToggleButton.
				for (int i = 0; i < list.getChildCount(); i++) {
					ToggleButton t = (ToggleButton) list.getChildAt(i);
					if (t.isChecked()) {
						values.add((String) t.getTag());
						// The on text is the label here; it was set to the same name as the off
						// text.
						names.add(t.getTextOn().toString());
					}
				}
				Log.d("EDTA", "Filter choice: " + values);
				choice.save(TextUtils.join(" ", values), TextUtils.join(", ", names));
			}
		});
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParam.setMargins(0, 0, 10, 5);
		// Each toggle is added with its own fresh layout params: full width, and 10 and 5 pixel
		// right and bottom margins.
		list.addView(toggle, layoutParam);
	}
}
