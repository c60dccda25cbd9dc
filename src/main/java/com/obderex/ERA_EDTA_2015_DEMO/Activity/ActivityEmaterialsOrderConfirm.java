/*
 * Confirms one talk: it shows the talk's title and speaker from the intent and database, then
 * walks the user through a chain of dialogs. Pressing the confirm button shows the progress
 * dialog, and releasing it opens a Cancel/Continue prompt. Continue opens a result message whose
 * close button moves the talk from orders into the library and opens the review screen. The
 * progress dialog stays up across that chain and is closed by Cancel or by the result message's
 * close button, and talk_id and order_id, set in onCreate, are what that final write uses.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.TextView;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.AppPreferences;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.Utilities;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Speakers;
import com.obderex.ERA_EDTA_2015_DEMO.R;

import java.util.ArrayList;

public class ActivityEmaterialsOrderConfirm extends Activity {
	
	Button btnConfirm;
	
	/**
	 * Filled from the intent in onCreate and read later by the result dialog's close handler when
	 * the library row is written.
	 */
	int talk_id, speaker_id, order_id;
	
	String speakerFullName, talkId, title;
	
	private LinearLayout btnLeft;
	private ImageButton imgLeft;
	private LinearLayout btnRight;
	private ImageButton imgRight;
	
	private RelativeLayout lytHeader;
	
	private TextView txtHeaderTitle;
	
	private AppPreferences _appPrefs;
	
	boolean thereWasInternet;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e_materials_order_confirmation);
		
		Intent intent = getIntent();
		_appPrefs = new AppPreferences(getApplicationContext());
				
		// getExtras must not be null here, or this line throws. A key that is absent reads as 0
		// for these ints and as null for the title.
		talk_id = intent.getExtras().getInt("talk_id");
		speaker_id = intent.getExtras().getInt("speaker_id");
		
		order_id = intent.getExtras().getInt("order_id");
	
		// The title comes straight from the intent, not from the database.
		title = intent.getExtras().getString("title");
			
		talkId = Integer.toString(talk_id);
		
		btnConfirm = (Button) findViewById(R.id.btnConfirm);
			
		TextView txtTalkTitle = (TextView) findViewById(R.id.txtTalkTitle);
		TextView txtSpeaker = (TextView) findViewById(R.id.txtSpeaker);
		
		DatabaseHelper db = new DatabaseHelper(this);
		
		// Only the first matching speaker is used. With no match, speakerFullName stays null and
		// the speaker text is left empty.
		ArrayList<Speakers> Speaker = db.getThatSpeaker(speaker_id);
		
		if(!Speaker.isEmpty()) {
			
			// Last name comes first: a last_name of "B" and a name of "A" give "B A".
			speakerFullName = Speaker.get(0).getLast_name() + " " + Speaker.get(0).getName();
		}
		
		// The helper is closed right after the single lookup; nothing else in onCreate reads the
		// database.
		db.close();
	
		txtSpeaker.setText(speakerFullName);	
	
		txtTalkTitle.setText(title);
				
		LayoutInflater inflater = (LayoutInflater) this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
        // =========================================================
        // ============ Handling Header here =======================
        // =========================================================
        lytHeader = (RelativeLayout) findViewById(R.id.lytHeader);
        
        inflater.inflate(R.layout.header, lytHeader, true);
        
        btnLeft = (LinearLayout) findViewById(R.id.btnLeft);
        imgLeft = (ImageButton) findViewById(R.id.imgLeft);
        btnRight = (LinearLayout) findViewById(R.id.btnRight);
        imgRight = (ImageButton) findViewById(R.id.imgRight);		
        txtHeaderTitle = (TextView) findViewById(R.id.txtHeaderTitle);
        
        txtHeaderTitle.setText("Order confirmation");

        btnLeft.setOnTouchListener(new View.OnTouchListener() {

      		 @Override
      		 public boolean onTouch(View v, MotionEvent event) {
      			 
      			 boolean touchHandled = false;
      			 
      			 if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
      					 						
      				imgLeft.setBackgroundResource(R.drawable.edta_nav_back_pressed);	      				
      				 
      				touchHandled = true;	      				
      				 
      			 } else if(event.getAction() == android.view.MotionEvent.ACTION_UP) {
      			
						// The review screen is started with no extras.
						Intent intent = new Intent(getApplicationContext(), ActivityEmaterialsOrderReview.class);			
					
						startActivity(intent);      				
      				
      				imgLeft.setBackgroundResource(R.drawable.edta_nav_back);
      				 
      				touchHandled = true;
      			 }
      			 return touchHandled;
      		 }
      	 });
      	 
        btnRight.setOnTouchListener(new View.OnTouchListener() {

      		 @Override
      		 public boolean onTouch(View v, MotionEvent event) {
      			 
      			 boolean touchHandled = false;
      			 
      			 if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
      					 						
      				imgRight.setBackgroundResource(R.drawable.edta_nav_home_pressed);	      				
      				 
      				touchHandled = true;	      				
      				 
      			 } else if(event.getAction() == android.view.MotionEvent.ACTION_UP) {
      		    			
						// Going home leaves the order unconfirmed; only the result message's close
						// button writes to the database.
						Intent	intent = new Intent(getApplicationContext(), ActivityHome.class);
					
						startActivity(intent);      				
      				
      				imgRight.setBackgroundResource(R.drawable.edta_nav_home);	      				
      				 
      				touchHandled = true;
      			 }
      			 return touchHandled;
      		 }
      	 });
        
		btnConfirm.setOnTouchListener(new View.OnTouchListener() {

   		 @Override
   		 public boolean onTouch(View v, MotionEvent event) {
   			 
   			 boolean touchHandled = false;
   			 
   			 // The progress dialog goes up on press, before any confirmation, and stays behind the
   			 // prompt opened on release.
   			 if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
   					 						
   				 Utilities.showProgressDialog(ActivityEmaterialsOrderConfirm.this);
   				 
   				 touchHandled = true;	      				
   				 
   			
   			 } else if(event.getAction() == android.view.MotionEvent.ACTION_UP) {
   			
   				// Cancel becomes btn1 and Continue becomes btn2 in showConfirmationMessage.
   				showConfirmationMessage(ActivityEmaterialsOrderConfirm.this, "Are you sure that you want to confirm this order?",
   						true, "Cancel", "Continue");
   				 
   				touchHandled = true;
   			 }
   			 return touchHandled;
   		 }
   	 });		
	}
	
	/**
	 * Result dialog. The order is written only in this close-button handler: the talk is added to
	 * the library with its order_id, removed from orders, and the review screen opens. The back key
	 * and a tap outside do not close it, so the close button always runs.
	 */
	public void Message(Context context, String message) {
		final Dialog dialog = new Dialog(context, R.style.dialog_style);
		dialog.setContentView(R.layout.alert_message);
		dialog.setCancelable(false);
		// ========= TextView =========== //
		TextView text = (TextView) dialog.findViewById(R.id.txtMessage);
		text.setText(message);
		Button dialogButton = (Button) dialog.findViewById(R.id.btnCloseThisMessage);
		dialogButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					
					// START: including the handling of the old order stuff and putting it into library
					DatabaseHelper db1 = new DatabaseHelper(ActivityEmaterialsOrderConfirm.this);
					DatabaseHelper db2 = new DatabaseHelper(ActivityEmaterialsOrderConfirm.this);
					
					// The library row is written before the order is removed, both keyed by
					// talk_id. A failure in the delete then leaves the talk in both tables rather
					// than in neither.
					db1.addToLibrary(talk_id, order_id);
					db2.deleteFromOrders(talk_id);
					
					// Each helper is closed once its single call is done.
					db1.close();
					db2.close();
					// END: including the handling of the old order stuff and putting it into library
					
				Intent intent = new Intent(getApplicationContext(), ActivityEmaterialsOrderReview.class);			
				
				// The review screen starts before the dialogs close. The progress dialog shown on
				// the confirm press ends here on the Continue path.
				startActivity(intent);
												
				Utilities.dismissProgressDialog();
				dialog.dismiss();
			}
		});
		dialog.show();		
	}
	
	/**
	 * With twoButtons false, btn2 and the divider are hidden, leaving one button. btn1 closes this
	 * dialog and the progress dialog; btn2 opens the result message. Only these buttons close it,
	 * so the progress dialog behind it never stays alone.
	 */
	public void showConfirmationMessage(Context context, String message, boolean twoButtons, String button1Txt, String button2Txt) {
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        dialog.setContentView(R.layout.popup_message);
        dialog.setCancelable(false);
        TextView text = (TextView) dialog.findViewById(R.id.txtMessage);
        
        final Button btn1 = (Button) dialog.findViewById(R.id.btnMessage1);
        final Button btn2 = (Button) dialog.findViewById(R.id.btnMessage2);
        
        LinearLayout lytVerticalGrayLine = (LinearLayout) dialog.findViewById(R.id.lytVerticalGrayLine);
        
        text.setText(message);
        btn1.setText(button1Txt);
        btn2.setText(button2Txt);
        
        // With twoButtons true, both buttons and the divider keep the visibility set in the
        // layout.
        if(!twoButtons) {
        	
        	lytVerticalGrayLine.setVisibility(View.GONE);
        	btn2.setVisibility(View.GONE);
        }
        
        btn1.setOnTouchListener(new View.OnTouchListener() {

   		 @Override
   		 public boolean onTouch(View v, MotionEvent event) {
   			 
   			 boolean touchHandled = false;
   			 
   			 if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
   					 						
   				// Pressed look: blue background with white text. It is reset only on
   				// ACTION_CANCEL; on ACTION_UP the dialog closes instead.
   				btn1.setBackgroundColor(Color.parseColor("#0076be"));
   				btn1.setTextColor(Color.WHITE);
  					
   				touchHandled = true;	      				
   				 
   			 } else if(event.getAction() == MotionEvent.ACTION_CANCEL){
   				 
   				btn1.setBackgroundColor(Color.WHITE);
   				btn1.setTextColor(Color.BLACK);
   				 
   			 }else if(event.getAction() == android.view.MotionEvent.ACTION_UP) {
   			
				// Cancel also closes the progress dialog shown by the confirm press, so nothing is
				// left over the screen.
				Utilities.dismissProgressDialog();
				dialog.dismiss();											
      				 
				touchHandled = true;
   			 }
   			 return touchHandled;
   		 }
   	 });
   	 
        // When twoButtons is false, btn2 still gets this listener, but a view set to GONE receives
        // no touches.
        btn2.setOnTouchListener(new View.OnTouchListener() {

      		 @Override
      		 public boolean onTouch(View v, MotionEvent event) {
      			 
      			 boolean touchHandled = false;
      			 
      			 if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
      					 						
      				btn2.setBackgroundColor(Color.parseColor("#0076be"));
      				btn2.setTextColor(Color.WHITE);
     					
      				touchHandled = true;	      				
      				 
      			 } else if(event.getAction() == MotionEvent.ACTION_CANCEL){
      				 
      				btn2.setBackgroundColor(Color.WHITE);
      				btn2.setTextColor(Color.BLACK);
      				 
      			 }else if(event.getAction() == android.view.MotionEvent.ACTION_UP) {
      			
    			// The result message is shown before this prompt is dismissed. The progress dialog
    			// stays up until the message's close button is tapped.
    			Message(ActivityEmaterialsOrderConfirm.this, "1 presentation was confirmed and added to your library.");
    			
  				dialog.dismiss();
        						      				 
  				touchHandled = true;
      			 }
      			 return touchHandled;
      		 }
      	 });
       
   	 dialog.show();
    }
}
