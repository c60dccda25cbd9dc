/*
 * Robolectric tests of the speakers list: searching it, clearing the search, and going from a
 * speaker to a talk's presentation and back. openSpeakers fills the screen, search field and grid
 * fields that search and the assertions use, so each test calls it first.
 */
package com.obderex.ERA_EDTA_2015_DEMO;

import static com.obderex.ERA_EDTA_2015_DEMO.ProgrammeTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivitySpeakerInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Home → Speakers → search → a speaker → a talk.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakersTest {

	Activity speakers;
	EditText search;
	GridView grid;

	void openSpeakers() throws Exception {
		Screens.tap(ProgrammeTest.home().findViewById(R.id.btnSpeakers));
		speakers = Screens.openNext();
		search = speakers.findViewById(R.id.editSearch);
		grid = speakers.findViewById(R.id.grdSpeakers);
	}

	void search(String text) {
		search.setText(text);
		// The search runs on the keyboard's search action, so it is fired directly after setting
		// the text instead of typing keys.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void aSearchFindsTheSpeakerWhoseTalkOpensItsPresentationAndBackReturnsToTheSpeaker() throws Exception {
		openSpeakers();
		search("ober");
		assertEquals(1, grid.getCount());

		ProgrammeTest.tapRow(grid, 0);
		Activity speaker = Screens.openNext();
		assertEquals("Oberlind Marten", text(speaker, R.id.speakerName));
		ProgrammeTest.tapRow((GridView) speaker.findViewById(R.id.grdTalks), 0);
		Activity talk = Screens.openNext();

		assertEquals("Kt/V beyond urea: what should we measure?", text(talk, R.id.txtTalkName));
		// The presentation shows the speaker's name in a different order from the speaker screen.
		assertEquals("Marten Oberlind", text(talk, R.id.txtSpeakerName));
		Screens.tap(talk.findViewById(R.id.btnLeft));
		// Back is expected to start the speaker screen again with speaker_id 1; the default of 0
		// would show that the extra was missing.
		Intent back = Screens.nextStarted(0);
		assertEquals(ActivitySpeakerInformation.class.getName(), back.getComponent().getClassName());
		assertEquals(1, back.getIntExtra("speaker_id", 0));
	}

	@Test
	public void anEmptySearchKeepsTheListAndClearBringsAllSpeakersBack() throws Exception {
		openSpeakers();
		View clear = speakers.findViewById(R.id.btnClearSearch);
		search("");
		// An empty search leaves all 20 speakers listed.
		assertEquals(20, grid.getCount());

		search("vesnik");
		assertEquals(1, grid.getCount());
		assertEquals(View.VISIBLE, clear.getVisibility());
		// Clearing is expected to restore the full list, empty the field and hide the clear
		// button.
		Screens.tap(clear);

		assertEquals(20, grid.getCount());
		assertEquals("", search.getText().toString());
		assertEquals(View.GONE, clear.getVisibility());
	}
}
