package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.Utilities;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Sessions;
import com.obderex.ERA_EDTA_2015_DEMO.R;

/**
 * One session with its talks. Back returns to the filtered sessions when opened from them, else to
 * the sessions of the room or category.
 */
public class ActivitySession extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.session);
		Class<?> back = "filter_session".equals(getIntent().getStringExtra("from")) ? ActivityFilterViewSessions.class : ActivityViewSessions.class;
		Utilities.setHeader(this, "Session", back);
	}

	/**
	 * Opens a session from a list, with the extras that ActivityPresentation also sends.
	 */
	public static Intent intentFor(Context context, Sessions session, String from) {
		Intent intent = new Intent(context, ActivitySession.class);
		intent.putExtra("session_id", session.getSession_id());
		intent.putExtra("name", session.getName());
		intent.putExtra("category_id", session.getCategory_id());
		intent.putExtra("start_time", session.getStart_time());
		intent.putExtra("end_time", session.getEnd_time());
		intent.putExtra("type", session.getType());
		intent.putExtra("from", from);
		intent.putExtra("link", session.getLink());
		intent.putExtra("room_id", session.getVenue_id());
		return intent;
	}
}
