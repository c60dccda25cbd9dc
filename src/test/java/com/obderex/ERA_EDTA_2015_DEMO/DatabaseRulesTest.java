/*
 * Robolectric tests that call DatabaseHelper directly, with no screens involved. Each test runs on
 * the tables set up by createTablesOnStartup, loads any programme it needs through reloadSessions
 * and reloadTalks, then asserts on the query methods. One test follows a talk through current
 * orders, orders, library orders and the library; the reset tests check which tables are cleared
 * and which are kept. Most times are built as offsets from the clock, so the expected results hold
 * whatever day the tests run.
 */
package com.obderex.ERA_EDTA_2015_DEMO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.AppPreferences;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.Utilities;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Order;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Sessions;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Talks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * The database rules that the screens rest on, on data the tests make.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseRulesTest {

	static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	Context context;
	DatabaseHelper db;

	@Before
	public void emptyDatabase() {
		context = RuntimeEnvironment.getApplication();
		// Builds AppPreferences with the context before any test uses its static accessors; the
		// last test reads getDays through them.
		new AppPreferences(context);
		db = new DatabaseHelper(context);
		db.createTablesOnStartup();
	}

	static Sessions session(int id, String start, String end) {
		Sessions session = new Sessions();
		session.setSession_id(id);
		session.setLink("S" + id);
		session.setStart_time(start);
		session.setEnd_time(end);
		return session;
	}

	static Talks talk(int id, int sessionId, String start, int emat) {
		Talks talk = new Talks();
		talk.setTalk_id(id);
		talk.setSession_id(sessionId);
		talk.setStart_time(start);
		talk.setAvailable_as_emat(emat);
		return talk;
	}

	static String hoursFromNow(int hours) {
		// The long literal keeps hours * 3600000L in long arithmetic. For example, -2 gives now
		// minus 7,200,000 ms, formatted in the local zone.
		return TIME.format(new Date(System.currentTimeMillis() + hours * 3600000L));
	}

	/**
	 * A pick goes into current orders. Ordering copies it to orders and drops the pick. Confirming
	 * marks it as a library order, and moving it to the library keeps the order id it was given.
	 */
	@Test
	public void aTalkMovesFromPickToOrderToLibrary() {
		db.addToCurrentOrders(7);
		assertTrue(db.isItInCurrentOrders(7));
		assertEquals(7, db.getAllCurrentOrders().get(0).getTalk_id());

		db.addToOrders(7);
		db.removeFromCurrentOrders(7);
		assertFalse(db.areThereCurrentOrders());
		assertTrue(db.isItInOrders(7));
		int orderId = db.getAllOrders().get(0).getOrder_id();
		// Placed orders get a positive id, unlike the 0 that Order uses for a pick not yet placed.
		assertTrue(orderId > 0);

		db.addToLibraryOrders(7);
		Order picked = db.getAllLibraryOrders().get(0);
		assertEquals(7, picked.getTalk_id());
		assertEquals(orderId, picked.getOrder_id());

		db.addToLibrary(7, picked.getOrder_id());
		db.removeFromLibraryOrders(7);
		db.deleteFromOrders(7);
		assertTrue(db.isItInLibrary(7));
		assertEquals(orderId, db.getTheLibrary().get(0).getOrder_id());
		assertFalse(db.areThereOrders());
		assertFalse(db.areThereLibraryOrders());
	}

	@Test
	public void picksAreResetWithoutTouchingTheOrders() {
		db.addToOrders(3);
		db.addToCurrentOrders(4);
		db.addToLibraryOrders(3);

		db.resetCurrentOrders();
		db.resetLibraryOrders();

		assertFalse(db.areThereCurrentOrders());
		assertFalse(db.isItInLibraryOrders(3));
		assertTrue(db.isItInOrders(3));
	}

	@Test
	public void currentSessionsAreThoseInProgressThatHoldAnEmaterialTalk() {
		// Sessions 1 and 2 run now, session 3 starts in an hour and session 4 ended an hour ago.
		// Only talks 1, 3 and 4 are e-materials, so session 1 is the only session that is both in
		// progress and holds an e-material talk.
		db.reloadSessions(new ArrayList<Sessions>(Arrays.asList(session(1, hoursFromNow(-1), hoursFromNow(1)),
				session(2, hoursFromNow(-1), hoursFromNow(1)), session(3, hoursFromNow(1), hoursFromNow(2)),
				session(4, hoursFromNow(-2), hoursFromNow(-1)))));
		db.reloadTalks(new ArrayList<Talks>(Arrays.asList(talk(1, 1, hoursFromNow(-1), 1), talk(2, 2, hoursFromNow(-1), 0),
				talk(3, 3, hoursFromNow(1), 1), talk(4, 4, hoursFromNow(-2), 1))));

		ArrayList<Sessions> current = db.getCurrentSessions();

		assertEquals(1, current.size());
		assertEquals(1, current.get(0).getSession_id());
	}

	@Test
	public void resetTheAppClearsTheUsersDataAndKeepsTheProgramme() {
		// Fills every user table once, so resetTheApp has to clear each of them while the session
		// row stays.
		db.reloadSessions(new ArrayList<Sessions>(Arrays.asList(session(1, hoursFromNow(0), hoursFromNow(1)))));
		db.addToTimeline(1, hoursFromNow(0));
		db.addToOrders(1);
		db.addToCurrentOrders(1);
		db.addToLibraryOrders(1);
		db.addToLibrary(2, 1);

		db.resetTheApp();

		assertFalse(db.isItOnTimeline(1));
		assertFalse(db.areThereOrders());
		assertFalse(db.areThereCurrentOrders());
		assertFalse(db.areThereLibraryOrders());
		assertTrue(db.getTheLibrary().isEmpty());
		assertTrue(db.doSessionsExist());
	}

	@Test
	public void resetAllTimesPutsTheFirstDayOnTodayAndStoresTheDays() throws Exception {
		// The first day is 2015-05-28 and session 2 is two days later. After the shift the first
		// day is today, so talk 1 lands on today plus two days at 10:15.
		db.reloadSessions(new ArrayList<Sessions>(Arrays.asList(session(1, "2015-05-28 09:00:00", "2015-05-28 10:00:00"),
				session(2, "2015-05-30 10:00:00", "2015-05-30 11:00:00"))));
		db.reloadTalks(new ArrayList<Talks>(Arrays.asList(talk(1, 2, "2015-05-30 10:15:00", 0))));

		Utilities.resetAllTimes(context);

		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		Date today = day.parse(day.format(new Date()));
		// The extra hour keeps a daylight saving change inside those two days from moving the
		// result onto the previous date; only the date of thirdDay is formatted.
		Date thirdDay = new Date(today.getTime() + 2 * 86400000L + 3600000L);
		assertEquals(day.format(today) + " 09:00:00", db.getThatSession(1).get(0).getStart_time());
		assertEquals(day.format(thirdDay) + " 10:15:00", db.getThatTalk(1).get(0).getStart_time());
		SimpleDateFormat shown = new SimpleDateFormat("dd.MM.yyyy");
		// The stored days are distinct, ascending, in "dd.MM.yyyy" form and joined by one space,
		// so the two session days give two entries.
		assertEquals(shown.format(today) + " " + shown.format(thirdDay), AppPreferences.getDays());
	}
}
