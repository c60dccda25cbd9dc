/*
 * Robolectric tests of a talk's presentation screen, reached from a speaker's information screen:
 * putting talks on the personal timeline and taking them off, a presentation opened earlier still
 * acting on its own talk after a later one opens, and ordering e-materials by start time. Each
 * test starts the app through ProgrammeTest.home. It then moves between screens by taking each
 * intent the app starts and opening it with Screens. Screen results are checked against the
 * database through DatabaseHelper.
 */
package com.obderex.ERA_EDTA_2015_DEMO;

import static com.obderex.ERA_EDTA_2015_DEMO.ProgrammeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivitySpeakerInformation;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Talks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A talk's presentation: the timeline and the e-materials order.
 */
@RunWith(RobolectricTestRunner.class)
public class PresentationTest {

	/** The app started on the bundled data, then a speaker's information as the speakers list opens it. */
	static GridView talksOf(int speakerId) throws Exception {
		// Home comes first so the start screen has run before the speaker screen reads any talks.
		ProgrammeTest.home();
		Intent speaker = new Intent(RuntimeEnvironment.getApplication(), ActivitySpeakerInformation.class);
		// Screens.open builds and resumes the activity straight from this intent, so no speakers
		// list sits behind it.
		return Screens.open(speaker.putExtra("speaker_id", speakerId).putExtra("from", "speakers")).findViewById(R.id.grdTalks);
	}

	/**
	 * Reads the most recently shown dialog, so it only works after a tap that has shown one.
	 */
	static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage)).getText().toString();
	}

	@Test
	public void talksAddedToTheTimelineAreListedByTimeAndOneRemovedLeavesIt() throws Exception {
		// Speaker 2's first talk is added with the checkbox in the list row and the second through
		// its presentation screen, so both ways onto the timeline are covered.
		GridView talks = talksOf(2);
		Screens.tap(talks.getChildAt(0).findViewById(R.id.chkToTimeline));
		ProgrammeTest.tapRow(talks, 1);
		Activity talk = Screens.openNext();
		Screens.tap(talk.findViewById(R.id.chkToTimeline));
		// The label beside the checkbox is expected to flip once the talk is on the timeline.
		assertEquals("Remove from timeline", text(talk, R.id.txtAddRemoveTimeline));

		// The right button leads to a screen with the My timeline button, which in turn starts the
		// timeline.
		Screens.tap(talk.findViewById(R.id.btnRight));
		Screens.tap(Screens.openNext().findViewById(R.id.btnMyTimeline));
		GridView timeline = Screens.openNext().findViewById(R.id.grdMyTimeline);
		// Two talks are expected; row 1 is the later one, which the next lines check by title and
		// then remove.
		assertEquals(2, timeline.getCount());
		ProgrammeTest.tapRow(timeline, 1);
		talk = Screens.openNext();
		assertEquals("Regulatory T cells in tolerance", text(talk, R.id.txtTalkName));
		Screens.tap(talk.findViewById(R.id.chkToTimeline));
		assertEquals("Add to timeline", text(talk, R.id.txtAddRemoveTimeline));

		// Going back builds a new timeline screen, so its count reflects the database after the
		// removal.
		Screens.tap(talk.findViewById(R.id.btnLeft));
		timeline = Screens.openNext().findViewById(R.id.grdMyTimeline);
		assertEquals(1, timeline.getCount());
		// Only the talk added from the speaker's list is left.
		assertEquals("Incremental haemodialysis start", ((TextView) timeline.getChildAt(0).findViewById(R.id.txtTalkName)).getText());
	}

	@Test
	public void anEarlierPresentationStillActsOnItsOwnTalk() throws Exception {
		GridView talks = talksOf(2);
		ProgrammeTest.tapRow(talks, 0);
		// The first presentation is kept while a second is opened over it, so the tap below
		// reaches a screen that is no longer the latest.
		Activity first = Screens.openNext();
		ProgrammeTest.tapRow(talks, 1);
		Screens.openNext();

		Screens.tap(first.findViewById(R.id.chkToTimeline));
		assertEquals("Remove from timeline", text(first, R.id.txtAddRemoveTimeline));
		DatabaseHelper db = new DatabaseHelper(first);
		// Checking both talk ids in the database shows that the tap changed the first talk and not
		// the one opened last.
		assertTrue(db.isItOnTimeline(((Talks) talks.getAdapter().getItem(0)).getTalk_id()));
		assertFalse(db.isItOnTimeline(((Talks) talks.getAdapter().getItem(1)).getTalk_id()));
		db.close();
	}

	@Test
	public void aStartedTalkIsOrderedOnceAndAFutureTalkIsNotOrdered() throws Exception {
		// Speaker 1's rows 0 and 1 are taken to be talks 1 and 21, whose start times are rewritten
		// below.
		GridView talks = talksOf(1);
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		// Start times are written as text in this pattern.
		SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long now = System.currentTimeMillis();
		// 3600000 ms puts talk 1 one hour in the past, so it counts as started; 86400000 ms puts
		// talk 21 one day ahead. The rows change after the grid is built but before either
		// presentation opens.
		db.getWritableDatabase().execSQL("UPDATE talks SET start_time = ? WHERE talk_id = 1", new Object[] {time.format(new Date(now - 3600000))});
		db.getWritableDatabase().execSQL("UPDATE talks SET start_time = ? WHERE talk_id = 21", new Object[] {time.format(new Date(now + 86400000))});

		ProgrammeTest.tapRow(talks, 0);
		Activity talk = Screens.openNext();
		Screens.tap(talk.findViewById(R.id.btnAvailability));
		// The availability button shows a confirmation dialog, and its second button places the
		// order.
		Dialog basket = ShadowDialog.getLatestDialog();
		Screens.tap(basket.findViewById(R.id.btnMessage2));
		assertTrue(db.isItInOrders(1));
		// A second request for the same talk is expected to be refused with a message instead of
		// being ordered again.
		Screens.tap(talk.findViewById(R.id.btnAvailability));
		assertEquals("You have already ordered this presentation.", dialogText());

		ProgrammeTest.tapRow(talks, 1);
		talk = Screens.openNext();
		Screens.tap(talk.findViewById(R.id.btnAvailability));
		// Only the start of the message is checked, and the order table must stay without talk 21.
		assertTrue(dialogText().startsWith("This presentation is scheduled for a future time."));
		assertFalse(db.isItInOrders(21));
		Screens.tap(talk.findViewById(R.id.btnQandA));
		assertEquals("Available for Q&A", dialogText());
	}
}
