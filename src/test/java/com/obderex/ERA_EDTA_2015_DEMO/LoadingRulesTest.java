/*
 * Calls the splash activity's JSON handlers directly on small arrays and reads the stored rows
 * back through DatabaseHelper. Setup first runs the splash once so the tables and preferences
 * exist. The tests cover three rules: null or empty values become zero, the e-materials status
 * string sets one of two flags, and a batch containing a bad item changes nothing in the table but
 * still advances the loading counter.
 */
package com.obderex.ERA_EDTA_2015_DEMO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityStart;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.AppPreferences;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Session;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Talks;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules by which the splash's handlers store the bundled JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingRulesTest {

	ActivityStart start;
	DatabaseHelper db;

	@Before
	public void firstRun() throws Exception {
		start = (ActivityStart) Screens.open(Screens.launcher(ActivityStart.class));
		Screens.nextStarted(15000);
		db = new DatabaseHelper(start);
	}

	@Test
	public void nullAndEmptyValuesAreStoredAsZero() throws Exception {
		// Session 1 has an empty category and a null venue; session 2 has a null category and
		// keeps venue 3.
		start.HandleSessionItems(new JSONArray("[{\"sesSessionId\":1,\"sesCategoryId\":\"\",\"sesVenueId\":null},"
				+ "{\"sesSessionId\":2,\"sesCategoryId\":null,\"sesVenueId\":3}]"));
		start.HandleTalkItems(new JSONArray("[{\"tlkTalkId\":1,\"tlkSessionId\":null,\"tlkSpeakerId\":null,\"tlkAllowQA\":null}]"));
		start.HandleSpeakerItems(new JSONArray("[{\"spkSpeakerId\":1,\"spkAllowQA\":null}]"));
		start.HandleVenueItems(new JSONArray("[{\"venVenueId\":1,\"venIsRoom\":null}]"));

		Session first = db.getThatSession(1).get(0);
		Session second = db.getThatSession(2).get(0);
		assertEquals(0, first.getCategory_id());
		assertEquals(0, first.getVenue_id());
		assertEquals(0, second.getCategory_id());
		assertEquals(3, second.getVenue_id());
		Talks talk = db.getThatTalk(1).get(0);
		assertEquals(0, talk.getSession_id());
		assertEquals(0, talk.getSpeaker_id());
		assertEquals(0, talk.getAllow_q_a());
		assertEquals(0, db.getThatSpeaker(1).get(0).getAllow_q_a());
		assertEquals(0, db.getARoom(1).get(0).getIs_room());
	}

	@Test
	public void theEmaterialsStatusStringMarksEmaterialOrNdt() throws Exception {
		// Per the table below, only the string "1" sets the e-material flag and only "2" sets the
		// other flag; null and the number 1 set neither.
		start.HandleTalkItems(new JSONArray("[{\"tlkTalkId\":1,\"tlkEmaterialsStatus\":\"1\"},{\"tlkTalkId\":2,\"tlkEmaterialsStatus\":\"2\"},"
				+ "{\"tlkTalkId\":3,\"tlkEmaterialsStatus\":null},{\"tlkTalkId\":4,\"tlkEmaterialsStatus\":1}]"));

		// Row id − 1 holds the expected e-material and other flag; for example, talk 2 expects {0,
		// 1}.
		int[][] ematAndNdt = {{1, 0}, {0, 1}, {0, 0}, {0, 0}};
		for (int id = 1; id <= 4; id++) {
			Talks talk = db.getThatTalk(id).get(0);
			assertEquals("talk " + id, ematAndNdt[id - 1][0], talk.getAvailable_as_emat());
			assertEquals("talk " + id, ematAndNdt[id - 1][1], talk.getAvailable_ndt());
		}
	}

	@Test
	public void aBatchWithABadItemLeavesTheTableAsItWasAndStillCounts() throws Exception {
		int speakers = db.getAllSpeakers().size();
		int counted = AppPreferences.getLoadingCounterValue();

		// The second item's id is not a number, so the whole batch is dropped: speaker 500 is not
		// stored and the count is unchanged, yet the loading counter still rises by one.
		start.HandleSpeakerItems(new JSONArray("[{\"spkSpeakerId\":500,\"spkName\":\"Ann\"},{\"spkSpeakerId\":\"x\"}]"));

		assertEquals(speakers, db.getAllSpeakers().size());
		assertTrue(db.getThatSpeaker(500).isEmpty());
		assertEquals(counted + 1, AppPreferences.getLoadingCounterValue());
	}
}
