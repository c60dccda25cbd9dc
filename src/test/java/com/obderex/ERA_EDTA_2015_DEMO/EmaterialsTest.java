/*
 * Robolectric tests that drive the e-materials and Q&A screens on the data loaded by the app's own
 * start, with the demo user marked as registered. Helpers find a grid row by the talk held in its
 * tag, tap the buttons of the newest dialog, read its message and follow the screens each tap
 * starts through Screens. The test's DatabaseHelper sees the same tables the screens use. A test
 * can therefore seed orders or library entries before it opens a screen, and check the tables
 * after the taps.
 */
package com.obderex.ERA_EDTA_2015_DEMO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityEmaterialsLibrary;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityEmaterialsLibraryAaQ;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityEmaterialsOrderParallelSessions;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityEmaterialsOrderReview;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityHome;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityStart;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityWebcastDemo;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.AppPreferences;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Library;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Order;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Talks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

/**
 * E-materials and Q&A as a registered person uses them, on the bundled data after the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class EmaterialsTest {

	Context app;
	DatabaseHelper db;

	@Before
	public void startRegistered() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Opens the start screen and waits up to 15 seconds for the screen it starts next, so the
		// bundled programme is in the database before any test runs.
		Screens.open(Screens.launcher(ActivityStart.class));
		Screens.nextStarted(15000);
		AppPreferences.setDemoUserRegistered(true);
		// From here on, AsyncTasks run at once on the calling thread, so work that a screen starts
		// in the background is done before the next assertion.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		db = new DatabaseHelper(app);
	}

	@After
	public void closeDatabase() {
		db.close();
	}

	Activity open(Class<? extends Activity> screen) throws Exception {
		return Screens.open(new Intent(app, screen));
	}

	/**
	 * Adds each talk to orders before the review screen opens, so the screen lists them from its
	 * first load.
	 */
	Activity reviewOfOrders(int... talks) throws Exception {
		for (int talk : talks) {
			db.addToOrders(talk);
		}
		return open(ActivityEmaterialsOrderReview.class);
	}

	/** Sessions 1 (talk 1 e-material) and 2 (talk 4) in progress now, no other. */
	void sessionsOneAndTwoNow() {
		// First ends every session at its own start, so that none is in progress. Then it gives
		// sessions 1 and 2 a window from an hour ago to an hour ahead. The order matters: the
		// second update must come last so that it overwrites both times for those two sessions.
		db.getWritableDatabase().execSQL("UPDATE sessions SET end_time = start_time");
		db.getWritableDatabase().execSQL("UPDATE sessions SET start_time = ?, end_time = ? WHERE session_id <= ?",
				new Object[] {DatabaseRulesTest.hoursFromNow(-1), DatabaseRulesTest.hoursFromNow(1), 2});
	}

	/**
	 * Maps a row's tag to its talk id, or -1 for a null or any other tag, so rows of the different
	 * grids compare alike.
	 */
	static int talkOf(Object tag) {
		return tag instanceof Talks ? ((Talks) tag).getTalk_id() : tag instanceof Order ? ((Order) tag).getTalk_id()
				: tag instanceof Library ? ((Library) tag).getTalk_id() : -1;
	}

	/** The first view under root whose tag (Talks, Order or Library) holds that talk. */
	static View withTalk(View root, int talkId) {
		// Depth-first, checking the parent before its children, so the row itself is found before
		// any child that carries the same tag.
		if (talkOf(root.getTag()) == talkId) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = withTalk(((ViewGroup) root).getChildAt(i), talkId);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static void tapLatestDialog(int buttonId) {
		// Acts only on the newest dialog, so after a tap that opens a second dialog, the next call
		// reaches that second one.
		Screens.tap(ShadowDialog.getLatestDialog().findViewById(buttonId));
	}

	static String latestMessage() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage)).getText().toString();
	}

	/** Back from the screen to the e-materials menu, then that entry's screen; its grid. */
	static GridView backToMenuThen(Activity screen, int entryId, int gridId) throws Exception {
		// btnLeft on an e-materials screen leads to the menu, and the menu entry then starts the
		// target screen; the grid is read from that screen.
		Screens.tap(screen.findViewById(R.id.btnLeft));
		Screens.tap(Screens.openNext().findViewById(entryId));
		return (GridView) Screens.openNext().findViewById(gridId);
	}

	static void assertRows(GridView grid, int... talks) {
		// Reads the adapter rather than the visible children, so rows that are not laid out still
		// count, and the talk order must match as well.
		int[] rows = new int[grid.getAdapter().getCount()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = talkOf(grid.getAdapter().getItem(i));
		}
		assertArrayEquals(talks, rows);
	}

	@Test
	public void twoCurrentTalksOrderedFromHomeAreInTheReview() throws Exception {
		sessionsOneAndTwoNow();
		Activity home = open(ActivityHome.class);
		Screens.tap(home.findViewById(R.id.btnEmaterials));
		Activity menu = Screens.openNext();
		Screens.tap(menu.findViewById(R.id.btnOrderParallelSessions));
		Activity parallel = Screens.openNext();
		GridView sessions = (GridView) parallel.findViewById(R.id.grdCurrentSessions);
		// Only sessions 1 and 2 are in progress, so the grid has exactly those two rows.
		assertEquals(2, sessions.getAdapter().getCount());

		// Ticks the rows of talks 1 and 4. Order then shows a dialog naming both titles, and its
		// second button goes ahead with the order.
		Screens.tap(withTalk(sessions, 1).findViewById(R.id.chkToOrder));
		Screens.tap(withTalk(sessions, 4).findViewById(R.id.chkToOrder));
		Screens.tap(parallel.findViewById(R.id.btnOrder));
		assertTrue(latestMessage().contains(db.getThatTalk(1).get(0).getTitle()));
		assertTrue(latestMessage().contains(db.getThatTalk(4).get(0).getTitle()));
		tapLatestDialog(R.id.btnMessage2);

		// After ordering, the ticks are cleared and the review lists talks 1 and 4 in that order.
		assertFalse(((CompoundButton) withTalk(sessions, 1).findViewById(R.id.chkToOrder)).isChecked());
		assertRows(backToMenuThen(parallel, R.id.btnOrderReview, R.id.grdOrders), 1, 4);
	}

	@Test
	public void confirmingThePickedOrdersMovesThemToTheLibrary() throws Exception {
		Activity review = reviewOfOrders(1, 4);
		GridView orders = (GridView) review.findViewById(R.id.grdOrders);

		// Tapping the first child of each order row picks it. The second dialog button confirms,
		// and the follow-up message counts two presentations.
		Screens.tap(((ViewGroup) withTalk(orders, 1)).getChildAt(0));
		Screens.tap(((ViewGroup) withTalk(orders, 4)).getChildAt(0));
		Screens.tap(review.findViewById(R.id.btnOrder));
		tapLatestDialog(R.id.btnMessage2);
		assertTrue(latestMessage().startsWith("2 presentations"));
		tapLatestDialog(R.id.btnMessage1);

		// Confirmed orders leave the review grid and show up in the library grid in the same
		// order.
		assertEquals(0, orders.getAdapter().getCount());
		assertRows(backToMenuThen(review, R.id.btnLibrary, R.id.grdLibrary), 1, 4);
	}

	@Test
	public void oneOrderIsConfirmedThroughOrderConfirmation() throws Exception {
		Activity review = reviewOfOrders(1, 4);

		// A tap on the row itself, not on one of its children, opens the confirmation screen for
		// that talk.
		Screens.tap(withTalk(review.findViewById(R.id.grdOrders), 4));
		Activity confirm = Screens.openNext();
		assertEquals(db.getThatTalk(4).get(0).getTitle(), ((TextView) confirm.findViewById(R.id.txtTalkTitle)).getText().toString());
		Screens.tap(confirm.findViewById(R.id.btnConfirm));
		tapLatestDialog(R.id.btnMessage2);
		// Back does not close the final message; only its close button does. After that, the
		// review opens again with talk 1 alone.
		ShadowDialog.getLatestDialog().onBackPressed();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		tapLatestDialog(R.id.btnCloseThisMessage);

		assertRows((GridView) Screens.openNext().findViewById(R.id.grdOrders), 1);
		assertTrue(db.isItInLibrary(4));
	}

	@Test
	public void anOrderWhoseIdIsALibraryTalkIdStaysInTheReview() throws Exception {
		for (int talk : new int[] {1, 4, 6, 9}) {
			db.addToOrders(talk);
		}
		// Talk 4 moves to the library under order id 2 and leaves orders; the review must still
		// list talks 1, 6 and 9, in that order.
		db.addToLibrary(4, 2);
		db.deleteFromOrders(4);

		assertRows((GridView) open(ActivityEmaterialsOrderReview.class).findViewById(R.id.grdOrders), 1, 6, 9);
	}

	@Test
	public void orderAfterResetGivesTheNothingSelectedMessage() throws Exception {
		sessionsOneAndTwoNow();
		Activity parallel = open(ActivityEmaterialsOrderParallelSessions.class);
		Screens.tap(withTalk(parallel.findViewById(R.id.grdCurrentSessions), 1).findViewById(R.id.chkToOrder));

		// Reset clears the tick before Order is tapped, so Order shows the nothing-selected
		// message and writes no order.
		Screens.tap(parallel.findViewById(R.id.btnReset));
		Screens.tap(parallel.findViewById(R.id.btnOrder));

		assertEquals("You haven't selected any order.", latestMessage());
		assertFalse(db.areThereOrders());
	}

	@Test
	public void theLibraryRowOpensThePdfTheWebcastAndAskAQuestion() throws Exception {
		db.addToLibrary(6, 1);
		View row = withTalk(open(ActivityEmaterialsLibrary.class).findViewById(R.id.grdLibrary), 6);
		// The PDF's expected place under external storage; it must not exist before the taps.
		File pdf = new File(Environment.getExternalStorageDirectory(), "obderex/eraedta2015/sample.pdf");
		assertFalse(pdf.exists());

		// With no app registered for application/pdf, the tap shows a message and starts nothing.
		Screens.tap(row.findViewById(R.id.btnPDFdownload));
		assertEquals("There is no application to view PDF files on this device.", latestMessage());
		assertNull(Screens.nextStarted(0));
		ResolveInfo viewerApp = new ResolveInfo();
		viewerApp.activityInfo = new ActivityInfo();
		viewerApp.activityInfo.packageName = "pdf.viewer";
		viewerApp.activityInfo.name = "pdf.viewer.View";
		// Registers an activity for ACTION_VIEW of application/pdf, so the same tap now resolves
		// to a viewer.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW).setType("application/pdf"), viewerApp);

		Screens.tap(row.findViewById(R.id.btnPDFdownload));
		Intent viewer = Screens.nextStarted(0);
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("application/pdf", viewer.getType());
		// The viewer receives the file on external storage, and its length equals the bundled
		// asset's, so the asset was copied there in full.
		assertEquals(pdf.getPath(), viewer.getData().getPath());
		assertEquals(new File("src/main/assets/sample.pdf").length(), pdf.length());

		Screens.tap(row.findViewById(R.id.btnWebcast));
		Activity webcast = Screens.openNext();
		assertTrue(webcast instanceof ActivityWebcastDemo);
		// Back on the webcast screen finishes it.
		Screens.tap(webcast.findViewById(R.id.btnLeft));
		assertTrue(webcast.isFinishing());

		Screens.tap(row.findViewById(R.id.btnAskQuestion));
		assertTrue(Screens.openNext() instanceof ActivityEmaterialsLibraryAaQ);
	}

	@Test
	public void qAndATabsAndQuestionsToggleAndTheOrdersOpenTheLibrary() throws Exception {
		Screens.tap(open(ActivityHome.class).findViewById(R.id.btnQandA));
		Activity qa = Screens.openNext();
		// The two scroll views hold the tab contents; each tab button shows one of them and hides
		// the other.
		View myQuestions = qa.findViewById(R.id.scrollMyQuestions), askAQuestion = qa.findViewById(R.id.scrollAskAQuestion);

		Screens.tap(qa.findViewById(R.id.btnAskAQuestion));
		assertEquals(View.GONE, myQuestions.getVisibility());
		assertEquals(View.VISIBLE, askAQuestion.getVisibility());
		Screens.tap(qa.findViewById(R.id.btnMyConfirmedOrders));
		// Only the class of the started intent is checked; the library screen itself is not
		// opened.
		assertEquals(ActivityEmaterialsLibrary.class.getName(), Screens.nextStarted(0).getComponent().getClassName());
		Screens.tap(qa.findViewById(R.id.btnMyQuestions));
		assertEquals(View.VISIBLE, myQuestions.getVisibility());
		assertEquals(View.GONE, askAQuestion.getVisibility());

		int[][] questions = {{R.id.lytQ1Short, R.id.lytQ1Long}, {R.id.lytQ2Short, R.id.lytQ2Long},
				{R.id.lytQ3Short, R.id.lytQ3Long}, {R.id.lytQ4Short, R.id.lytQ4Long}};
		// Each question toggles: a tap on the short form hides it and shows the long one, and a
		// tap on the long form brings back the short.
		for (int[] q : questions) {
			View shortRow = qa.findViewById(q[0]), longRow = qa.findViewById(q[1]);
			Screens.tap(shortRow);
			assertEquals(View.GONE, shortRow.getVisibility());
			assertEquals(View.VISIBLE, longRow.getVisibility());
			Screens.tap(longRow);
			assertEquals(View.VISIBLE, shortRow.getVisibility());
			assertEquals(View.GONE, longRow.getVisibility());
		}

		Screens.tap(qa.findViewById(R.id.btnLeft));
		assertEquals(ActivityHome.class.getName(), Screens.nextStarted(0).getComponent().getClassName());
	}
}
