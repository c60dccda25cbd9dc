/*
 * Shows one conference talk's details and lets the user put it on a personal timeline, read a Q&A
 * note, and order its e-materials once the talk has started. onCreate first copies the intent
 * extras into fields, then adds the speaker name and room name from the local database. The
 * header, Q&A, availability and dialog listeners all read those fields later. onCreate also works
 * out two flags that the touch listeners use: onMyTimeline sets the toggle's starting state, and
 * availableToOrder decides whether a tap offers an order or explains that the talk has not
 * started. An order is written to the database only when the OK button of the dialog from
 * showOrderMessage is released.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.AppPreferences;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.CardImageView;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.Utilities;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Speakers;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Venues;
import com.obderex.ERA_EDTA_2015_DEMO.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ActivityPresentation extends Activity {
	private RelativeLayout lytHeader;
	private LinearLayout btnLeft;
	private LinearLayout btnRight;
	private ImageButton imgLeft;
	private ImageButton imgRight;
	private TextView txtHeaderTitle;
	private TextView txtAddRemoveTimeline;
	private CardImageView btnAvailability;
	private ImageButton btnQandA;
	
	/**
	 * Each screen keeps its own talk, so the touch listeners of an earlier presentation still act
	 * on that talk and its views.
	 */
	int talk_id, speaker_id, room_id, session_id, category_id;
	/**
	 * from and talk_from must arrive as non-null extras, because onCreate and the back listener
	 * call equals on them directly.
	 */
	String session_name, session_link, title, start_time, end_time, type, sponsor_banner_url, from, talk_from;
	/**
	 * availableToOrder becomes true only for an e-material talk whose start time is at or before
	 * the current time; in every other case it stays false.
	 */
	boolean available_as_emat, available_as_ndt, shire_interest, onMyTimeline, availableToOrder;
	int available_q_a;
	/**
	 * theRoomName starts as an empty string, so the room label is blank rather than null when no
	 * venue row exists.
	 */
	String speakerFullName, theRoomName="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) 	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.presentation);
		
		Intent in = getIntent();
		// getExtras() must be non-null. A missing int extra reads as 0, a missing boolean as false
		// and a missing string as null.
		talk_id = in.getExtras().getInt("talk_id");
		session_id = in.getExtras().getInt("session_id");
		session_name = in.getExtras().getString("session_name");
		session_link = in.getExtras().getString("session_link");
		title = in.getExtras().getString("title");
		speaker_id = in.getExtras().getInt("speaker_id");
		start_time = in.getExtras().getString("start_time");
		end_time = in.getExtras().getString("end_time");
		available_as_emat = in.getExtras().getBoolean("available_as_emat");
		available_as_ndt = in.getExtras().getBoolean("available_as_ndt");
		shire_interest = in.getExtras().getBoolean("shire_interest");
		sponsor_banner_url = in.getExtras().getString("sponsor_banner_url");
		from = in.getExtras().getString("from");
		talk_from = in.getExtras().getString("talk_from");
		category_id = in.getExtras().getInt("category_id");
		type = in.getExtras().getString("type");
		room_id = in.getExtras().getInt("room_id");
		available_q_a = in.getExtras().getInt("available_q_a");

		// Records in AppPreferences that this presentation was opened from search.
		if (from.equals("search")) 
		{
			AppPreferences.setSearchPresentation(true);
		}
		
		TextView txtSpeakerName = (TextView) findViewById(R.id.txtSpeakerName);
		TextView txtTalkName = (TextView) findViewById(R.id.txtTalkName);
		TextView txtSessionName = (TextView) findViewById(R.id.txtSessionName);
		TextView txtSessionDetailsDate = (TextView) findViewById(R.id.txtSessionDetailsDate);
		TextView txtSessionDetailsTimeFrom = (TextView) findViewById(R.id.txtSessionDetailsTimeFrom);
		TextView txtSessionDetailsTimeTo = (TextView) findViewById(R.id.txtSessionDetailsTimeTo);
		TextView txtRoomName = (TextView) findViewById(R.id.txtRoomName);
		TextView txtSessionNumber = (TextView) findViewById(R.id.txtSessionNumber);
		txtAddRemoveTimeline = (TextView) findViewById(R.id.txtAddRemoveTimeline);
		
		btnAvailability = (CardImageView) findViewById(R.id.btnAvailability);
		btnQandA = (ImageButton) findViewById(R.id.btnQandA);
		
		//////////////////////////////// btnQandA
		btnQandA.setVisibility(available_q_a==0?View.GONE:View.VISIBLE);
		//////////////////////////////// btnQandA END
		
		ToggleButton chkToTimeline = (ToggleButton) findViewById(R.id.chkToTimeline);
		
		Button imgCatColor = (Button) findViewById(R.id.imgCatColor);
		
		////////////////////////////////  HEADER PART BEGIN  // *********************************************************
		LayoutInflater linflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		lytHeader = (RelativeLayout)findViewById(R.id.lytHeader);
		// The header is inflated into lytHeader with attachToRoot set to true, so the activity's
		// findViewById calls below can find btnLeft, btnRight and the title. This has to happen
		// before those lookups.
		linflater.inflate(R.layout.header, lytHeader, true);
		
		btnLeft = (LinearLayout) findViewById(R.id.btnLeft);
		imgLeft = (ImageButton)findViewById(R.id.imgLeft);
	     
		btnRight = (LinearLayout) findViewById(R.id.btnRight);
		imgRight = (ImageButton)findViewById(R.id.imgRight);
	      
		txtHeaderTitle = (TextView) findViewById(R.id.txtHeaderTitle);
		txtHeaderTitle.setText("Presentation info");
	
		//////////////////////////////////TOP LEFT BUTTON Back
		btnLeft.setOnTouchListener(new View.OnTouchListener() 
		{
			public boolean onTouch(View v, final MotionEvent event)
			{
				// ACTION_DOWN swaps in the pressed image and ACTION_UP navigates and restores it.
				// Any other action returns false, so the listener does not consume it.
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					imgLeft.setBackgroundResource(R.drawable.edta_nav_back_pressed);
				}

				else if(event.getAction() == MotionEvent.ACTION_UP) 
				{
					// The back targets are checked as separate ifs, not else-ifs, so one release
					// can start more than one screen. For example, from "search" together with
					// talk_from "my_timeline" starts both the search results and the timeline.
					if (talk_from.equals("session") && !from.equals("filter_session"))
					{
						Intent in = new Intent(getApplicationContext(), ActivitySession.class);
						in.putExtra("session_id", session_id);
						in.putExtra("name", session_name);
						in.putExtra("category_id", category_id);
						in.putExtra("start_time", start_time);
						in.putExtra("end_time", end_time );
						in.putExtra("type", type);
						in.putExtra("from", from);
						in.putExtra("link", session_link);
						// putExtra replaces the earlier "from" value under the same key. A poster
						// talk sends "poster", an oral talk sends "scientific", and any other type
						// keeps the original from.
						if (type.equals("poster")) {in.putExtra("from", "poster");}
						if (type.equals("oral")) {in.putExtra("from", "scientific");}
						in.putExtra("room_id", room_id);
						in.putExtra("available_q_a", available_q_a);
						startActivity(in);
					}
					
					if (from.equals("search"))
					{
						Intent in = new Intent(getApplicationContext(), ActivitySearchResults.class);
						startActivity(in);
					}
					
					// The first branch excludes "filter_session" so that this branch is the only
					// one that reopens the session for that origin.
					if (from.equals("filter_session"))
					{
						Intent in = new Intent(getApplicationContext(), ActivitySession.class);
						in.putExtra("session_id", session_id);
						in.putExtra("name", session_name);
						in.putExtra("category_id", category_id);
						in.putExtra("start_time", start_time);
						in.putExtra("end_time", end_time );
						in.putExtra("type", type);
						in.putExtra("link", session_link);
						in.putExtra("from", from);
						in.putExtra("room_id", room_id);
						in.putExtra("available_q_a", available_q_a);
						startActivity(in);
					}
					
					if (talk_from.equals("my_timeline")) 
					{
						Intent in = new Intent(getApplicationContext(), ActivityMyTimeline.class);
						startActivity(in);
					}
					if (talk_from.equals("speaker_information")) 
					{
						Intent in = new Intent(getApplicationContext(), ActivitySpeakerInformation.class);
						in.putExtra("speaker_id", speaker_id);
						in.putExtra("from", "talk");
						startActivity(in);
					}
					
					// No finish() is called, so this presentation stays in the back stack after
					// the new screen starts.
					imgLeft.setBackgroundResource(R.drawable.edta_nav_back);
				}
				
				else{return false;}
				return true;
			} 
		});
	
		//////////////////////////////////TOP RIGHT BUTTON HOME
		btnRight.setOnTouchListener(new View.OnTouchListener() 
		{
			public boolean onTouch(View v, final MotionEvent event)
			{
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					imgRight.setBackgroundResource(R.drawable.edta_nav_home_pressed);
				}

				else if(event.getAction() == MotionEvent.ACTION_UP)
				{
					// Home always opens ActivityHome, whatever screen the user came from.
					Intent in = new Intent(getApplicationContext(), ActivityHome.class);
					startActivity(in);	
					
					imgRight.setBackgroundResource(R.drawable.edta_nav_home);
				}
				
				else{return false;}
				return true;
			} 
		});
		
		/////////////////////////////////////// Q&A BUTTON
		btnQandA.setOnTouchListener(new View.OnTouchListener() 
		{
			@Override
			public boolean onTouch(View v, final MotionEvent event)
			{
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					btnQandA.setBackgroundResource(R.drawable.qa_library_pressed);
				}
				else if(event.getAction() == MotionEvent.ACTION_UP)
				{
					btnQandA.setBackgroundResource(R.drawable.qa_library);
					String qaAvailable = "Available for Q&A";
					// The text shown is fixed and does not depend on the talk. The call uses this
					// class's own Message method, not Utilities.Message.
					Message(ActivityPresentation.this, qaAvailable);
				}
				else{return false;}
				return true;
			} 
		});
		///////////////////////////////////END OF TOP BUTTONS
		
		////////////////////////////////  HEADER PART END  // *********************************************************
		
		try
		{
			Log.d("EDTA", "Speaker id: "+ speaker_id);
			  
			// DBHelper is used for the speaker lookup and is closed only after the venue lookup on
			// the second helper has finished.
			DatabaseHelper  DBHelper = new DatabaseHelper(this); 
			ArrayList<Speakers> Speaker = DBHelper.getThatSpeaker(speaker_id);
			
			if (!Speaker.isEmpty())			
			{
				// If no speaker row is found, speakerFullName stays null and the name shows empty.
				speakerFullName = Speaker.get(0).getName() + " " + Speaker.get(0).getLast_name();
			}
			
			DatabaseHelper  DBHelper2 = new DatabaseHelper(this); 
			ArrayList<Venues> Venue = DBHelper2.getARoom(room_id);
			DBHelper2.close();
			// With no venue row theRoomName stays empty.
			if (!Venue.isEmpty())
			{
				theRoomName = Venue.get(0).getName();
			}
			
			DBHelper.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		/* SET ADD THIS TO TIMELINE **********************************************/
		try
		{
			DatabaseHelper  DBHelper2 = new DatabaseHelper(this); 
			// The stored timeline state sets both the toggle's starting check state and its label,
			// so the label always describes what the next tap will do.
			onMyTimeline = DBHelper2.isItOnTimeline(talk_id);
			
			if (onMyTimeline == true)	//added to timeline
			{
				chkToTimeline.setChecked(true);
				txtAddRemoveTimeline.setText("Remove from timeline");
			}
			else	//removed from timeline
			{
				chkToTimeline.setChecked(false);
				txtAddRemoveTimeline.setText("Add to timeline");
			}
			
			DBHelper2.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		/* END OF SET ADD THIS TO TIMELINE **********************************************/
		

		txtSpeakerName.setText(speakerFullName);
		txtTalkName.setText(title);
		txtSessionName.setText(session_name);
		txtSessionNumber.setText(session_link);
		txtRoomName.setText(theRoomName);

		//available as emats
		if (available_as_emat == true)
		{
			// The current timestamp has to match this pattern. If either parse fails, the button
			// background is left unchanged and availableToOrder stays false.
			SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			String timeNow = Utilities.getCurrentTimeStamp();
			try 
			{
				Date timeStart = fullFormat.parse(start_time);
				Date timedNow = fullFormat.parse(timeNow);

				// The combined test reduces to start > now. With start 10:00:01 and now 10:00:00,
				// the button shows "available" and ordering is off. With start equal to now
				// (compareTo gives 0), control falls to the else branch, which enables ordering.
				if (timeStart.compareTo(timedNow) >= 0 && timeStart.compareTo(timedNow) != 0) //if it starts after now - it has not started yet
				{
					if (timeStart.compareTo(timedNow) > 0)
					{//so set the button as AVAILABLE
						btnAvailability.setBackgroundResource(R.drawable.button_ematerials_available);
						availableToOrder = false;
					}
				}
				else	//if it starts now or earlier - it HAS started already
				{//so set the button as ORDER
					btnAvailability.setBackgroundResource(R.drawable.button_ematerials_order);
					availableToOrder = true;
				}
			} 
			catch (ParseException e) {
				e.printStackTrace();
			}
		}
					
		//available as ndts
		if (available_as_ndt == true)
		{
		// This runs after the e-material block. If both flags are true, the NDT image replaces the
		// e-material one, but availableToOrder and the touch listener still follow the e-material
		// path.
		btnAvailability.setBackgroundResource(R.drawable.button_available_ndt);
		}
		
		//not available
		if(available_as_emat != true & available_as_ndt != true)
		{
		btnAvailability.setBackgroundResource(R.drawable.button_not_available);
		}
		
		try 
		{
			// The start and end times are parsed again for display. A start of 14:30:00 shows as
			// "14:30", and the date shows as day.month.year followed by a trailing dot.
			SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			Date timeStart = fullFormat.parse(start_time);
			Date timeEnd = fullFormat.parse(end_time);
			
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");	
			String shortTimeStart = sdf.format(timeStart);
			String shortTimeEnd = sdf.format(timeEnd);
			
			txtSessionDetailsTimeFrom.setText(shortTimeStart);
			txtSessionDetailsTimeTo.setText(shortTimeEnd);
			
			SimpleDateFormat sdd = new SimpleDateFormat("dd.MM.yyyy.");
			String shortDateSession = sdd.format(timeStart);		
			txtSessionDetailsDate.setText(shortDateSession);
		} 
		catch (java.text.ParseException e) 
		{
			e.printStackTrace();
		}
		
		// Only e-material talks react visually. For other talks, DOWN and UP are still consumed
		// (the listener returns true) but nothing happens.
		btnAvailability.setOnTouchListener(new View.OnTouchListener() 
		{
			public boolean onTouch(View v, final MotionEvent event)
			{
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					if (available_as_emat == true)
					{
						//depending on texts and statuses set different images
						btnAvailability.setBackgroundResource(availableToOrder?R.drawable.button_ematerials_order_pressed:R.drawable.button_ematerials_available_pressed);
					}
					else 
					{
						//do nothing
					}
				}

				else if (event.getAction() == MotionEvent.ACTION_UP)
				{				
					if(available_as_emat == true)
					{
						if (availableToOrder == true)
						{
							//ORDER
							DatabaseHelper db = new DatabaseHelper(ActivityPresentation.this);
							// Either a pending order or an existing library entry blocks a new
							// order, so the same talk cannot be ordered twice through this button.
							boolean alreadyOrdered = db.isItInOrders(talk_id);
							boolean alreadyInLibrary = db.isItInLibrary(talk_id);
							db.close();
							
							if(alreadyOrdered != false || alreadyInLibrary != false)	//talk is already in orders or library
							{
								String message = "You have already ordered this presentation.";
								Utilities.Message(ActivityPresentation.this, message);
							}
							else
							{
								// Confirmation is deferred to the dialog: Cancel only dismisses
								// it, and OK writes the order.
								showOrderMessage(ActivityPresentation.this, "Add to my basket.\n\n" + title + "\n\nTo proceed with this order, go to \n\"Confirm my orders\".", true, "Cancel", "OK");
							}
							// Restores the unpressed order image that ACTION_DOWN replaced,
							// whichever message was shown.
							btnAvailability.setBackgroundResource(R.drawable.button_ematerials_order);
						}
						else
						{
							//You can order this presentation only after it started
							String message = "This presentation is scheduled for a future time. As a delegate you can"
									+ " only order presentations that have already started.";
							// A single-button dialog, with twoButtons false and an empty second
							// label, explains why ordering is not yet possible. The plain
							// "available" image is then restored.
							Utilities.showMessage(ActivityPresentation.this, message, false, "Close", "");
							btnAvailability.setBackgroundResource(R.drawable.button_ematerials_available);
						}
					}
					
					else 
					{
						//do nothing
					}
				}
				
				else
				{
					return false;
				}
				
				return true;
			}
		});
	}		

	/**
	 * Asks the database again instead of trusting the onMyTimeline field, so the toggle acts on
	 * the stored state even if it changed elsewhere. The ToggleButton flips its own check state,
	 * so only the label is updated here.
	 */
	public void TalkToTimeline_onClick(View v)
	{
		try
		{
			DatabaseHelper  DBHelper2 = new DatabaseHelper(this); 
			onMyTimeline = DBHelper2.isItOnTimeline(talk_id);
			
			DatabaseHelper  Database = new DatabaseHelper(this); 
			
			if (onMyTimeline == false)	//not on timeline
			{
				Log.d("EDTA", "Added Talk to My Timeline");
				// The start time is stored with the timeline entry along with the talk id.
				Database.addToTimeline(talk_id, start_time);
				txtAddRemoveTimeline.setText("Remove from timeline");
			}
			else	//already on timeline
			{
				Log.d("EDTA", "Removed Talk from My Timeline");
				Database.deleteFromMyTimeline(talk_id);
				txtAddRemoveTimeline.setText("Add to timeline");
			}
			DBHelper2.close();
			Database.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds a popup with one or two buttons. When twoButtons is false, the second button and its
	 * divider are hidden. The first button only dismisses the dialog, and the second adds talk_id
	 * to orders before dismissing. Both use the same touch pattern: DOWN highlights, CANCEL
	 * restores the colours and passes the event on, and UP acts.
	 */
	public void showOrderMessage(Context context, String message, boolean twoButtons, String button1Txt, String button2Txt)
	{
		final Dialog dialog = new Dialog(context, R.style.dialog_style);
		dialog.setContentView(R.layout.popup_message);
		
		TextView text = (TextView) dialog.findViewById(R.id.txtMessage);
	    final Button btn1 = (Button) dialog.findViewById(R.id.btnMessage1);
	    final Button btn2 = (Button) dialog.findViewById(R.id.btnMessage2);
	    LinearLayout lytVerticalGrayLine = (LinearLayout) dialog.findViewById(R.id.lytVerticalGrayLine);
	    
	    text.setText(message);
		btn1.setText(button1Txt);
		btn2.setText(button2Txt);
	    
	    if (!twoButtons)
	    {
    		lytVerticalGrayLine.setVisibility(View.GONE);
    		btn2.setVisibility(View.GONE);
	    }
	    
	    //touching cancel button
	    btn1.setOnTouchListener(new View.OnTouchListener()
	    {
			@Override
	    	public boolean onTouch(View v, final MotionEvent event)
	    	{
				if(event.getAction() == MotionEvent.ACTION_DOWN) //pushed down
	    		{
					btn1.setBackgroundColor(Color.parseColor("#71267e"));
					btn1.setTextColor(Color.WHITE);		    			
	    		}
	    		else if(event.getAction() == MotionEvent.ACTION_CANCEL) //left the button area
	    		{
	    			btn1.setBackgroundColor(Color.WHITE);
	    			btn1.setTextColor(Color.BLACK);
	    			// Returning false after ACTION_CANCEL resets the highlight without claiming
	    			// the gesture.
	    			return false;
	    		}
	    		else if(event.getAction() == MotionEvent.ACTION_UP) //lifted up inside button area
	    		{
	    			dialog.dismiss();
	    		}
	    		else{return false;}
	    		return true;
	    	} 
	    });
	    //END OF canceling
	    
	    //touching ok button
	    btn2.setOnTouchListener(new View.OnTouchListener()
	    {
			@Override
	    	public boolean onTouch(View v, final MotionEvent event)
	    	{
				if(event.getAction() == MotionEvent.ACTION_DOWN) //pushed down
	    		{
					btn2.setBackgroundColor(Color.parseColor("#71267e"));
					btn2.setTextColor(Color.WHITE);		    			
	    		}
	    		else if(event.getAction() == MotionEvent.ACTION_CANCEL) //left the button area
	    		{
	    			btn2.setBackgroundColor(Color.WHITE);
	    			btn2.setTextColor(Color.BLACK);
	    			return false;
	    		}
	    		else if(event.getAction() == MotionEvent.ACTION_UP) //lifted up inside button area
	    		{
	    			// No duplicate check is made here. The button's ACTION_UP handler checks
	    			// orders and the library before it opens this dialog.
	    			DatabaseHelper db = new DatabaseHelper(ActivityPresentation.this);
					db.addToOrders(talk_id);
					db.close();
	    			
	    			dialog.dismiss();
	    		}
	    		else{return false;}
	    		return true;
	    	} 
	    });
	    //END OF OK button
		dialog.show();
	}
	
	/**
	 * A one-button alert built from the alert_message layout. A click on its close button
	 * dismisses it, and nothing else happens.
	 */
	public void Message(Context context, String message)
	  {
	   final Dialog dialog = new Dialog(context, R.style.dialog_style);
	   dialog.setContentView(R.layout.alert_message);
	   
	   TextView text = (TextView) dialog.findViewById(R.id.txtMessage);
	   text.setText(message);
	   
	   Button dialogButton = (Button) dialog.findViewById(R.id.btnCloseThisMessage);
	   dialogButton.setOnClickListener(new View.OnClickListener()
	   {
	    @Override
	    public void onClick(View v)
	    {
	     dialog.dismiss();
	    }
	   });
	   dialog.show();
	  }
}
