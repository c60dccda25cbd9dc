/*
 * Exercises the home screen: its buttons and prompts, the menu dialogs and the screens they lead
 * to, the restart prompt and the exhibitors list. The static helpers are also called from
 * InfoScreensTest. started names the class of the next started intent or returns null, inDialog
 * looks into the most recent dialog, and aDialogShows tells whether any shown dialog is still
 * open. Tests that need the programme run the splash first through loadTheBundledData. Those tests
 * then mark the message as shown so that home opens without its first prompt.
 */
package com.obderex.ERA_EDTA_2015_DEMO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityCongressProgramme;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityDotComEraEdta;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityDotComShire;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityEmaterials;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityEraEdtaMembership;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityExhibitors;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityHome;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityMyCongress;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityMyTimeline;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityNews;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityQandA;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityRAINavigation;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityRegistrationDEMO;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityShireHospitalityArea;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityShireKnowledgeExchange;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityShireNephrology;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivitySpeakers;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivitySponsoredServices;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityStart;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.AppPreferences;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	Application app = RuntimeEnvironment.getApplication();

	static Activity home() throws Exception {
		return Screens.open(new Intent(RuntimeEnvironment.getApplication(), ActivityHome.class));
	}

	/**
	 * Returns null when no further start is recorded, which lets a test assert that nothing else
	 * was opened.
	 */
	static String started() throws Exception {
		Intent next = Screens.nextStarted(0);
		return next == null ? null : next.getComponent().getClassName();
	}

	/**
	 * Looks only in the latest dialog, so it must be called after the tap that shows the wanted
	 * dialog.
	 */
	static View inDialog(int id) {
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	/**
	 * A dialog that was shown and then dismissed counts as not showing, so this is true only while
	 * one is still open.
	 */
	static boolean aDialogShows() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				return true;
			}
		}
		return false;
	}

	void loadTheBundledData() throws Exception {
		Screens.open(Screens.launcher(ActivityStart.class));
		Screens.nextStarted(15000);
		// Marking the message as shown keeps home from opening its prompt dialog on entry.
		AppPreferences.setMessageShowed(true);
	}

	@Test
	public void eachHomeButtonReachesItsScreenOrDialog() throws Exception {
		Screens.open(Screens.launcher(ActivityStart.class));
		Screens.nextStarted(15000);
		// One timeline entry, so the My congress screen later reports "Talks on my timeline: 1".
		new DatabaseHelper(app).addToTimeline(1, "2015-05-28 08:00:00");
		Activity home = home();
		// The message is not yet marked shown, so home opens a prompt whose btnMessage1 leads to
		// registration.
		Dialog prompt = ShadowDialog.getLatestDialog();
		Screens.tap(inDialog(R.id.btnMessage1));
		assertEquals(ActivityRegistrationDEMO.class.getName(), started());
		home = home();
		// Opening home again shows no new prompt, so the latest dialog is still the same object.
		assertSame(prompt, ShadowDialog.getLatestDialog());

		// Each pair is a home button and the screen it must open directly.
		Object[][] screens = {{R.id.btnCongressProgramme, ActivityCongressProgramme.class}, {R.id.btnSpeakers, ActivitySpeakers.class},
				{R.id.btnNews, ActivityNews.class}, {R.id.btnQandA, ActivityQandA.class}, {R.id.btnMyTimeline, ActivityMyTimeline.class},
				{R.id.btnExhibitors, ActivityExhibitors.class}};
		for (Object[] screen : screens) {
			Screens.tap(home.findViewById((Integer) screen[0]));
			assertEquals(screen[1], Screens.openNext().getClass());
		}
		// Each row holds a home button, the dialog button to tap, and the screen expected once the
		// dialog has closed.
		Object[][] dialogs = {{R.id.btnEmaterials, R.id.btnMessage1, ActivityRegistrationDEMO.class},
				{R.id.lytForBanner, R.id.btnMessage2, ActivityDotComShire.class}, {R.id.btnMyCongress, R.id.btnMessage2, ActivityMyCongress.class}};
		Activity opened = null;
		for (Object[] dialog : dialogs) {
			Screens.tap(home.findViewById((Integer) dialog[0]));
			Screens.tap(inDialog((Integer) dialog[1]));
			assertFalse(aDialogShows());
			opened = Screens.openNext();
			assertEquals(dialog[2], opened.getClass());
		}
		assertTrue(((TextView) opened.findViewById(R.id.txtMyCongress)).getText().toString().startsWith("Talks on my timeline: 1\n"));
		// Once the demo user is registered, e-materials opens straight away with no dialog.
		AppPreferences.setDemoUserRegistered(true);
		Screens.tap(home.findViewById(R.id.btnEmaterials));
		assertEquals(ActivityEmaterials.class.getName(), started());

		Screens.tap(home.findViewById(R.id.btnTwitter));
		assertEquals("#eraedta15 tweets will be shown here.", ((TextView) inDialog(R.id.txtMessage)).getText().toString());

		// Back on home moves the task to the back rather than leaving it open in front.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shadowOf(home).isTaskMovedToBack());
	}

	@Test
	public void eachMenuEntryOpensItsScreenWhichLeadsOn() throws Exception {
		new AppPreferences(app);
		AppPreferences.setMessageShowed(true);
		Activity home = home();
		// Each row holds the button that opens a menu dialog, the entry text, the screen expected,
		// a view on that screen, and the screen that view must start.
		Object[][] entries = {
				{R.id.star1, "ERA-EDTA membership", ActivityEraEdtaMembership.class, R.id.txtLinkToEra, ActivityDotComEraEdta.class},
				{R.id.star1, "Venue map", ActivityRAINavigation.class, R.id.lytBack, ActivityHome.class},
				{R.id.btnMoreInfo, "Sponsored services", ActivitySponsoredServices.class, R.id.btnShireKnowledgeExchange, ActivityShireKnowledgeExchange.class},
				{R.id.btnMoreInfo, "Shire Nephrology", ActivityShireNephrology.class, R.id.lytBack, ActivitySponsoredServices.class},
				{R.id.btnMoreInfo, "Shire Hospitality Area", ActivityShireHospitalityArea.class, R.id.lytBack, ActivitySponsoredServices.class}};
		for (Object[] entry : entries) {
			Screens.tap(home.findViewById((Integer) entry[0]));
			ArrayList<View> found = new ArrayList<View>();
			// findViewsWithText matches views whose text contains the entry text, ignoring case,
			// and the first match is tapped.
			ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, (String) entry[1], View.FIND_VIEWS_WITH_TEXT);
			Screens.tap(found.get(0));
			assertFalse(aDialogShows());
			Activity screen = Screens.openNext();
			assertEquals(entry[2], screen.getClass());
			Screens.tap(screen.findViewById((Integer) entry[3]));
			assertEquals(((Class<?>) entry[4]).getName(), started());
		}
	}

	@Test
	public void restartNoClosesAndYesClearsTheTimelineAndOrdersButKeepsTheProgramme() throws Exception {
		loadTheBundledData();
		DatabaseHelper db = new DatabaseHelper(app);
		db.addToTimeline(1, "2015-05-28 08:00:00");
		db.addToOrders(1);
		Activity home = home();

		Screens.tap(home.findViewById(R.id.btnResetTimes));
		// btnMessage2 declines the restart, so the timeline keeps its one entry.
		Screens.tap(inDialog(R.id.btnMessage2));
		assertFalse(aDialogShows());
		assertEquals(1, db.getMyTimeline().size());

		Screens.tap(home.findViewById(R.id.btnResetTimes));
		Screens.tap(inDialog(R.id.btnMessage1));
		// After yes, the dialog closes only when the clearing is done; the loop sleeps and idles
		// the main thread for up to ten seconds until no dialog shows.
		long end = System.currentTimeMillis() + 10000;
		while (aDialogShows() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			Screens.idle();
		}
		assertFalse(aDialogShows());
		assertEquals(0, db.getMyTimeline().size());
		assertEquals(0, db.getAllOrders().size());
		// The programme's sessions survive the restart.
		assertTrue(db.doSessionsExist());
		db.close();
	}

	@Test
	public void theExhibitorsListShowsTheLoadedExhibitorsWithTheirBooths() throws Exception {
		loadTheBundledData();
		Screens.tap(home().findViewById(R.id.btnExhibitors));
		ListAdapter shown = ((ListView) Screens.openNext().findViewById(R.id.lstExhibitors)).getAdapter();

		// The "\\A" delimiter makes next() return the whole asset as one string.
		JSONArray bundled = new JSONArray(new Scanner(app.getAssets().open("exhibitors.json"), "UTF-8").useDelimiter("\\A").next());
		ArrayList<String> expected = new ArrayList<String>(), rows = new ArrayList<String>();
		for (int i = 0; i < bundled.length(); i++) {
			JSONObject exhibitor = bundled.getJSONObject(i);
			expected.add(exhibitor.getString("exhName") + " - Booth " + exhibitor.getString("exhBoothId"));
			// Row i is paired with bundled index i, so the adapter must hold at least as many
			// items as the asset; the rows must equal the expected strings in sorted order.
			rows.add((String) shown.getItem(i));
		}
		Collections.sort(expected);
		assertEquals(expected, rows);
	}
}
