/*
 * Robolectric tests that walk the congress programme from Home through scientific sessions, by
 * room or by category, to a session and one of its talks, and check where each back button leads.
 * The same class holds helpers that the other test classes use. home starts the app and opens
 * Home, text reads a view's text, tapRow taps a list row with real touch events, and sessionsOf
 * and talkOfFirstSession chain the navigation. Where a back button is checked, the test reads the
 * intent the app starts instead of opening it.
 */
package com.obderex.ERA_EDTA_2015_DEMO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityFilterViewSessions;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityHome;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityPresentation;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivitySession;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityStart;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityViewSessions;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Sessions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Home → Programme → Scientific sessions → by room or category → sessions → session → talk.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgrammeTest {

	/** The app started on the bundled data, then Home. */
	static Activity home() throws Exception {
		Screens.open(Screens.launcher(ActivityStart.class));
		// Waits up to 15000 ms for the start screen to start its next screen, which gives its
		// loading time to finish. The intent itself is dropped and Home is opened directly.
		Screens.nextStarted(15000);
		return Screens.open(new Intent(RuntimeEnvironment.getApplication(), ActivityHome.class));
	}

	/**
	 * The id must name a TextView or a subclass, otherwise the cast throws.
	 */
	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** A finger on a list's row, and the list's tap handling run to its end. */
	static void tapRow(AbsListView list, int position) {
		// Advancing the main looper by one second first lets pending layout and posted work run,
		// so the rows exist and have positions.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// getChildAt counts only the rows on screen, so the first visible position is subtracted:
		// position 5 with row 3 first on screen gives child 2. A row off screen gives null and
		// fails below.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		long now = SystemClock.uptimeMillis();
		// The middle of the row is taken in the list's coordinates because the events go to the
		// list, unlike Screens.tap, which uses the tapped view's own coordinates.
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			// ACTION_DOWN is 0 and ACTION_UP is 1, so the down event is stamped at now and the up
			// event at now + 50 ms.
			MotionEvent event = MotionEvent.obtain(now, now + 50 * action, action, x, y, 0);
			list.dispatchTouchEvent(event);
			event.recycle();
		}
		// Idling again lets the list's click handling, and any screen it starts, run to the end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** The sessions list reached from Home through the menu entry and the room or category button. */
	static GridView sessionsOf(int entry, String button) throws Exception {
		Screens.tap(home().findViewById(R.id.btnCongressProgramme));
		Screens.tap(Screens.openNext().findViewById(R.id.btnScientificSessions));
		// The entry button is expected to start a screen whose lytRooms children are the room or
		// category buttons.
		Screens.tap(Screens.openNext().findViewById(entry));
		ViewGroup buttons = Screens.openNext().findViewById(R.id.lytRooms);
		// Buttons are matched by their label. Every child must be a TextView. With no match
		// nothing is tapped, and openNext fails after 10 seconds.
		for (int i = 0; i < buttons.getChildCount(); i++) {
			if (((TextView) buttons.getChildAt(i)).getText().toString().equals(button)) {
				Screens.tap(buttons.getChildAt(i));
			}
		}
		return Screens.openNext().findViewById(R.id.grdSessions);
	}

	/** Taps the first session of the list and the talk at the given place in it. */
	static Activity talkOfFirstSession(GridView sessions, int talk) throws Exception {
		tapRow(sessions, 0);
		Activity session = Screens.openNext();
		// The talk index counts the children of lytTalks, so 0 is the first talk row.
		Screens.tap(((ViewGroup) session.findViewById(R.id.lytTalks)).getChildAt(talk));
		return Screens.openNext();
	}

	@Test
	public void byRoomASessionsTalkOpensItsPresentationAndBackLeadsToTheSessionThenTheRoom() throws Exception {
		GridView sessions = sessionsOf(R.id.btnByRoom, "Hall A");
		// Seven sessions are expected in Hall A from the bundled data.
		assertEquals(7, sessions.getCount());

		Activity talk = talkOfFirstSession(sessions, 1);

		assertEquals(ActivityPresentation.class, talk.getClass());
		assertEquals("Incremental haemodialysis start", text(talk, R.id.txtTalkName));
		assertEquals("Opening lecture: dialysis adequacy revisited", text(talk, R.id.txtSessionName));
		assertEquals("Hall A", text(talk, R.id.txtRoomName));
		Screens.tap(talk.findViewById(R.id.btnLeft));
		Activity session = Screens.openNext();
		assertEquals(ActivitySession.class, session.getClass());
		assertEquals("S01", text(session, R.id.txtSessionNumber));
		assertEquals(3, ((ViewGroup) session.findViewById(R.id.lytTalks)).getChildCount());
		Screens.tap(session.findViewById(R.id.btnLeft));
		// A wait of 0 still idles once, so the intent that back starts is already there.
		assertEquals(ActivityViewSessions.class.getName(), Screens.nextStarted(0).getComponent().getClassName());
	}

	@Test
	public void byCategoryListsThatCategorysSessionsByTimeDownToAPresentation() throws Exception {
		GridView sessions = sessionsOf(R.id.btnByCategory, "Transplantation");
		String links = "";
		for (int i = 0; i < sessions.getCount(); i++) {
			// Each link is followed by a space, so the expected string ends with one. The order
			// shows the sessions sorted by time.
			links += ((Sessions) sessions.getItemAtPosition(i)).getLink() + " ";
		}
		assertEquals("S03 S09 S16 S21 ", links);

		Activity talk = talkOfFirstSession(sessions, 1);

		assertEquals("Paired exchange programmes", text(talk, R.id.txtTalkName));
		assertEquals("Hall B", text(talk, R.id.txtRoomName));
	}

	@Test
	public void backFromATalkOfAFilteredOralSessionOpensThatSessionOnceWithItsWayBackToTheFilter() throws Exception {
		home();
		// The first session that getThatSession returns for id 2 is built into an intent as if the
		// filter screen had opened it.
		Sessions oral = new DatabaseHelper(RuntimeEnvironment.getApplication()).getThatSession(2).get(0);
		Activity session = Screens.open(ActivitySession.intentFor(RuntimeEnvironment.getApplication(), oral, "filter_session"));
		Screens.tap(((ViewGroup) session.findViewById(R.id.lytTalks)).getChildAt(0));
		Screens.tap(Screens.openNext().findViewById(R.id.btnLeft));

		session = Screens.openNext();
		// Null here means going back from the talk started only the session screen, not a second
		// copy of it.
		assertNull(Screens.nextStarted(0));
		Screens.tap(session.findViewById(R.id.btnLeft));
		assertEquals(ActivityFilterViewSessions.class.getName(), Screens.nextStarted(0).getComponent().getClassName());
	}
}
