/*
 * Drives the advanced filter screen the way a person uses it, after the splash has loaded the
 * bundled programme. Each test starts from the filter opened in setup. It picks choices either by
 * tapping through the sub-screens with choose or by writing AppPreferences directly, then reads
 * the summary texts or runs a search and collects the session links listed. The field filter is
 * the shared state: choose reassigns it to the filter screen that opens after leaving a
 * sub-screen, and every later lookup goes through it. The setup order matters, because the splash
 * must run first so the database holds the programme before the filter builds its lists.
 */
package com.obderex.ERA_EDTA_2015_DEMO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityFilter;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivitySession;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityStart;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.AppPreferences;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Sessions;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Talks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The advanced filter as a person uses it, on the bundled programme.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {

	/**
	 * The filter activity the helpers read from; choose replaces it after each round trip, while
	 * choices and search leave it pointing at the screen they were called on.
	 */
	Activity filter;

	@Before
	public void startThenOpenTheFilter() throws Exception {
		// Runs the splash first and takes the intent it starts, so the bundled data is in the
		// database before the filter opens.
		Screens.open(Screens.launcher(ActivityStart.class));
		Screens.nextStarted(15000);
		filter = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ActivityFilter.class));
	}

	/**
	 * Depth-first search that returns the first TextView, buttons included since they extend
	 * TextView, whose text equals the given string exactly, or null when none matches; for
	 * example, a ToggleButton labelled "Lecture" is found under the sub-screen's decor view.
	 */
	static View withText(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return view;
		}
		// The instanceof test sits in the loop condition, so a view that is not a group skips the
		// loop and falls through to null.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Opens a filter row, taps the choices named, and goes back to the filter. */
	void choose(int row, String... names) throws Exception {
		Screens.tap(filter.findViewById(row));
		Activity screen = Screens.openNext();
		for (String name : names) {
			Screens.tap(withText(screen.getWindow().getDecorView(), name));
		}
		// btnLeft leaves the sub-screen, and filter then points at the screen opened after it, so
		// the summary texts read next come from that instance.
		Screens.tap(screen.findViewById(R.id.btnLeft));
		filter = Screens.openNext();
	}

	/**
	 * Opens the sub-screen for a row and lists the toggle texts under lytRooms in layout order,
	 * the list id every sub-screen is read with here; it never goes back, so the caller's next tap
	 * still acts on the earlier filter instance.
	 */
	List<String> choices(int row) throws Exception {
		Screens.tap(filter.findViewById(row));
		ViewGroup list = (ViewGroup) Screens.openNext().findViewById(R.id.lytRooms);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(((ToggleButton) list.getChildAt(i)).getText().toString());
		}
		return names;
	}

	String text(int id) {
		TextView view = (TextView) filter.findViewById(id);
		// A hidden summary reads as "", so a hidden view and an empty text compare the same; the
		// tests rely on this when they concatenate several texts and expect "".
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
	}

	/** Search; the session numbers listed. */
	GridView search(List<String> numbers) throws Exception {
		Screens.tap(filter.findViewById(R.id.btnSearch));
		GridView grid = (GridView) Screens.openNext().findViewById(R.id.grdSessions);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			numbers.add(((Sessions) grid.getAdapter().getItem(i)).getLink());
		}
		return grid;
	}

	/** Day 1, then every choice as the sub-screens store it, Lecture picked last. */
	void chooseOnDay1() throws Exception {
		Screens.tap(filter.findViewById(R.id.tglDay1));
		AppPreferences.setFilterTimes("08:00");
		AppPreferences.setFilterCategory("1");
		AppPreferences.setFilterSessionNo("S01");
		AppPreferences.setFilterRoom("1");
		AppPreferences.setFilterRoomNames("Hall A");
		AppPreferences.setFilterEmatAvailable(true);
		choose(R.id.lytPresentationType, "Lecture");
	}

	@Test
	public void eachChoiceShowsOnTheFilterScreenAndTimesAreThoseOfTheCheckedDays() throws Exception {
		Screens.tap(filter.findViewById(R.id.tglDay4));
		// With only day 4 checked, the time sub-screen offers exactly these four times.
		assertEquals(Arrays.asList("08:30", "10:30", "11:00", "12:30"), choices(R.id.lytTime));

		// Per the assertions below, types and rooms are joined with ", ", times and session
		// numbers with a space, and each category is followed by two newlines.
		choose(R.id.lytPresentationType, "Lecture", "Poster");
		choose(R.id.lytTime, "08:30", "12:30");
		choose(R.id.lytSessionCat, "Dialysis", "Hypertension");
		choose(R.id.lytSessionNo, "S20", "S22");
		choose(R.id.lytRoom, "Hall A", "Poster Hall");

		assertEquals("Lecture, Poster", text(R.id.txtPType));
		assertEquals("08:30 12:30", text(R.id.txtSelectedTime));
		assertEquals("Dialysis\n\nHypertension\n\n", text(R.id.txtSesCat1));
		assertEquals("S20 S22", text(R.id.txtSelectedSessionNo));
		assertEquals("Hall A, Poster Hall", text(R.id.txtSelectedRoom));
		List<String> found = new ArrayList<String>();
		// Of the picked values, only S20 meets all five criteria at once.
		search(found);
		assertEquals(Arrays.asList("S20"), found);
	}

	@Test
	public void aSearchWithTwoCriteriaListsExactlyTheSessionsMeetingBothAndOpensOne() throws Exception {
		// The first day's label is expected to be today's date in "MMM dd" form.
		assertEquals(new SimpleDateFormat("MMM dd").format(new Date()), text(R.id.txtDay1));
		Screens.tap(filter.findViewById(R.id.tglDay1));
		choose(R.id.lytPresentationType, "Symposium");

		List<String> found = new ArrayList<String>();
		GridView grid = search(found);
		assertEquals(Arrays.asList("S03", "S06", "S09"), found);

		// Taps the first row with a down and an up at its centre; for a row with left 0 and width
		// 200, x is 0 + 200 / 2 = 100.
		View row = grid.getChildAt(0);
		long now = SystemClock.uptimeMillis();
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Idles the main looper for one second so the click is handled and the session screen is
		// started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent session = Screens.nextStarted(0);
		assertEquals(ActivitySession.class.getName(), session.getComponent().getClassName());
		// The first row, S03, is expected to carry session id 3, and "from" tells the session
		// screen it was reached from the filter.
		assertEquals(3, session.getIntExtra("session_id", 0));
		assertEquals("filter_session", session.getStringExtra("from"));
	}

	@Test
	public void eMaterialsOnlyListsTheSessionsHoldingOne() throws Exception {
		// Builds two talks: for i = 1, session 2 with e-material flag 2 − 1 = 1; for i = 2,
		// session 4 with flag 0. Only session 2 then holds an e-material.
		ArrayList<Talks> talks = new ArrayList<Talks>();
		for (int i = 1; i <= 2; i++) {
			Talks talk = new Talks();
			talk.setTalk_id(i);
			talk.setSession_id(i * 2);
			talk.setAvailable_as_emat(2 - i);
			talks.add(talk);
		}
		new DatabaseHelper(filter).reloadTalks(talks);

		Screens.tap(filter.findViewById(R.id.tglEmatAvailable));
		List<String> found = new ArrayList<String>();
		search(found);
		assertEquals(Arrays.asList("S02"), found);
	}

	@Test
	public void aDayChangeClearsTheChoicesThatDependOnTheDaysAndTheirListsFollowTheCheckedDays() throws Exception {
		chooseOnDay1();
		assertEquals("08:00", text(R.id.txtSelectedTime));
		assertTrue(((ToggleButton) filter.findViewById(R.id.tglEmatAvailable)).isChecked());

		// A day change clears time, session number, room, category and the e-materials toggle,
		// both on screen and in the preferences, while the presentation type stays.
		Screens.tap(filter.findViewById(R.id.tglDay2));

		assertEquals("", text(R.id.txtSelectedTime) + text(R.id.txtSelectedSessionNo) + text(R.id.txtSelectedRoom));
		assertEquals(View.GONE, filter.findViewById(R.id.categoryList).getVisibility());
		assertFalse(((ToggleButton) filter.findViewById(R.id.tglEmatAvailable)).isChecked());
		assertEquals("", AppPreferences.getFilterTimes() + AppPreferences.getFilterCategory() + AppPreferences.getFilterSessionNo()
				+ AppPreferences.getFilterRoom() + new AppPreferences(filter).getFilterRoomNames());
		assertFalse(AppPreferences.isFilterEmatAvailable());
		assertEquals("Lecture", AppPreferences.getFilterPresentationType());

		// After these two taps the lists hold 24 session numbers (the same count the reset test's
		// full search lists), 5 rooms and 6 categories; the next tap on day 4 narrows them to the
		// lists asserted after it.
		Screens.tap(filter.findViewById(R.id.tglDay1));
		Screens.tap(filter.findViewById(R.id.tglDay2));
		assertEquals(24, choices(R.id.lytSessionNo).size());
		assertEquals(5, choices(R.id.lytRoom).size());
		assertEquals(6, choices(R.id.lytSessionCat).size());
		Screens.tap(filter.findViewById(R.id.tglDay4));
		assertEquals(Arrays.asList("S20", "S21", "S22", "S23", "S24"), choices(R.id.lytSessionNo));
		assertEquals(Arrays.asList("Hall A", "Hall B", "Poster Hall", "Room Elicium 1"), choices(R.id.lytRoom));
		assertEquals(Arrays.asList("Chronic kidney disease", "Dialysis", "Glomerular diseases", "Hypertension", "Transplantation"), choices(R.id.lytSessionCat));
	}

	@Test
	public void resetClearsAllSoThatASearchListsEverySession() throws Exception {
		chooseOnDay1();

		// The reset button is visible once choices have been made.
		assertEquals(View.VISIBLE, filter.findViewById(R.id.btnReset).getVisibility());
		Screens.tap(filter.findViewById(R.id.btnReset));

		assertEquals("", text(R.id.txtPType) + text(R.id.txtSelectedTime) + text(R.id.txtSesCat1)
				+ text(R.id.txtSelectedSessionNo) + text(R.id.txtSelectedRoom));
		assertFalse(((ToggleButton) filter.findViewById(R.id.tglDay1)).isChecked());
		assertFalse(((ToggleButton) filter.findViewById(R.id.tglEmatAvailable)).isChecked());
		List<String> found = new ArrayList<String>();
		search(found);
		// With nothing chosen, the search lists all 24 sessions of the bundled programme.
		assertEquals(24, found.size());
	}
}
