package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.Utilities;
import com.obderex.ERA_EDTA_2015_DEMO.R;

/**
 * Preview of the My congress dashboard: the counts of the user's timeline talks, orders and
 * library items. Back returns to the screen that opened it.
 */
public class ActivityMyCongress extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_congress);
		Utilities.setHeader(this, "My congress", null);

		DatabaseHelper db = new DatabaseHelper(this);
		((TextView) findViewById(R.id.txtMyCongress)).setText(
				"Talks on my timeline: " + db.getMyTimeline().size()
				+ "\nE-material orders: " + db.getAllOrders().size()
				+ "\nLibrary items: " + db.getTheLibrary().size());
		db.close();
	}
}
