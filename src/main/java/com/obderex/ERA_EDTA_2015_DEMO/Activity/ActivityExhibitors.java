/*
 * Lists every exhibitor from DatabaseHelper.getAllExhibitors as one text row, joining the name and
 * the booth with " - ", in the order the helper returns them.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.Utilities;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Exhibitors;
import com.obderex.ERA_EDTA_2015_DEMO.R;

import java.util.ArrayList;

/**
 * The exhibitors by name, each with its booth. Back and home go to ActivityHome.
 */
public class ActivityExhibitors extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exhibitors);
		Utilities.setHeader(this, "Exhibitors", ActivityHome.class);

		// All rows are copied into plain strings before the helper is closed, so the adapter holds
		// no database objects.
		ArrayList<String> rows = new ArrayList<String>();
		DatabaseHelper db = new DatabaseHelper(this);
		for (Exhibitors exhibitor : db.getAllExhibitors()) {
			// For example, name "Acme" and booth "B12" give the row "Acme - B12".
			rows.add(exhibitor.getName() + " - " + exhibitor.getBooth());
		}
		// The helper is closed once the loop has read every exhibitor, before the adapter is
		// built.
		db.close();
		Log.d("EDTA", "Exhibitors: " + rows.size());

		((ListView) findViewById(R.id.lstExhibitors)).setAdapter(new ArrayAdapter<String>(this, R.layout.dropdown_item, rows));
	}
}
