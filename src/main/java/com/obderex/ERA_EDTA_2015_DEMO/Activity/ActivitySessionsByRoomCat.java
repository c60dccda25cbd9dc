/*
 * Shows a list of full-width buttons, one per venue or one per category, depending on the mode
 * read from AppPreferences when the screen is created. Tapping a button saves its id and the mode
 * back to AppPreferences and opens ActivityViewSessions, which reads them from there. The static
 * coming_from and the_id fields carry that mode and id between onCreate, the two list builders and
 * onClick. The header layout is inflated into lytHeader first, so its back and home buttons can be
 * looked up and wired.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.AppPreferences;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Categories;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Venues;
import com.obderex.ERA_EDTA_2015_DEMO.R;

import java.util.ArrayList;

public class ActivitySessionsByRoomCat extends Activity implements View.OnClickListener {
	AppPreferences _appPrefs;
	/**
	 * Static, so these values are shared by every instance of this screen. coming_from is
	 * rewritten by the list builder that runs, and that value is what onClick stores.
	 */
	private static String coming_from, the_id;	
	Context context;
	
	private TextView txtHeaderTitle;
	private LinearLayout btnLeft, btnRight;
	private ImageButton imgLeft, imgRight;
	private RelativeLayout lytHeader;
	private LinearLayout lytRooms;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sessions_by_day_cat);
		context = this.getApplicationContext();
		
		_appPrefs = new AppPreferences(context);
		lytRooms = (LinearLayout)findViewById(R.id.lytRooms);
		
		// The header layout must be inflated into lytHeader before the findViewById calls below,
		// because btnLeft, imgLeft, btnRight, imgRight and txtHeaderTitle live in that layout.
		LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		lytHeader = (RelativeLayout)findViewById(R.id.lytHeader);
		inflater.inflate(R.layout.header, lytHeader, true);
	    
		btnLeft = (LinearLayout)findViewById(R.id.btnLeft);
		imgLeft = (ImageButton)findViewById(R.id.imgLeft);
		btnRight = (LinearLayout)findViewById(R.id.btnRight);
		imgRight = (ImageButton)findViewById(R.id.imgRight);
		txtHeaderTitle = (TextView)findViewById(R.id.txtHeaderTitle);
		
		// Both values are read before any buttons are built, because the mode chooses which list
		// to show.
		coming_from = _appPrefs.getComingFrom();
		the_id = _appPrefs.getTheId();
		
		// ACTION_DOWN only swaps in the pressed image. ACTION_UP opens the menu and restores the
		// normal image. Any other action returns false, so it is not consumed here.
		btnLeft.setOnTouchListener(new View.OnTouchListener() {
    		public boolean onTouch(View v, MotionEvent event) {
    			boolean result = false;
    			if(event.getAction() == MotionEvent.ACTION_DOWN) {
    				imgLeft.setBackgroundResource(R.drawable.edta_nav_back_pressed);
    				result = true;
    			}
    			else if(event.getAction() == MotionEvent.ACTION_UP) { 
    	    		Intent i = new Intent(getApplicationContext(), ActivityScientificSessionsMenu.class);
    	    		startActivity(i);
    	    				imgLeft.setBackgroundResource(R.drawable.edta_nav_back);
    	    				result = true;
    			}
    				return result;
    		}
    	});
		// Same press and release pattern as the back button, but the release opens ActivityHome.
		btnRight.setOnTouchListener(new View.OnTouchListener() {
    		public boolean onTouch(View v, MotionEvent event) {
    			boolean result = false;
    			if(event.getAction() == MotionEvent.ACTION_DOWN) {
    				imgRight.setBackgroundResource(R.drawable.edta_nav_home_pressed);
    				result = true;
    			}
    			else if(event.getAction() == MotionEvent.ACTION_UP) {
    				Intent i1 = new Intent(getApplicationContext(), ActivityHome.class);
    	    		startActivity(i1);
    	    				imgRight.setBackgroundResource(R.drawable.edta_nav_home);
    				result = true;
    			}
    				return result;
    		}
    	});
		
		// These are two separate checks. A mode other than "room" or "cat" leaves the default
		// title and an empty list.
		if (coming_from.equals("room")) {
			txtHeaderTitle.setText("Programme by room");
			GetAllRooms();
		}
		
		if (coming_from.equals("cat")) {
			txtHeaderTitle.setText("Programme by category");
			GetAllCategories();
		}
	}
	
	/**
	 * Builds one button per venue returned by DatabaseHelper.getAllVenues, adding them to lytRooms
	 * in list order. If the list is empty, no buttons are added and coming_from keeps the value
	 * read from preferences.
	 */
	public void GetAllRooms() {
		DatabaseHelper db = new DatabaseHelper(this);
		
		ArrayList<Venues> rooms =  db.getAllVenues();      
        
        for (Venues r: rooms) {
        	LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
        	        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        	// Right and bottom margins of 10 and 5 take effect because this object is the one
        	// passed to addView.
        	layoutParam.setMargins(0, 0, 10, 5);
        	
        	Button btnRoom = new Button(this);
        	btnRoom.setLayoutParams(new LinearLayout.LayoutParams(
        	        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT ));
        	
            btnRoom.setText(r.getName());
            btnRoom.setTextColor(Color.WHITE);         
            btnRoom.setHeight(80);
            btnRoom.setTextSize(15);
            btnRoom.setBackgroundColor(Color.parseColor("#0080c7"));
            // The venue id becomes the view id, so onClick can get it back with getId without a
            // separate lookup. For example, a venue with id 7 yields "7" in onClick.
            btnRoom.setId(r.getVenue_id());
            lytRooms.addView(btnRoom, layoutParam);
            
            btnRoom.setOnClickListener(this);
            // Records the mode of the list just built, so onClick stores "room" alongside the
            // venue id.
            coming_from = "room";
            
        }
	}
	
	/**
	 * Mirrors GetAllRooms for the rows from DatabaseHelper.getAllCategories. Each button's view id
	 * is the category id, and the mode is recorded as "cat".
	 */
	public void GetAllCategories() {
		DatabaseHelper db = new DatabaseHelper(this);
		
		ArrayList<Categories> cat =  db.getAllCategories();
        
        for (Categories c: cat) {
        	LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
        	        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        	layoutParam.setMargins(0, 0, 10, 5);
        	
            Button btnCat = new Button(this);            
            btnCat.setLayoutParams(new LinearLayout.LayoutParams(
        	        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT ));
        	
            btnCat.setText(c.getName());
            btnCat.setTextColor(Color.WHITE);           
            btnCat.setHeight(80);
            btnCat.setTextSize(15);
            btnCat.setBackgroundColor(Color.parseColor("#0080c7"));
            btnCat.setId(c.getCategory_id());
            lytRooms.addView(btnCat, layoutParam);
            
            btnCat.setOnClickListener(this);
            coming_from = "cat";
        }
	}

	/**
	 * Recolours the tapped button. It then turns its view id into a string (for example, 12
	 * becomes "12") and saves that id with the current mode to AppPreferences before starting
	 * ActivityViewSessions.
	 */
	@Override
	public void onClick(View v) {
		v.setBackgroundColor(Color.parseColor("#71267e"));
		String id = Integer.toString(v.getId());
		the_id = id;
		_appPrefs.setTheId(id);	
		_appPrefs.setComingFrom(coming_from);
		
		Intent i = new Intent(getApplicationContext(), ActivityViewSessions.class);
		startActivity(i);
		
	}
}
