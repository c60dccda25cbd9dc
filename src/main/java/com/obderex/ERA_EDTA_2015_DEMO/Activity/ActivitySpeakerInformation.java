/*
 * Shows one speaker's name and a grid of that speaker's talks, both read from the local database
 * using the speaker_id extra. Header buttons lead back to the speaker list or home. Tapping a talk
 * builds a presentation intent through the static showTalk, which takes the caller's own
 * navigation markers. A timeline button adds or removes a talk depending on whether it is already
 * there. onCreate must store speaker_id before HandleTalkItems runs, because the talk query reads
 * that field.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obderex.ERA_EDTA_2015_DEMO.Adapter.SpeakerInformationAdapter;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Session;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Speakers;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Talks;
import com.obderex.ERA_EDTA_2015_DEMO.R;

import java.util.ArrayList;

public class ActivitySpeakerInformation extends Activity {

	private TextView txtHeaderTitle, speakerName;
	private String speakerFullName, from;
	private LinearLayout btnLeft, btnRight;
	private RelativeLayout lytHeader;

	/**
	 * Set from the launching intent in onCreate and read later by HandleTalkItems; it stays 0
	 * until set.
	 */
	private int speaker_id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.speaker_information);

		final Intent intent = getIntent();
		// getExtras() returns null when the launcher sent no extras, so this screen must be
		// started with at least speaker_id.
		speaker_id = intent.getExtras().getInt("speaker_id");
		from = intent.getExtras().getString("from");
		
		speakerName = (TextView) findViewById(R.id.speakerName);

		DatabaseHelper DBHelper = new DatabaseHelper(this);
		ArrayList<Speakers> Speaker = DBHelper.getThatSpeaker(speaker_id);

		// Only the first matching row is used, and an empty result throws at get(0). The last name
		// comes first, so last name X and name Y display as "X Y".
		speakerFullName = Speaker.get(0).getLast_name() + " " + Speaker.get(0).getName();
		speakerName.setText(speakerFullName);

		LayoutInflater inflater = (LayoutInflater) this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		lytHeader = (RelativeLayout) findViewById(R.id.lytHeader);
		// The shared header is inflated into lytHeader before the lookups below, because btnLeft,
		// btnRight and txtHeaderTitle live inside that header.
		inflater.inflate(R.layout.header, lytHeader, true);

		btnLeft = (LinearLayout) findViewById(R.id.btnLeft);
		btnRight = (LinearLayout) findViewById(R.id.btnRight);
		txtHeaderTitle = (TextView) findViewById(R.id.txtHeaderTitle);

		txtHeaderTitle.setText("Speaker information");

		// A press swaps in the pressed drawable, and a release opens the speaker list and restores
		// the normal drawable. Returning true on press is what lets the release arrive here.
		btnLeft.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean value = false;

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btnLeft.setBackgroundResource(R.drawable.edta_nav_back_pressed);
					value = true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent buttonBack = new Intent(getApplicationContext(), ActivitySpeakers.class);
					startActivity(buttonBack);
					btnLeft.setBackgroundResource(R.drawable.edta_nav_back);
					value = true;
				}
				return value;
			}
		});
		
		// Same press and release pattern as the left button, but the release opens the home
		// screen.
		btnRight.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean value = false;

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btnRight.setBackgroundResource(R.drawable.edta_nav_home_pressed);
					value = true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent buttonBack = new Intent(getApplicationContext(), ActivityHome.class);
					startActivity(buttonBack);
					btnRight.setBackgroundResource(R.drawable.edta_nav_home);
					value = true;
				}
				return value;
			}
		});
		
		
		HandleTalkItems();
	}
	
	/**
	 * Loads every talk for speaker_id into the grid through a fresh adapter with the
	 * list_item_speaker_talk row layout. Any exception is printed and leaves the grid unfilled
	 * rather than crashing the screen.
	 */
	public void HandleTalkItems() {
		try{
			DatabaseHelper Database = new DatabaseHelper(this);

			ArrayList<Talks> talks = new ArrayList<Talks>(Database.getTalksBySpeaker(speaker_id));

			GridView grid = (GridView) findViewById(R.id.grdTalks);
			SpeakerInformationAdapter adapter = new SpeakerInformationAdapter(this, R.layout.list_item_speaker_talk, talks);
			grid.setAdapter(adapter);
			grid.invalidate();
			Database.close();
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Expects the clicked view's tag to hold a Talks object, and passes "speaker_information" as
	 * both navigation markers.
	 */
	public void Talk_OnClick(View v) {
		showTalk(this, (Talks) v.getTag(), "speaker_information", "speaker_information");
	}

	/**
	 * Opens the talk's presentation; from and talk_from tell it where back leads.
	 */
	public static void showTalk(Activity activity, Talks talk, String from, String talk_from) {
		Log.d("EDTA", "Talk clicked");
		
		// Each integer flag on the talk becomes true only when it equals exactly 1; 0, 2 or any
		// other value reads as false.
		boolean available_as_emat = false;
		boolean available_as_ndt = false;
		boolean shire_interest = false;
		
		DatabaseHelper GetDBSession = new DatabaseHelper(activity);
		
		// The talk's session row supplies venue, type, category, name and link. Only the first row
		// is used, so a talk with no session row throws at get(0) before anything is launched.
		ArrayList<Session> session = GetDBSession.getThatSession(talk.getSession_id());
		
		if (talk.getAvailable_as_emat() == 1) {
			available_as_emat = true;
		}
		if (talk.getAvailable_ndt() == 1) { 
			available_as_ndt = true;
		}
		if (talk.getShire_interest() == 1) {
			shire_interest = true;
		}	
		int qa, room_id;
		String type, sponsor_banner_url, end_time, start_time, title,
		session_name, session_link;
		qa = talk.getAllow_q_a(); 
		room_id = session.get(0).getVenue_id();
		type = session.get(0).getType();

		int category_id = session.get(0).getCategory_id();
		sponsor_banner_url = talk.getMaterial_url();
		int order_no = talk.getOrder_no();
		end_time = talk.getEnd_time();
		start_time = talk.getStart_time();
		int speaker_id = talk.getSpeaker_id();
		title = talk.getTitle();
		int session_id = talk.getSession_id();
		session_name =  session.get(0).getName();
		session_link =  session.get(0).getLink();

	
		
		int talk_id = talk.getTalk_id();
		
		// The helper is closed only after every session value has been copied into locals, and
		// before the intent is built.
		GetDBSession.close();
		
		// The key names are the contract with the receiving screen. The allow-Q&A value is sent as
		// "available_q_a" and the material URL as "sponsor_banner_url", so any key renamed here
		// must be renamed where it is read.
		Intent talkIntent = new Intent(activity.getApplicationContext(),ActivityPresentation.class);
		talkIntent.putExtra("talk_id", talk_id);
		talkIntent.putExtra("session_id", session_id);
		talkIntent.putExtra("session_name", session_name);
		talkIntent.putExtra("session_link", session_link);
		talkIntent.putExtra("title", title);
		talkIntent.putExtra("speaker_id", speaker_id);
		talkIntent.putExtra("start_time", start_time);
		talkIntent.putExtra("end_time", end_time);
		talkIntent.putExtra("available_as_emat", available_as_emat);
		talkIntent.putExtra("available_as_ndt", available_as_ndt);
		talkIntent.putExtra("shire_interest", shire_interest);
		talkIntent.putExtra("order_no", order_no);
		talkIntent.putExtra("sponsor_banner_url", sponsor_banner_url);
		talkIntent.putExtra("category_id", category_id);
		talkIntent.putExtra("from", from);
		talkIntent.putExtra("talk_from", talk_from);

		talkIntent.putExtra("type", type);
		talkIntent.putExtra("available_q_a", qa);
		talkIntent.putExtra("room_id", room_id);
		activity.startActivity(talkIntent);
		
	}
	
	/**
	 * The toggle button sits inside the talk row, so the Talks object comes from the parent view's
	 * tag, not from v. One helper checks the current state and a second one writes. A talk not yet
	 * on the timeline is added with its start time, otherwise it is removed, so each tap flips the
	 * state. Exceptions are printed and swallowed.
	 */
	public void TalkToTimeline_onClick (View v) {
		
		try{
			 
			View lytTheTalkItem = (View)v.getParent();
			Talks talk = (Talks) lytTheTalkItem.getTag();
			
			int this_talk_id = talk.getTalk_id();
			String this_talk_start_time = talk.getStart_time();
			
			DatabaseHelper DBHelper2 = new DatabaseHelper(this);
			boolean onMyTimeline = DBHelper2.isItOnTimeline(this_talk_id);
			DatabaseHelper Database = new DatabaseHelper(this);
			if (onMyTimeline == false){
				Log.d("EDTA", "Added Talk to My Timeline");
				Database.addToTimeline(this_talk_id, this_talk_start_time);
				
			}else{
				Log.d("EDTA", "Removed Talk from My Timeline");
				Database.deleteFromMyTimeline(this_talk_id);
				
			}
			DBHelper2.close();
			Database.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
