/*
 * Lists all speakers in a grid and lets the user filter them with a search field. The keyboard's
 * search action runs a database filter and installs a new adapter. An empty query or the clear
 * button reloads the full list through HandleSpeakerItems. The activity itself listens for touches
 * on the page background, which hide the keyboard, and for clicks on the search field and clear
 * button. Tapping a speaker opens the speaker information screen with that speaker's id.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obderex.ERA_EDTA_2015_DEMO.Adapter.SpeakersAdapter;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Speakers;
import com.obderex.ERA_EDTA_2015_DEMO.R;

import java.util.ArrayList;

public class ActivitySpeakers extends Activity implements View.OnTouchListener, View.OnClickListener {

	private LinearLayout lytSpeakersPage, btnLeft, btnRight;
	private RelativeLayout lytHeader;
	private TextView txtHeaderTitle;
	private EditText editSearch;
	private Button btnClearSearch;
	private InputMethodManager imm;
	/**
	 * Holds the last submitted query; it is written only when the search action fires.
	 */
	private String searchText;



	private ImageButton imgLeft, imgRight;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.speakers);

		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		lytSpeakersPage = (LinearLayout) findViewById(R.id.lytSpeakersPage);
		editSearch = (EditText) findViewById(R.id.editSearch);
		btnClearSearch = (Button) findViewById(R.id.btnClearSearch);

		lytSpeakersPage.setOnTouchListener(this);
		editSearch.setOnClickListener(this);
		btnClearSearch.setOnClickListener(this);

		LayoutInflater inflater = (LayoutInflater) this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		lytHeader = (RelativeLayout) findViewById(R.id.lytHeader);
		// The header views looked up below exist only after this inflate, so this call must come
		// first.
		inflater.inflate(R.layout.header, lytHeader, true);

		btnLeft = (LinearLayout) findViewById(R.id.btnLeft);
		imgLeft = (ImageButton) findViewById(R.id.imgLeft);
		btnRight = (LinearLayout) findViewById(R.id.btnRight);
		imgRight = (ImageButton) findViewById(R.id.imgRight);

		txtHeaderTitle = (TextView) findViewById(R.id.txtHeaderTitle);
		txtHeaderTitle.setText("Speakers");

		// Both header buttons open the home screen on release; they differ only in the drawables
		// swapped on their inner image buttons.
		btnLeft.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean value = false;

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					imgLeft.setBackgroundResource(R.drawable.edta_nav_back_pressed);
					value = true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent buttonBack = new Intent(getApplicationContext(), ActivityHome.class);
					startActivity(buttonBack);
					imgLeft.setBackgroundResource(R.drawable.edta_nav_back);
					value = true;
				}
				return value;
			}
		});

		btnRight.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean value = false;

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					imgRight.setBackgroundResource(R.drawable.edta_nav_home_pressed);
					value = true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent buttonBack = new Intent(getApplicationContext(), ActivityHome.class);
					startActivity(buttonBack);
					imgRight.setBackgroundResource(R.drawable.edta_nav_home);
					value = true;
				}
				return value;
			}
		});

		// Only IME_ACTION_SEARCH is handled; other editor actions return false so the default
		// handling still applies. Focus is cleared and the keyboard hidden before either branch
		// runs.
		editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean value = false;

				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchText = v.getText().toString();

					editSearch.clearFocus();
					imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
					// An empty query shows the full list again and hides the clear button.
					if (!searchText.equals("")) {
						DatabaseHelper db = new DatabaseHelper(ActivitySpeakers.this);
						ArrayList<Speakers> speakers = new ArrayList<Speakers>(db.filterSpeakers(searchText));

						GridView grid = (GridView) findViewById(R.id.grdSpeakers);
						// Clearing the old adapter first makes the grid drop its previous rows
						// before the filtered adapter is set.
						grid.setAdapter(null);

						SpeakersAdapter adapter = new SpeakersAdapter(ActivitySpeakers.this, R.layout.list_item_speaker, speakers);
						grid.setAdapter(adapter);
						grid.invalidate();
						db.close();
						btnClearSearch.setVisibility(View.VISIBLE);
					} else {
						HandleSpeakerItems();
						btnClearSearch.setVisibility(View.GONE);
					}
					value = true;
				}
				return value;
			}
		});

		HandleSpeakerItems();
	}

	/**
	 * Rebuilds the grid from getAllSpeakers with a fresh adapter each time. It is called at start,
	 * after an empty search and from the clear button. Exceptions are only printed.
	 */
	public void HandleSpeakerItems() {
		try{
			DatabaseHelper Database = new DatabaseHelper(this);

			ArrayList<Speakers> speakers = new ArrayList<Speakers>(Database.getAllSpeakers());

			GridView grid = (GridView) findViewById(R.id.grdSpeakers);
			SpeakersAdapter adapter = new SpeakersAdapter(this, R.layout.list_item_speaker, speakers);
			grid.setAdapter(adapter);
			grid.invalidate();
			Database.close();
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Expects each grid cell's tag to hold a Speakers object; the "from" extra is always
	 * "speakers".
	 */
	public void Speaker_OnClick(View v) {
		try{
			Speakers speaker = (Speakers) v.getTag();
			Intent speakerIntent = new Intent(getApplicationContext(), ActivitySpeakerInformation.class);
			speakerIntent.putExtra("speaker_id", speaker.getSpeaker_id());
			speakerIntent.putExtra("from", "speakers");

			startActivity(speakerIntent);
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean value = false;
		
		if (v == lytSpeakersPage) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
			editSearch.clearFocus();
			value = true;
		}
		
		return value;
	}

	@Override
	public void onClick(View v) {

		 // Tapping the search box wipes its text, but the grid keeps any filtered results until a
		 // new search runs or the clear button is pressed.
		 if (v == editSearch){
			editSearch.setText("");
		}
		// The clear button drops the filtered adapter, reloads all speakers, empties the field and
		// hides itself again.
		if (v == btnClearSearch) {
			GridView grid = (GridView) findViewById(R.id.grdSpeakers);
			grid.setAdapter(null);

			HandleSpeakerItems();

			editSearch.setText("");
			btnClearSearch.setVisibility(View.GONE);
		}
	}
}
