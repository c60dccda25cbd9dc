/*
 * Shows one session: its number, name, time range, room and one button per talk. Only the session
 * id comes from the intent; every detail is read again from the database. The "from" extra chooses
 * the header's back target and is passed on to the talk screen. intentFor builds the intent that
 * session lists use to open this screen, including ActivityViewSessions.showSessions.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.Utilities;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Session;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Sessions;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Talks;
import com.obderex.ERA_EDTA_2015_DEMO.R;

/**
 * One session with its talks. Back returns to the filtered sessions when opened from them, else to
 * the sessions of the room or category.
 */
public class ActivitySession extends Activity implements View.OnClickListener {
	/**
	 * Kept from onCreate so that onClick can pass the list's origin on to the talk screen.
	 */
	private String from;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.session);
		from = getIntent().getStringExtra("from");
		// Only "filter_session" leads back to the filtered list. Anything else, including a
		// missing extra, leads to ActivityViewSessions, and calling equals on the literal keeps a
		// null from failing.
		Class<?> back = "filter_session".equals(from) ? ActivityFilterViewSessions.class : ActivityViewSessions.class;
		Utilities.setHeader(this, "Session", back);

		// The session is read from the database: back from a talk sends the talk's times.
		DatabaseHelper db = new DatabaseHelper(this);
		// A missing session_id reads as 0, and get(0) requires a session with that id to exist.
		Session session = db.getThatSession(getIntent().getIntExtra("session_id", 0)).get(0);
		((TextView) findViewById(R.id.txtSessionNumber)).setText(session.getLink());
		((TextView) findViewById(R.id.txtSessionName)).setText(session.getName());
		((TextView) findViewById(R.id.txtSessionTime)).setText(session.getStart_time().substring(0, 16) + " - " + session.getEnd_time().substring(11, 16));
		((TextView) findViewById(R.id.txtRoomName)).setText(db.getARoom(session.getVenue_id()).get(0).getName());

		LinearLayout lytTalks = (LinearLayout) findViewById(R.id.lytTalks);
		// Each talk gets a button built in code, in the order getTalksBySession returns the talks.
		for (Talks t : db.getTalksBySession(session.getSession_id())) {
			// Each button needs its own layout params: full width, with 10 and 5 pixel right and
			// bottom margins.
			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParam.setMargins(0, 0, 10, 5);

			Button btnTalk = new Button(this);
			// In a time string laid out as "yyyy-MM-dd HH:mm:ss", characters 11 to 15 are HH:mm,
			// so the label starts with the talk's start time. The string must be at least 16
			// characters long.
			btnTalk.setText(t.getStart_time().substring(11, 16) + "  " + t.getTitle());
			btnTalk.setTextColor(Color.WHITE);
			btnTalk.setMinHeight(80);
			btnTalk.setTextSize(15);
			btnTalk.setBackgroundColor(Color.parseColor("#0080c7"));
			// The tag carries the Talks object so onClick can recover it without another lookup.
			btnTalk.setTag(t);
			lytTalks.addView(btnTalk, layoutParam);
			// The activity itself is the click listener for every talk button.
			btnTalk.setOnClickListener(this);
		}
		db.close();
	}

	@Override
	public void onClick(View v) {
		// The tapped button is given the pressed colour, and nothing in this class restores it.
		v.setBackgroundColor(Color.parseColor("#71267e"));
		// The list's origin is passed on, with "session" marking where the talk was opened.
		ActivitySpeakerInformation.showTalk(this, (Talks) v.getTag(), from, "session");
	}

	/**
	 * Opens a session from a list, with the extras that ActivityPresentation also sends.
	 */
	public static Intent intentFor(Context context, Sessions session, String from) {
		// Of these extras, onCreate here reads only session_id and from.
		Intent intent = new Intent(context, ActivitySession.class);
		intent.putExtra("session_id", session.getSession_id());
		intent.putExtra("name", session.getName());
		intent.putExtra("category_id", session.getCategory_id());
		intent.putExtra("start_time", session.getStart_time());
		intent.putExtra("end_time", session.getEnd_time());
		intent.putExtra("type", session.getType());
		intent.putExtra("from", from);
		intent.putExtra("link", session.getLink());
		// The venue id is sent under the key "room_id".
		intent.putExtra("room_id", session.getVenue_id());
		return intent;
	}
}
