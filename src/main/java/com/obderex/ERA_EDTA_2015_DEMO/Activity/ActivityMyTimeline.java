/*
 * Shows the timeline entries from getMyTimeline in a grid through MyTimelineAdapter. Tapping an
 * entry looks up its talk by id and hands it to ActivitySpeakerInformation.showTalk, with
 * "my_timeline" as both origin arguments.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obderex.ERA_EDTA_2015_DEMO.Adapter.MyTimelineAdapter;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.Utilities;
import com.obderex.ERA_EDTA_2015_DEMO.Model.MyTimeline;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Talks;
import com.obderex.ERA_EDTA_2015_DEMO.R;

/**
 * The talks the user added to the timeline, by start time. Back goes to ActivityHome.
 */
public class ActivityMyTimeline extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_timeline);
		Utilities.setHeader(this, "My timeline", ActivityHome.class);

		DatabaseHelper db = new DatabaseHelper(this);
		GridView grid = (GridView) findViewById(R.id.grdMyTimeline);
		grid.setAdapter(new MyTimelineAdapter(this, R.layout.list_item_my_timeline, db.getMyTimeline()));
		// The helper is closed once the list has been read; the adapter keeps only the list.
		db.close();
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click opens its own helper because the one from onCreate has already been
				// closed.
				DatabaseHelper db = new DatabaseHelper(ActivityMyTimeline.this);
				// This relies on each grid row's tag being its MyTimeline entry, and the talk id
				// must exist, because get(0) on an empty result throws.
				Talks talk = db.getThatTalk(((MyTimeline) view.getTag()).getTalk_id()).get(0);
				db.close();
				ActivitySpeakerInformation.showTalk(ActivityMyTimeline.this, talk, "my_timeline", "my_timeline");
			}
		});
	}
}
