/*
 * Lists the sessions of the room or category chosen earlier. It reads the mode and id from
 * AppPreferences and passes the id as either the venue or the category criterion of
 * getFilteredSessions, with every other criterion empty. showSessions is shared with
 * ActivityFilterViewSessions: it fills grdSessions through PosterSessionsAdapter, and tapping a
 * session opens ActivitySession through intentFor with the given origin.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obderex.ERA_EDTA_2015_DEMO.Adapter.PosterSessionsAdapter;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.AppPreferences;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.Utilities;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Sessions;
import com.obderex.ERA_EDTA_2015_DEMO.R;

import java.util.ArrayList;

/**
 * The sessions of the room or category chosen in ActivitySessionsByRoomCat, which back returns to.
 */
public class ActivityViewSessions extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_sessions);
		Utilities.setHeader(this, "Sessions", ActivitySessionsByRoomCat.class);

		AppPreferences _appPrefs = new AppPreferences(getApplicationContext());
		DatabaseHelper db = new DatabaseHelper(this);
		// Any mode other than "room" counts as category. getComingFrom must not return null here,
		// because equals is called on its result.
		boolean byRoom = _appPrefs.getComingFrom().equals("room");
		String id = _appPrefs.getTheId();
		// With mode "room" and id "4", the call is ("", "", "", "", "", "4", false). With "cat",
		// the id moves to the fourth, category argument. These are the same positions the room and
		// category filter screens use.
		ArrayList<Sessions> sessions = db.getFilteredSessions("", "", "", byRoom ? "" : id, "", byRoom ? id : "", false);
		db.close();

		// The origin "scientific" makes ActivitySession's back lead to ActivityViewSessions.
		showSessions(this, sessions, "scientific");
	}

	/**
	 * Lists the sessions in the screen's grdSessions; a session opens ActivitySession with that from.
	 */
	static void showSessions(final Activity activity, ArrayList<Sessions> sessions, final String from) {
		// The calling activity's layout must contain grdSessions.
		GridView grid = (GridView) activity.findViewById(R.id.grdSessions);
		grid.setAdapter(new PosterSessionsAdapter(activity, R.layout.list_item_poster, sessions));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// This relies on PosterSessionsAdapter setting each row's tag to its Sessions.
				activity.startActivity(ActivitySession.intentFor(activity.getApplicationContext(), (Sessions) view.getTag(), from));
			}
		});
	}
}
