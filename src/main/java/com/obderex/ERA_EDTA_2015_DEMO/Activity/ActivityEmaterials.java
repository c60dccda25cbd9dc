/*
 * Shows the e-materials menu with three entries: order parallel sessions, order review and
 * library. Each entry goes through setEntry, which reuses the touch handling of
 * ActivityCongressProgramme.setEntry, so a screen opens when the finger is released. On opening,
 * it logs the screen's simple name and starts that screen.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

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
		setEntry(R.id.btnOrderParallelSessions, ActivityEmaterialsOrderParallelSessions.class);
		setEntry(R.id.btnOrderReview, ActivityEmaterialsOrderReview.class);
		setEntry(R.id.btnLibrary, ActivityEmaterialsLibrary.class);
	}

	/**
	 * screen is final so the Runnable can capture it. Each call builds its own Runnable, so each
	 * button opens only its own target class.
	 */
	private void setEntry(int buttonId, final Class<?> screen) {
		ActivityCongressProgramme.setEntry(findViewById(buttonId), new Runnable() {
			@Override
			public void run() {
				Log.d("EDTA", "Opening " + screen.getSimpleName());
				startActivity(new Intent(getApplicationContext(), screen));
			}
		});
	}
}
