/*
 * Shows a question-and-answer screen for one presentation, with two tabs (a question list and an
 * ask form) and a header with back and home controls. onCreate copies the launching intent's
 * extras into fields, sets the starting view state, inflates the header and then attaches a touch
 * listener to each control. The listeners act on ACTION_UP. The back handler reads the stored
 * fields to return either to the home screen or to the presentation screen with its extras
 * rebuilt. Each of four questions has a short and a long row, and the listeners keep exactly one
 * row of each pair visible.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obderex.ERA_EDTA_2015_DEMO.R;

public class ActivityQandA extends Activity {

	private Button btnMyQuestions, btnAskAQuestion, btnMyConfirmedOrders, btnRelatedPresentation1, btnRelatedPresentation2, btnRelatedPresentation3, btnRelatedPresentation4;
	private ScrollView scrollMyQuestions, scrollAskAQuestion;
	private RelativeLayout lytHeader, lytQ1Short, lytQ1Long, lytQ2Short, lytQ2Long, lytQ3Short, lytQ3Long, lytQ4Short, lytQ4Long;
	private TextView txtHeaderTitle;
	private ImageButton imgLeft, imgRight;
	private LinearLayout btnLeft, btnRight;
	/**
	 * Bundle.getBoolean returns false for a missing key, so absent flags arrive as false and are
	 * passed on that way by the back handler.
	 */
	private boolean available_as_emat, available_as_ndt;
	/**
	 * Each screen keeps the extras it was opened with, and its back handler forwards those.
	 */
	private String talk_from, speaker, title, session_name, start_time, end_time, type, chair, link, from;
	/**
	 * Bundle.getInt returns 0 for a missing key, so these ids default to 0 instead of failing.
	 */
	private int session_id, category_id, room_id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.q_and_a);

		//getting arguments from previous activity
		Intent intent = getIntent();
		// getExtras() returns null when the launching intent carried no extras, so this screen
		// must be started with extras. String keys that are absent come back as null.
		talk_from = intent.getExtras().getString("talk_from");
		speaker = intent.getExtras().getString("speaker");
		title = intent.getExtras().getString("title");
		session_id = intent.getExtras().getInt("session_id");
		session_name = intent.getExtras().getString("session_name");
		category_id = intent.getExtras().getInt("category_id");
		start_time = intent.getExtras().getString("start_time");
		end_time = intent.getExtras().getString("end_time");
		type = intent.getExtras().getString("type");
		chair = intent.getExtras().getString("chair");
		link = intent.getExtras().getString("link");
		// from is only dereferenced later, in the back handler's release branch, so a missing
		// value does not fail at startup but on the first back tap.
		from = intent.getExtras().getString("from");
		room_id = intent.getExtras().getInt("room_id");
		available_as_emat = intent.getExtras().getBoolean("available_as_emat");
		available_as_ndt = intent.getExtras().getBoolean("available_as_ndt");

		//assigning values to variables

		btnMyQuestions = (Button) findViewById(R.id.btnMyQuestions);
		btnAskAQuestion = (Button) findViewById(R.id.btnAskAQuestion);
		btnMyConfirmedOrders = (Button) findViewById(R.id.btnMyConfirmedOrders);
		scrollMyQuestions = (ScrollView) findViewById(R.id.scrollMyQuestions);
		scrollAskAQuestion = (ScrollView) findViewById(R.id.scrollAskAQuestion);
		lytQ1Short = (RelativeLayout) findViewById(R.id.lytQ1Short);
		lytQ2Short = (RelativeLayout) findViewById(R.id.lytQ2Short);
		lytQ3Short = (RelativeLayout) findViewById(R.id.lytQ3Short);
		lytQ4Short = (RelativeLayout) findViewById(R.id.lytQ4Short);
		lytQ1Long = (RelativeLayout) findViewById(R.id.lytQ1Long);
		lytQ2Long = (RelativeLayout) findViewById(R.id.lytQ2Long);
		lytQ3Long = (RelativeLayout) findViewById(R.id.lytQ3Long);
		lytQ4Long = (RelativeLayout) findViewById(R.id.lytQ4Long);

		// Starting state: the My Questions tab is shown and every question shows its short row.
		// The tab and question listeners below toggle away from this state and back.
		scrollMyQuestions.setVisibility(View.VISIBLE);
		scrollAskAQuestion.setVisibility(View.GONE);
		lytQ1Short.setVisibility(View.VISIBLE);
		lytQ2Short.setVisibility(View.VISIBLE);
		lytQ3Short.setVisibility(View.VISIBLE);
		lytQ4Short.setVisibility(View.VISIBLE);
		lytQ1Long.setVisibility(View.GONE);
		lytQ2Long.setVisibility(View.GONE);
		lytQ3Long.setVisibility(View.GONE);
		lytQ4Long.setVisibility(View.GONE);

		//adding header
		LayoutInflater inflater = (LayoutInflater) getBaseContext()
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		lytHeader = (RelativeLayout)findViewById(R.id.lytHeader);
		// With attachToRoot set to true, the header's views are added under lytHeader, so the
		// findViewById lookups that follow run after this and can reach them.
		inflater.inflate(R.layout.header, lytHeader, true);

		//initialising components
		btnLeft = (LinearLayout) findViewById(R.id.btnLeft);
		imgLeft = (ImageButton)findViewById(R.id.imgLeft);
		btnRight = (LinearLayout) findViewById(R.id.btnRight);
		imgRight = (ImageButton)findViewById(R.id.imgRight);
		txtHeaderTitle = (TextView)findViewById(R.id.txtHeaderTitle);
		txtHeaderTitle.setText("Q&A");

		btnLeft.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Returning true for ACTION_DOWN claims the gesture, so the later ACTION_UP is
				// delivered to this listener. Every listener in this class follows the same
				// pattern.
				if(event.getAction() == MotionEvent.ACTION_DOWN){

					// The pressed image shows only while the finger is down. It is reset after
					// navigating on ACTION_UP, or when the gesture is cancelled.
					imgLeft.setBackgroundResource(R.drawable.edta_nav_back_pressed); 

				} else if(event.getAction() == MotionEvent.ACTION_CANCEL){

					imgLeft.setBackgroundResource(R.drawable.edta_nav_back);
					return false;

				} else {

					if(event.getAction() == MotionEvent.ACTION_UP){

						// Routing depends on from. The value "home" goes straight to the home
						// screen, and any other value rebuilds the presentation screen's extras
						// from the stored fields.
						if (from.equals("home")) {

							Intent intent = new Intent(getApplicationContext(), ActivityHome.class);
							startActivity(intent);

						} else {

							Intent intent = new Intent(getApplicationContext(), ActivityPresentation.class);
							intent.putExtra("session_id", session_id);
							intent.putExtra("talk_from", talk_from);
							intent.putExtra("available_as_emat", available_as_emat);
							intent.putExtra("available_as_ndt", available_as_ndt);
							intent.putExtra("title", title);
							intent.putExtra("session_name", session_name);
							intent.putExtra("category_id", category_id);
							intent.putExtra("start_time", start_time);
							intent.putExtra("end_time", end_time);
							intent.putExtra("type", type);
							intent.putExtra("from", from);
							intent.putExtra("link", link);
							// A later putExtra with the same key replaces the earlier one, so type
							// overrides the forwarded from. For example, type "oral" with from "x"
							// sends "scientific", and a type other than "poster" or "oral" keeps
							// "x". type must be non-null here.
							if(type.equals("poster")){
								intent.putExtra("from", "poster");
							}
							if(type.equals("oral")){
								intent.putExtra("from", "scientific");
							}
							intent.putExtra("room_id", room_id);
							startActivity(intent);

						}
						// The normal image is restored after the next screen is started, so the
						// button appears unpressed if the user comes back to this screen.
						imgLeft.setBackgroundResource(R.drawable.edta_nav_back); 
					}	else return false;

				}
				return true;
			}
		});
		btnRight.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if(event.getAction() == MotionEvent.ACTION_DOWN){

					// The pressed home image shows while the finger is down and is swapped back on
					// release.
					imgRight.setBackgroundResource(R.drawable.edta_nav_home_pressed);

				} else {

					if(event.getAction() == MotionEvent.ACTION_UP){

						// Release always opens the home screen, whatever the value of from.
						Intent intent = new Intent(getApplicationContext(), ActivityHome.class);
						startActivity(intent);

						imgRight.setBackgroundResource(R.drawable.edta_nav_home); 
					}	else return false;

				}
				return true;
			}
		});



		//ask a question functionality here
		btnAskAQuestion.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Nothing changes on press; the tab switches only on release.
				if(event.getAction() == MotionEvent.ACTION_DOWN){



				} else {

					if(event.getAction() == MotionEvent.ACTION_UP){

						// The selected tab turns blue with white text and the other white with
						// black. The two scroll views then swap, leaving only the ask form
						// visible.
						btnAskAQuestion.setBackgroundColor(Color.parseColor("#0080c7"));
						btnAskAQuestion.setTextColor(Color.WHITE);
						btnMyQuestions.setTextColor(Color.BLACK);
						btnMyQuestions.setBackgroundColor(Color.WHITE);

						scrollAskAQuestion.setVisibility(View.VISIBLE);
						scrollMyQuestions.setVisibility(View.GONE);

					}	else return false;

				}
				return true;
			}
		});

		//My confirmed orders functionality here
		btnMyConfirmedOrders.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if(event.getAction() == MotionEvent.ACTION_DOWN){

					// The pressed colour shows while the finger is down. On release
					// ActivityEmaterialsLibrary is started and the button goes back to the blue.
					btnMyConfirmedOrders.setBackgroundColor(Color.parseColor("#71267e"));

				} else {

					if(event.getAction() == MotionEvent.ACTION_UP){

						Intent intent = new Intent(getApplicationContext(), ActivityEmaterialsLibrary.class);
						startActivity(intent);

						btnMyConfirmedOrders.setBackgroundColor(Color.parseColor("#0080c7"));

					}	else return false;

				}
				return true;
			}
		});

		//my questions functionality here
		btnMyQuestions.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if(event.getAction() == MotionEvent.ACTION_DOWN){



				} else {

					if(event.getAction() == MotionEvent.ACTION_UP){

						// Mirror of the ask tab: this tab takes the blue and white styling and
						// only the question list stays visible.
						btnMyQuestions.setBackgroundColor(Color.parseColor("#0080c7"));
						btnMyQuestions.setTextColor(Color.WHITE);
						btnAskAQuestion.setTextColor(Color.BLACK);
						btnAskAQuestion.setBackgroundColor(Color.WHITE);

						scrollMyQuestions.setVisibility(View.VISIBLE);
						scrollAskAQuestion.setVisibility(View.GONE);

					}	else return false;

				}
				return true;
			}
		});

		//question 1
		lytQ1Short.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if(event.getAction() == MotionEvent.ACTION_DOWN){



				} else {

					if(event.getAction() == MotionEvent.ACTION_UP){

						// Tapping the short row of question 1 swaps it for the long row, and
						// tapping the long row swaps back. Questions 2 to 4 repeat this pair.
						lytQ1Long.setVisibility(View.VISIBLE);
						lytQ1Short.setVisibility(View.GONE);

					}	else return false;

				}
				return true;
			}
		});
		lytQ1Long.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if(event.getAction() == MotionEvent.ACTION_DOWN){



				} else {

					if(event.getAction() == MotionEvent.ACTION_UP){

						lytQ1Short.setVisibility(View.VISIBLE);
						lytQ1Long.setVisibility(View.GONE);

					}	else return false;

				}
				return true;
			}
		});

		//question 2
		lytQ2Short.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if(event.getAction() == MotionEvent.ACTION_DOWN){



				} else {

					if(event.getAction() == MotionEvent.ACTION_UP){

						// Same expand swap, for question 2.
						lytQ2Long.setVisibility(View.VISIBLE);
						lytQ2Short.setVisibility(View.GONE);

					}	else return false;

				}
				return true;
			}
		});
		lytQ2Long.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if(event.getAction() == MotionEvent.ACTION_DOWN){



				} else {

					if(event.getAction() == MotionEvent.ACTION_UP){

						lytQ2Short.setVisibility(View.VISIBLE);
						lytQ2Long.setVisibility(View.GONE);

					}	else return false;

				}
				return true;
			}
		});

		//question 3
		lytQ3Short.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if(event.getAction() == MotionEvent.ACTION_DOWN){



				} else {

					if(event.getAction() == MotionEvent.ACTION_UP){

						// Same expand swap, for question 3.
						lytQ3Long.setVisibility(View.VISIBLE);
						lytQ3Short.setVisibility(View.GONE);

					}	else return false;

				}
				return true;
			}
		});
		lytQ3Long.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if(event.getAction() == MotionEvent.ACTION_DOWN){



				} else {

					if(event.getAction() == MotionEvent.ACTION_UP){

						lytQ3Short.setVisibility(View.VISIBLE);
						lytQ3Long.setVisibility(View.GONE);

					}	else return false;

				}
				return true;
			}
		});

		//question 4
		lytQ4Short.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if(event.getAction() == MotionEvent.ACTION_DOWN){



				} else {

					if(event.getAction() == MotionEvent.ACTION_UP){

						// Same expand swap, for question 4.
						lytQ4Long.setVisibility(View.VISIBLE);
						lytQ4Short.setVisibility(View.GONE);

					}	else return false;

				}
				return true;
			}
		});
		lytQ4Long.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if(event.getAction() == MotionEvent.ACTION_DOWN){



				} else {

					if(event.getAction() == MotionEvent.ACTION_UP){

						lytQ4Short.setVisibility(View.VISIBLE);
						lytQ4Long.setVisibility(View.GONE);

					}	else return false;

				}
				return true;
			}
		});
	}
}
