/*
 * Lets the user review pending e-material orders, pick which talks go into the current
 * library-order selection, and confirm that selection. onCreate clears the selection, wires the
 * header, Order and Reset buttons, then calls HandleOfflineOrderItems to drop orders for talks
 * already in the library and fill the grdOrders grid. Confirming goes through two dialogs:
 * showConfirmationMessage asks first, and its Continue button opens showMessageOrder, whose button
 * moves every selected order into the library. ResetLibraryOrders then clears the selection off
 * the UI thread and reloads the grid on it. Each database step opens its own DatabaseHelper and
 * closes it straight after use.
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
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obderex.ERA_EDTA_2015_DEMO.Adapter.OrdersAdapter;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.AppPreferences;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.Utilities;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Order;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Talks;
import com.obderex.ERA_EDTA_2015_DEMO.R;

import java.util.ArrayList;

public class ActivityEmaterialsOrderReview extends Activity {
	
	private ImageButton imgLeft, imgRight;
	
	private LinearLayout btnLeft, btnRight;
	
	private RelativeLayout lytHeader;
	
	private TextView txtHeaderTitle;
	
	private int talk_id;
	
	String talkName;
	
	/**
	 * Set to the number of library orders moved in the last confirmation, just before they are
	 * moved.
	 */
	int orderCounter;
	
	Button btnOrder;
	
	Button btnReset;
	
	private String talkId = "";
	
	int availableEPoints, usedEPoints;
	
	TextView noAvailableEPoints, noUsedEPoints;
		
	GridView grid;
	
	String userId;
	
	private AppPreferences _appPrefs;
	
	boolean thereWasInternet;
	
	boolean debug=true;
	
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.e_materials_order_review);
        
        // Clears the library-order selection so each visit starts with no talk selected;
        // TalkToLibraryOrder_onClick builds it up again from the grid.
        DatabaseHelper db = new DatabaseHelper(this);
		db.resetLibraryOrders();
		db.close();
        
		noAvailableEPoints = (TextView) findViewById(R.id.noAvailableEPoints);
		
		noUsedEPoints = (TextView) findViewById(R.id.noUsedEPoints);
		
		_appPrefs = new AppPreferences(getApplicationContext());

		userId = Integer.toString(_appPrefs.getUserId());
		
		grid = (GridView) findViewById(R.id.grdCurrentSessions);
		
		btnOrder = (Button) findViewById(R.id.btnOrder);
		
		btnReset = (Button) findViewById(R.id.btnReset);
		
		LayoutInflater inflater = (LayoutInflater) getBaseContext()
    			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    	lytHeader = (RelativeLayout) findViewById(R.id.lytHeader);
        // Attaches the shared header layout to lytHeader. The findViewById calls for btnLeft,
        // imgLeft, btnRight, imgRight and txtHeaderTitle below only find those views after this
        // line.
        inflater.inflate(R.layout.header, lytHeader, true);
        
        btnLeft = (LinearLayout) findViewById(R.id.btnLeft);
        
        imgLeft = (ImageButton) findViewById(R.id.imgLeft);
        
        btnRight = (LinearLayout) findViewById(R.id.btnRight);
        
        imgRight = (ImageButton) findViewById(R.id.imgRight);
        
        txtHeaderTitle = (TextView) findViewById(R.id.txtHeaderTitle);
        
        txtHeaderTitle.setText("E-materials order review");
        
        // ACTION_DOWN shows the pressed image and returns true so this view keeps getting the
        // gesture, which is what lets the ACTION_UP branch run; there it opens ActivityEmaterials
        // and restores the normal image. Any other action returns false.
        btnLeft.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;

                if(event.getAction()==MotionEvent.ACTION_DOWN) {
                	
                	imgLeft.setBackgroundResource(R.drawable.edta_nav_back_pressed);
                	
                    result = true;

                } else if(event.getAction()==MotionEvent.ACTION_UP) {
                
                	Intent intent = new Intent(getApplicationContext(), ActivityEmaterials.class);
    				startActivity(intent);
    				
    				imgLeft.setBackgroundResource(R.drawable.edta_nav_back);
                		
                    result = true;

                }

                return result;
            }});
        
        // Same pattern as the back button, but ACTION_UP opens ActivityHome.
        btnRight.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;

                if(event.getAction()==MotionEvent.ACTION_DOWN) {
                	
                	imgRight.setBackgroundResource(R.drawable.edta_nav_home_pressed);
                	
                    result = true;

                } else if(event.getAction()==MotionEvent.ACTION_UP) {
                
                	Intent intent = new Intent(getApplicationContext(), ActivityHome.class);
    				startActivity(intent);
    				
    				imgRight.setBackgroundResource(R.drawable.edta_nav_home);
                		
                    result = true;

                }

                return result;
            }});
        
        // On release, reads whether any talk is in the library-order selection and opens the
        // confirmation dialog only then; with an empty selection it only shows a message and no
        // dialog opens.
        btnOrder.setOnTouchListener(new OnTouchListener() {

			@Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;
                
                DatabaseHelper DBHelper;
                
                if(event.getAction()==MotionEvent.ACTION_DOWN) {
                	 
                    result = true;
                    

                } else if(event.getAction()==MotionEvent.ACTION_UP) {
                	
                	boolean thereAreLibraryOrders;
                	
                	DBHelper = new DatabaseHelper(ActivityEmaterialsOrderReview.this);
                	
                	thereAreLibraryOrders = DBHelper.areThereLibraryOrders();
        			
        			DBHelper.close();
        			
        			if(thereAreLibraryOrders) {
        				
        				Log.d("EDTA", "Ordering.");
        				
        				showConfirmationMessage(ActivityEmaterialsOrderReview.this,
        					"Are you sure that you want to confirm this order?", true, "Cancel", "Continue");
        				
        			}else {
        				
        				Utilities.Message(ActivityEmaterialsOrderReview.this,
        					                    "You haven't selected any order.");
        				
        			}
                    result = true;
                    
                }
                
                return result;
            }
        });
        
        btnReset.setOnTouchListener(new OnTouchListener() {

			@Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;
                
                
                if(event.getAction()==MotionEvent.ACTION_DOWN) {

        			
                    result = true;
                    
                }else if(event.getAction()==MotionEvent.ACTION_UP) {

                	
                	// The progress dialog shown here is dismissed by
                	// ResetLibraryOrders.onPostExecute once the grid has been reloaded.
                	Utilities.showProgressDialog(ActivityEmaterialsOrderReview.this);
					
                	new ResetLibraryOrders().execute("");
                	
                    result = true;
                    
                } return result;
            }
        });

    	// Dismissed near the end of HandleOfflineOrderItems, after the grid has been filled.
    	Utilities.showProgressDialog(this);
    	HandleOfflineOrderItems();
 
    }


	/**
	 * Drops pending orders whose talk is already in the library, then shows the rest in the
	 * grdOrders grid. When areThereOrders is false, the grid is left without an adapter.
	 */
	public void HandleOfflineOrderItems () {
		
        try {
        	
        	boolean thereAreOrders;
        	
        	ArrayList<Order> allCurrentOrders;
        
        	Order order;

			DatabaseHelper DBHelper = new DatabaseHelper(this);
			 
			thereAreOrders = DBHelper.areThereOrders();
			 
			DBHelper.close();
	
			if(thereAreOrders) {
				 
				DatabaseHelper Database = new DatabaseHelper(this.getApplicationContext());

		    	allCurrentOrders = Database.getAllOrders();

		    	Database.close();
		    	
		    	// Example: orders for talks 5, 7 and 9 with talk 7 already in the library, so the
		    	// order for 7 is deleted and only 5 and 9 stay. Both helpers opened in an
		    	// iteration are closed at its end.
		    	for(int i = 0; i < allCurrentOrders.size(); i++) {
		    	
		    		order = allCurrentOrders.get(i);
		    		
		        	DatabaseHelper DBHelper1 = new DatabaseHelper(this.getApplicationContext());
		        	
		        	DatabaseHelper DBHelper2 = new DatabaseHelper(this.getApplicationContext());
		
		        	// Every order row for a talk already in the library is removed.
		        	boolean inLibrary = DBHelper1.isItInLibrary(order.getTalk_id());
		        	
		        	if(inLibrary) {		        			
		        		
		        		// Deletes by talk id, so every order row for that talk goes, not only the
		        		// one being looked at.
		        		DBHelper2.deleteFromOrders(order.getTalk_id());
		        	}
		        	
		        	DBHelper1.close();
		
		        	DBHelper2.close();
					
		    	}
				
		    	/*
		    	 * Recreate offline list after deletions.
		    	 */
		    	DatabaseHelper DatabaseUpdate = new DatabaseHelper(this.getApplicationContext());
		    	
		    	// The list read before the loop still holds the deleted rows, so it is read again
		    	// before it feeds the adapter.
		    	allCurrentOrders = DatabaseUpdate.getAllOrders();
		    	
		    	DatabaseUpdate.close();
		        
				// Looked up from grdOrders; the grid field set in onCreate refers to
				// grdCurrentSessions and is not used here.
				GridView grid = (GridView) findViewById(R.id.grdOrders);
		
				OrdersAdapter adapter = new OrdersAdapter(this, R.layout.list_item_ematerial_order,
		        		allCurrentOrders);
		
				grid.setAdapter(adapter);
		
				// Forces a redraw so the new adapter's items show at once.
				grid.invalidate();
			}
			
			thereWasInternet = true;
			Utilities.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Expects the clicked view's tag to hold an Order. It looks up that order's talk, uses the
	 * first row returned, and starts ActivityEmaterialsOrderConfirm with the talk id, title,
	 * speaker id and order id as extras. An empty talk list makes get(0) throw, and nothing here
	 * catches it.
	 */
	public void Confirm_OnClick (View v) {

    	Log.d("EDTA", "Order Confirm clicked");
    	
    	Order this_Order = (Order) v.getTag();
    	
    	DatabaseHelper Database = new DatabaseHelper(this);

    	ArrayList<Talks> thatTalk = Database.getThatTalk(this_Order.getTalk_id());
    	
    	Database.close();
    	
    	int ordId = this_Order.getOrder_id();
    	
		int tlkId = thatTalk.get(0).getTalk_id();
		
		String tlkTtl = thatTalk.get(0).getTitle();
		
		int tlkSpkId = thatTalk.get(0).getSpeaker_id();
    			
		Intent intent = new Intent(getApplicationContext(), ActivityEmaterialsOrderConfirm.class);
		
		intent.putExtra("talk_id", tlkId);
		intent.putExtra("title", tlkTtl);
		intent.putExtra("speaker_id", tlkSpkId);
		intent.putExtra("order_id", ordId);
		
		startActivity(intent);
    	
    }

	/**
	 * The Order comes from the tag of the clicked view's parent, so the view must sit directly
	 * inside the grid item that carries the tag. Each tap flips the talk in or out of the
	 * library-order selection, so two taps leave it as it was. Any exception, such as a parent
	 * with no Order tag, is caught and printed.
	 */
	public void TalkToLibraryOrder_onClick(View v) {
        
    	
    	try {
    		
    		DatabaseHelper DBHelper, DBHelper2;
    		
    		boolean onMyCurrentOrders;
    		
    		Order order;
    		
        	View talkItem = (View) v.getParent();
        	
    		order = (Order) talkItem.getTag();
    		
    		int this_talk_id = order.getTalk_id();
        	
			DBHelper2 = new DatabaseHelper(this);
			
			onMyCurrentOrders = DBHelper2.isItInLibraryOrders(this_talk_id);
		           	
			DBHelper = new DatabaseHelper(this);
			
			if (!(onMyCurrentOrders)) {
				
				Log.d("EDTA", "Added Talk to My Current Library Orders" );
				
				DBHelper.addToLibraryOrders(this_talk_id);
					
			}else {
				
				Log.d("EDTA", "Removed Talk from My Current Library Orders" );
				
				DBHelper.removeFromLibraryOrders(this_talk_id);
				
			}
			
			DBHelper.close();
			
			DBHelper2.close();
			
    	} catch(Exception e) {
    		
        	e.printStackTrace();
        	
        }
    	    	
    }
	
	/**
	 * Final step of the order flow. The message is built from the library orders before they are
	 * moved. The back key and a tap outside do not close it, so its button always moves them.
	 */
	public void showMessageOrder(final Context context, boolean twoButtons, String button1Txt, 
			String button2Txt) {
		
		final Dialog dialog = new Dialog(context, R.style.dialog_style);

        dialog.setContentView(R.layout.popup_library_order_message);
        dialog.setCancelable(false);
        
        TextView text = (TextView) dialog.findViewById(R.id.txtMessage);
        
        final Button btn1 = (Button) dialog.findViewById(R.id.btnMessage1);
             
        final Button btn2 = (Button) dialog.findViewById(R.id.btnMessage2);
        
        LinearLayout lytVerticalGrayLine = (LinearLayout) dialog.findViewById
        		(R.id.lytVerticalGrayLine);
        
        ArrayList<Order> LibOrders;
        
        DatabaseHelper db = new DatabaseHelper(this);
        
        LibOrders = db.getAllLibraryOrders();
        
        db.close();
        
        // Example: three selected talks give "3 presentations were confirmed ..." and "3 e-points
        // have been deducted", one e-point per presentation.
        String orderCount = String.valueOf(LibOrders.size());
        
        Log.d("EDTA", orderCount);
        
        String message = orderCount + " presentations were confirmed and added to your library. " + orderCount
        		+ " e-points have been deducted from your account.";
        
        text.setText(message);
        btn1.setText(button1Txt);
        btn2.setText(button2Txt);
 
        // showConfirmationMessage passes false, so only btn1, labelled "Continue", shows, and the
        // move below is the only way out of this dialog.
        if(!twoButtons) {
        	
        	lytVerticalGrayLine.setVisibility(View.GONE);
        	btn2.setVisibility(View.GONE);
        	
        }

        /*
         * Second button: closes the dialog.
         * */
        btn2.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;

                // ACTION_CANCEL puts the colours back and returns false; ACTION_UP leaves them as
                // they are because the dialog closes anyway.
                if(event.getAction()==MotionEvent.ACTION_DOWN) {

        			/*
        			 * While click happens, the blue background appears.
        			 * */
        			btn2.setBackgroundColor(Color.parseColor("#0076be"));
        			btn2.setTextColor(Color.WHITE);
        			
                    result = true;

                } else if(event.getAction()==MotionEvent.ACTION_CANCEL) {
                	
                	/*
                	 * Background returns to normal state.
                	 * */
                	btn2.setBackgroundColor(Color.WHITE);
                	btn2.setTextColor(Color.BLACK);
                	
                    result = false;

                } else if(event.getAction()==MotionEvent.ACTION_UP) {
                	
                	dialog.dismiss();
                		
                    result = true;

                }

                return result;
            }});
        
        /*
         * First button: moves the current library orders into the library.
         * */
        btn1.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;

                if(event.getAction()==MotionEvent.ACTION_DOWN) {

        			/*
        			 * While click happens, the blue background appears.
        			 * */
        			btn1.setBackgroundColor(Color.parseColor("#0076be"));
        			btn1.setTextColor(Color.WHITE);
        			
                    result = true;

                } else if(event.getAction()==MotionEvent.ACTION_CANCEL) {
                	
                	/*
                	 * Background returns to normal state.
                	 * */
                	btn1.setBackgroundColor(Color.WHITE);
                	btn1.setTextColor(Color.BLACK);
                	
                    result = false;

                } else if(event.getAction()==MotionEvent.ACTION_UP) {
                	
                	
                	// Left open here and dismissed by ResetLibraryOrders.onPostExecute after the
                	// grid reloads.
                	Utilities.showProgressDialog(context);
                	
                	DatabaseHelper db;
                	
					ArrayList<Order> CurrOrders;
					
					db = new DatabaseHelper(context); 	
					
					CurrOrders = db.getAllLibraryOrders();
					
					db.close();
					
					orderCounter = CurrOrders.size();

					// Each selected talk is added to the library with its order id, then removed
					// from the selection and from the orders table. Example: talks 4 and 8
					// selected give orderCounter 2, and both end in the library with no order rows
					// left.
					for(Order CurrOrder : CurrOrders) {
						
						DatabaseHelper db1, db2, db3;
						
						db1 = new DatabaseHelper(context);
						db2 = new DatabaseHelper(context);
						db3 = new DatabaseHelper(context);
						
						int talkId = CurrOrder.getTalk_id();
						
						int orderId = CurrOrder.getOrder_id();
						
						db1.addToLibrary(talkId, orderId);
						
						db2.removeFromLibraryOrders(talkId);

						db3.deleteFromOrders(talkId);
						
						db1.close();
						
						db2.close();
						
						db3.close();
						
					}
					
					dialog.dismiss();
					
					// Clears whatever is left of the selection and reloads the grid from the
					// orders table, which no longer holds the moved talks.
					new ResetLibraryOrders().execute("");
					
                    result = true;

                }

                return result;
            }});
        
        dialog.show();
		
	}
	
	/**
	 * Generic message dialog: btn1 closes it and btn2 goes on to showMessageOrder. With twoButtons
	 * false, btn2 and the divider are hidden, so only closing is possible.
	 */
	public void showConfirmationMessage(final Context context, String message, boolean twoButtons,
			String button1Txt, String button2Txt) {
		
		final Dialog dialog = new Dialog(context, R.style.dialog_style);
		
        dialog.setContentView(R.layout.popup_message);
        
        TextView text = (TextView) dialog.findViewById(R.id.txtMessage);
        
        final Button btn1 = (Button) dialog.findViewById(R.id.btnMessage1);
             
        final Button btn2 = (Button) dialog.findViewById(R.id.btnMessage2);
        
        LinearLayout lytVerticalGrayLine = (LinearLayout) dialog.findViewById(R.id.lytVerticalGrayLine);
         
        text.setText(message);
        btn1.setText(button1Txt);
        btn2.setText(button2Txt);
 
        if(!twoButtons) {
        	
        	lytVerticalGrayLine.setVisibility(View.GONE);
        	btn2.setVisibility(View.GONE);
        	
        }
        
        /*
         * Button CANCEL.
         * */
        btn1.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;
                
                if(event.getAction()==MotionEvent.ACTION_DOWN) {

        			/*
        			 * While click happens, the blue background appears.
        			 * */
        			btn1.setBackgroundColor(Color.parseColor("#0076be"));
        			btn1.setTextColor(Color.WHITE);
        			
                    result = true;

                } else if(event.getAction()==MotionEvent.ACTION_CANCEL) {
                	
                	/*
                	 * Background returns to normal state.
                	 * */
                	btn1.setBackgroundColor(Color.WHITE);
                	btn1.setTextColor(Color.BLACK);
                	
                    result = false;

                } else if(event.getAction()==MotionEvent.ACTION_UP) {
                	
                	// Closes any open progress dialog along with this one, so a cancelled order
                	// leaves no spinner behind.
                	Utilities.dismissProgressDialog();
                	
                	dialog.dismiss();
                	
                    result = true;

                }

                return result;
            }});
        
        /*
         * Button CONTINUE.
         * */
        btn2.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;
 
                if(event.getAction()==MotionEvent.ACTION_DOWN) {

        			/*
        			 * While click happens, the blue background appears.
        			 * */
        			btn2.setBackgroundColor(Color.parseColor("#0076be"));
        			btn2.setTextColor(Color.WHITE);
        			
                    result = true;

                } else if(event.getAction()==MotionEvent.ACTION_CANCEL) {
                	
                	/*
                	 * Background returns to normal state.
                	 * */
                	btn2.setBackgroundColor(Color.WHITE);
                	btn2.setTextColor(Color.BLACK);
                	
                    result = false;

                } else if(event.getAction()==MotionEvent.ACTION_UP) {
                	
                	// Opens the result dialog before this one closes, with a single button
                	// labelled "Continue" that performs the move.
                	showMessageOrder(ActivityEmaterialsOrderReview.this, false, "Continue", "Confirm");
                	
                	dialog.dismiss();
                	
                    result = true;

                }

                return result;
            }});
        
        dialog.show();
        
	}
	
	/**
	 * doInBackground clears the library-order selection off the UI thread; onPostExecute runs on
	 * the UI thread, reloads all orders into grdOrders and closes the progress dialog. The string
	 * argument is ignored, and the result is a fixed marker that onPostExecute does not read.
	 */
	private class ResetLibraryOrders extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			
			DatabaseHelper db = new DatabaseHelper(ActivityEmaterialsOrderReview.this);
			db.resetLibraryOrders();
			db.close();
			
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {
			
			DatabaseHelper DBHelper;
			
			ArrayList<Order> allMyCurrentOrders;
		
			DBHelper = new DatabaseHelper(getApplicationContext());
		
			// Unlike HandleOfflineOrderItems, this always sets a new adapter, so an empty orders
			// table leaves an empty grid instead of the old items.
			allMyCurrentOrders = DBHelper.getAllOrders();
			
			DBHelper.close();
		
			GridView grid = (GridView) findViewById(R.id.grdOrders);
		
			OrdersAdapter adapter = new OrdersAdapter(ActivityEmaterialsOrderReview.this, R.layout.list_item_ematerial_order,
					    allMyCurrentOrders);
		
			grid.setAdapter(adapter);
			
			grid.invalidate();
			
			Utilities.dismissProgressDialog();

		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}

}
