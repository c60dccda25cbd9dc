/*
 * Lets the user pick talks from the current parallel sessions and turn those picks into orders,
 * with the database's current-orders table as the state shared by every step. onCreate clears that
 * table, wires the header navigation and the Order and Reset buttons, then fills the grid.
 * TalkToOrder_onClick adds or removes one talk in current orders. The Order button opens a dialog
 * listing the picked titles; confirming copies each pick into orders and starts ResetParallelGrid.
 * ResetParallelGrid clears current orders on a worker thread, then rebuilds the grid and dismisses
 * the progress dialog on the main thread.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obderex.ERA_EDTA_2015_DEMO.Adapter.EmatParallelSessionsAdapter;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.AppPreferences;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.Utilities;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Order;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Sessions;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Talks;
import com.obderex.ERA_EDTA_2015_DEMO.R;

import java.util.ArrayList;

public class ActivityEmaterialsOrderParallelSessions extends Activity{

	private ImageButton imgLeft, imgRight;
	private AppPreferences _appPrefs;
	private int talk_id;
	GridView grid;
	Button btnOrder, btnReset;
	boolean thereWasInternet;
    private String talkId = "";
    /**
     * Set to the number of current orders when the user confirms the order dialog; this class only
     * writes it.
     */
    int orderCounter;
    private LinearLayout btnLeft, btnRight;
    private RelativeLayout lytHeader;
    private TextView txtHeaderTitle;
    String talkName;
    String userId;

    // debug
    boolean debug = true;
    String thisCurrentOrder;


	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.e_materials_order_parallel_sessions);
	    
	    // Current orders are cleared on every creation, so picks left from an earlier visit to
	    // this screen are not carried into the new one.
	    DatabaseHelper db1 = new DatabaseHelper(this);
	    db1.resetCurrentOrders();
	 	db1.close();
	 	_appPrefs = new AppPreferences(getApplicationContext());
	 	// The numeric user id from preferences is kept as a string.
	 	userId = Integer.toString(_appPrefs.getUserId());
	 	
	    btnOrder = (Button)findViewById(R.id.btnOrder);
	    btnReset = (Button)findViewById(R.id.btnReset);
	    grid = (GridView)findViewById(R.id.grdCurrentSessions);
	    
	    LayoutInflater inflater = (LayoutInflater) getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		lytHeader = (RelativeLayout) findViewById(R.id.lytHeader);
		// The header layout is attached into lytHeader here, so this must run before the
		// findViewById calls below that look up the header's buttons and title.
		inflater.inflate(R.layout.header, lytHeader, true);
		btnLeft = (LinearLayout)findViewById(R.id.btnLeft);
		imgLeft = (ImageButton)findViewById(R.id.imgLeft);
		btnRight = (LinearLayout)findViewById(R.id.btnRight);
		imgRight = (ImageButton)findViewById(R.id.imgRight);
		txtHeaderTitle = (TextView) findViewById(R.id.txtHeaderTitle);
		txtHeaderTitle.setText("Order parallel sessions");

		
		// Returning true on ACTION_DOWN is what lets this listener receive the matching ACTION_UP.
		// Down shows the pressed back image; up navigates and restores the normal image.
		btnLeft.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean result = false;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					result = true;
					imgLeft.setBackgroundResource(R.drawable.edta_nav_back_pressed);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					result = true;
					// Opens the e-materials screen with a new intent; this activity is not
					// finished here.
					Intent myIntent = new Intent(getApplicationContext(), ActivityEmaterials.class);
					startActivity(myIntent);
					imgLeft.setBackgroundResource(R.drawable.edta_nav_back);
				}
				return result;
			}
		});

		btnRight.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean result = false;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					result = true;
					imgRight.setBackgroundResource(R.drawable.edta_nav_home_pressed);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					result = true;
					Intent myIntent = new Intent(getApplicationContext(), ActivityHome.class);
					startActivity(myIntent);
					imgRight.setBackgroundResource(R.drawable.edta_nav_home);
				}
				return result;
			}
		});

		// On release, asks the database whether any current orders exist. It opens the
		// confirmation dialog with "Close" and "Order" buttons only if there is at least one;
		// otherwise it shows a short message.
		btnOrder.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				boolean result = false;
				// on pressed
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					result = true;
				}
				// on release
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					
					result = true;
					
					
					DatabaseHelper db = new DatabaseHelper(ActivityEmaterialsOrderParallelSessions.this);
					boolean thereAreOrders = db.areThereCurrentOrders();
					db.close();

					if (thereAreOrders)
					{
						Log.d("EDTA", "Ordering.");
						showMessageOrder(ActivityEmaterialsOrderParallelSessions.this, true, "Close", "Order");
					}
					else
					{
						Utilities.Message(ActivityEmaterialsOrderParallelSessions.this, "You haven't selected any order.");
					}
					
					
				}
				return result;
			}

		});
		
		btnReset.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				boolean result = false;
				// on pressed
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					result = true;
				}
				// on release
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					
					result = true;
					
					// The progress dialog shown here is dismissed only in
					// ResetParallelGrid.onPostExecute, after the grid has been rebuilt.
					Utilities.showProgressDialog(ActivityEmaterialsOrderParallelSessions.this);
			    	new ResetParallelGrid().execute("");

				}
				return result;
			}

		});
	    	
		HandleCurrentSessions();

	}
	
	// -----------------------------------------------------------------------------------------------------------
 	// Fill the current sessions grid in EMaterials.
	// -----------------------------------------------------------------------------------------------------------
	 
	public void HandleCurrentSessions()
	{		
		
			try
			{
	
				DatabaseHelper Database = new DatabaseHelper(this);
				// The sessions are loaded from the database and wrapped in a new ArrayList before
				// being handed to the adapter.
				ArrayList<Sessions> sessions = new ArrayList<Sessions>(Database.getCurrentSessions());
				EmatParallelSessionsAdapter adapter = new EmatParallelSessionsAdapter(this, R.layout.list_item_emat_parallel_session, sessions);
				
				grid = (GridView)findViewById(R.id.grdCurrentSessions);
				
				grid.setAdapter(adapter);
				grid.invalidate();
				
				Database.close();
			
			}
			catch (Exception e)
			{
				// Any failure while loading is printed, and the grid keeps whatever adapter it
				// already had.
				e.printStackTrace();
			}

			
	}
	    
	    // -----------------------------------------------------------------------------------------------------------
	 	// Toggle the talk selection as order or not.
		// -----------------------------------------------------------------------------------------------------------
	    
	    public void TalkToOrder_onClick(View v)
	    {
	    	try
	    	{
		    	// the talk is kept in the tag of the item layout
	    		View lytTheTalkItem = (View)v.getParent().getParent();
				Talks talk = (Talks) lytTheTalkItem.getTag();
				int this_talk_id = talk.getTalk_id();
		    	
		     	DatabaseHelper DBHelper2 = new DatabaseHelper(this);
		     	// Membership is checked first and decides the toggle. For example, talk 12 not yet
		     	// in current orders is added; a second click finds it and removes it.
		     	boolean onMyCurrentOrders = DBHelper2.isItInCurrentOrders(this_talk_id);
		     	DBHelper2.close();
		     	
		     	DatabaseHelper Database = new DatabaseHelper(this);
		     	
		     	// add to or remove from the current orders accordingly
		     	if (!onMyCurrentOrders)
		     		Database.addToCurrentOrders(this_talk_id);
		     	else
		     		Database.removeFromCurrentOrders(this_talk_id);
		     			
		     	Database.close();    		
		    	
	    	}
	    	catch (Exception e) { e.printStackTrace(); }
	    }
	    
	    // -----------------------------------------------------------------------------------------------------------
	 	// Show a message.
		// -----------------------------------------------------------------------------------------------------------

	    
		public void showMessageOrder(Context context, boolean twoButtons, String button1Txt, String button2Txt)
		{
			// Builds a dialog whose text lists the title of every current order. Its second button
			// commits the order.
			final Dialog dialog = new Dialog(context, R.style.dialog_style);
			dialog.setContentView(R.layout.popup_order_message);
			
			
	    	TextView text = (TextView)dialog.findViewById(R.id.txtMessage);
	    	final Button btn1 = (Button)dialog.findViewById(R.id.btnMessage1);
	    	final Button btn2 = (Button)dialog.findViewById(R.id.btnMessage2);
	    	LinearLayout lytVerticalGrayLine = (LinearLayout)dialog.findViewById(R.id.lytVerticalGrayLine);
	    	
	    	String message="";
		 	DatabaseHelper db = new  DatabaseHelper(this);
		 	ArrayList<Order> CurrOrders = db.getAllCurrentOrders();
		 	db.close();
		 	
			// Each title is looked up by talk id through the first row getThatTalk returns. Titles
			// are joined with blank lines, so orders for talks "A" and "B" produce "A\n\nB\n\n".
			for (Order CurrOrder : CurrOrders)
			{
				int talkId = CurrOrder.getTalk_id();

				DatabaseHelper dbTalk = new DatabaseHelper(this);
				String talkTitle =  dbTalk.getThatTalk(talkId).get(0).getTitle();
				dbTalk.close();
				message = message + talkTitle + "\n\n";
			}	    		
	    	
	    	text.setText(message);
	    	btn1.setText(button1Txt);
	    	btn2.setText(button2Txt);
	    	
	    	// With twoButtons false, the second button and its divider are hidden; the one caller
	    	// in this class passes true.
	    	if (twoButtons == false)
	    	{
	    		lytVerticalGrayLine.setVisibility(View.GONE);
	    		btn2.setVisibility(View.GONE);
	    	}
	    						    	    	    	
	    	btn1.setOnTouchListener(new View.OnTouchListener() {
	    		  @Override
	    		  public boolean onTouch(View v, MotionEvent event) {
	    			  
	    			  boolean result = false;
	    		      int action = event.getAction();

	    		      // Down paints the button blue with white text and cancel restores white with
	    		      // black. Up only dismisses the dialog, leaving orders untouched.
	    		      if (action == MotionEvent.ACTION_DOWN) 
	    		      {
	    		    	  result = true;
	    		    	  btn1.setBackgroundColor(Color.parseColor("#0076be"));
	    		    	  btn1.setTextColor(Color.WHITE);
	    		      }
	    		      else if (action == MotionEvent.ACTION_CANCEL) 
	    		      {
	    		    	  btn1.setBackgroundColor(Color.WHITE);
	    		    	  btn1.setTextColor(Color.BLACK);
	    		      }
	    		      else if (action == MotionEvent.ACTION_UP)
	    		      {
	    		    	  result = true;
	    		    	  dialog.dismiss();
	    		      }
	    		      return result;
	    		  }
	    		  
	    		});
	    	
	    	btn2.setOnTouchListener(new View.OnTouchListener() {
	  		  @Override
	  		  public boolean onTouch(View v, MotionEvent event) {
	  			  
	  			  boolean result = false;
	  		      int action = event.getAction();

	  		      if (action == MotionEvent.ACTION_DOWN) 
	  		      {
	  		    	  result = true;
	  		    	  btn2.setBackgroundColor(Color.parseColor("#0076be"));
	  		    	  btn2.setTextColor(Color.WHITE);
	  		      }
	  		      else if (action == MotionEvent.ACTION_CANCEL) 
	  		      {
	  		    	  btn2.setBackgroundColor(Color.WHITE);
	  		    	  btn2.setTextColor(Color.BLACK);
	  		      }
	  		      else if (action == MotionEvent.ACTION_UP)
	  		      {
	  		    	  	result = true;
	  		    	
	  		    	  	// This progress dialog stays up until ResetParallelGrid finishes and
	  		    	  	// dismisses it.
	  		    	  	Utilities.showProgressDialog(ActivityEmaterialsOrderParallelSessions.this);
	  		    	  	
	  		    	  	
	  		    	  	DatabaseHelper db = new  DatabaseHelper(ActivityEmaterialsOrderParallelSessions.this);
	  			 		ArrayList<Order> CurrOrders = db.getAllCurrentOrders();
	  			 		db.close();
	  			 		
	  			 		orderCounter = CurrOrders.size(); // keep the number of orders

	  			 		// Each current order is moved: one helper adds the talk to orders and
	  			 		// another removes it from current orders. Both are closed before the next
	  			 		// talk.
	  			 		for (Order CurrOrder : CurrOrders)
	  			 		{
	  			 			DatabaseHelper db1 = new DatabaseHelper(ActivityEmaterialsOrderParallelSessions.this);
	  									 			
	  			 			DatabaseHelper db2 = new DatabaseHelper(ActivityEmaterialsOrderParallelSessions.this);
	  			 			
	  			 			int talkId = CurrOrder.getTalk_id();
	  			 			db1.addToOrders(talkId);
	  			 			db2.removeFromCurrentOrders(talkId);

	  			 			db1.close();
	  			 			db2.close();
	  			 			
	  			 		} 
	  			 		
	  			 		
	  			 			  			 		
	  			 		dialog.dismiss();
	  			 		
	  			 		// Runs after the dialog is dismissed. It clears any current orders still
	  			 		// left and redraws the grid from the database.
	  			 		new ResetParallelGrid().execute("");	  			 		
	  			 		
	  			 		
	  		    	  }
	  		      return result;
	  		  }
	  		  
	  		});
				   
			   	dialog.show(); 
		}
		
		
		/**
		 * The string argument is not read, and the "Executed" result is not used by onPostExecute.
		 * The task exists to run the reset off the main thread and then refresh the grid.
		 */
		private class ResetParallelGrid extends AsyncTask<String, Void, String> {

    	    //Before running code in separate thread
    	    @Override
    	    protected void onPreExecute() {
    	    }
    	    @Override
    	    protected String doInBackground(String... params) {
    		

				DatabaseHelper db = new  DatabaseHelper(ActivityEmaterialsOrderParallelSessions.this);
				// Empties the whole current-orders table, not just the rows shown in the grid.
				db.resetCurrentOrders();
				db.close();

    	    	    	   	   	    	
    	    	    	
    	    	return "Executed";
    	    }

    	    /* 
    	       Called on the main thread after doInBackground; rebuilds the grid
    	       and hides the progress dialog.
	        */
    	    @Override
    	    protected void onPostExecute(String result) {	    	    	
    	    		
    	    	    		 		
		 		DatabaseHelper Database = new DatabaseHelper(ActivityEmaterialsOrderParallelSessions.this);
				ArrayList<Sessions> sessions = new ArrayList<Sessions>(Database.getCurrentSessions());
				
				EmatParallelSessionsAdapter adapter = new EmatParallelSessionsAdapter(ActivityEmaterialsOrderParallelSessions.this, R.layout.list_item_emat_parallel_session, sessions);
				
				// The old adapter is detached before the new one is set, so the grid is rebuilt
				// from the freshly loaded sessions.
				grid.setAdapter(null);

				grid.setAdapter(adapter);
				grid.invalidate();
				
				Database.close();
	    	    		
	    	    	// Closes the progress dialog opened either by the Reset button or by
	    	    	// confirming the order.
	    	    	Utilities.dismissProgressDialog();	  			 		
    	    	
    	    }
    	    @Override
    	    protected void onProgressUpdate(Void... values) {
    	    }
		}

	    		 
}
