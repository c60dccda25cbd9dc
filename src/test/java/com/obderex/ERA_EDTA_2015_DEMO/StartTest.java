/*
 * Robolectric tests of app start-up. On a first start, each bundled JSON asset is expected to be
 * loaded into its table before the terms screen opens. Accepting the terms then leads to
 * registration. A later start loads nothing, takes a registered user to Home, and across both
 * starts exactly one launcher shortcut broadcast is sent.
 */
package com.obderex.ERA_EDTA_2015_DEMO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityHome;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityRegistrationDEMO;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityStart;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityTandC;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.AppPreferences;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Each pair gives an asset name, without .json, and the table its rows go into. Only
	 * sessionCategories goes into a table of another name, categories.
	 */
	static final String[][] DATA_SETS = {{"sessions", "sessions"}, {"venues", "venues"}, {"exhibitors", "exhibitors"},
			{"speakers", "speakers"}, {"talks", "talks"}, {"countries", "countries"}, {"booths", "booths"},
			{"sessionCategories", "categories"}};

	static int bundledItems(String asset) throws Exception {
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset + ".json")) {
			// The \A delimiter makes the Scanner return the whole asset as one token, and the
			// count is the top-level array's length. An empty asset throws instead of giving 0.
			return new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).length();
		}
	}

	@Test
	public void firstRunLoadsTheDataThenTheTermsLeadToRegistration() throws Exception {
		Screens.open(Screens.launcher(ActivityStart.class));
		Activity terms = Screens.openNext();

		assertTrue(terms instanceof ActivityTandC);
		// The loading counter is expected at 8, one for each of the eight data sets.
		assertEquals(8, AppPreferences.getLoadingCounterValue());
		SQLiteDatabase db = new DatabaseHelper(terms).getReadableDatabase();
		for (String[] dataSet : DATA_SETS) {
			// The asset name is the assertion message, so a failure names the data set.
			assertEquals(dataSet[0], bundledItems(dataSet[0]), DatabaseUtils.queryNumEntries(db, dataSet[1]));
		}

		Screens.tap(terms.findViewById(R.id.btnAccept));
		assertEquals(ActivityRegistrationDEMO.class.getName(), Screens.nextStarted(0).getComponent().getClassName());
		assertTrue(new AppPreferences(terms).isTandCAccepted());
	}

	@Test
	public void aLaterStartDoesNotLoadAgainAndTakesARegisteredUserHome() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Screens.open(Screens.launcher(ActivityStart.class));
		Screens.nextStarted(15000);
		// The registered flag is set after the first start so that the second start takes the
		// registered user's path.
		AppPreferences.setDemoUserRegistered(true);

		Screens.open(Screens.launcher(ActivityStart.class));
		Intent next = Screens.nextStarted(15000);

		assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());
		// A counter of 0 on the second start shows that nothing was loaded again.
		assertEquals(0, AppPreferences.getLoadingCounterValue());
		int shortcuts = 0;
		// Broadcasts from both starts are counted, so exactly one shortcut means the second start
		// added none.
		for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
			shortcuts += "com.android.launcher.action.INSTALL_SHORTCUT".equals(broadcast.getAction()) ? 1 : 0;
		}
		assertEquals(1, shortcuts);
	}
}
