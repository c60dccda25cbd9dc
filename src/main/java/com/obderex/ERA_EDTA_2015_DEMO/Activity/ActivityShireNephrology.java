/*
 * Shows a page with a back area leading to ActivitySponsoredServices and a goToSite link. Static
 * state decides whether the link shows a prompt dialog or opens ActivityShireNephrologySite
 * directly. Accepting the prompt changes that state and replays a stored synthetic ACTION_UP on
 * goToSite, so the site opens through the link's own listener. The synthetic event is created in
 * onCreate and recycled in onDestroy.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obderex.ERA_EDTA_2015_DEMO.R;

public class ActivityShireNephrology extends Activity {
	private LinearLayout lytBack;
	/**
	 * Static, so the value survives leaving and re-creating this screen within the same process.
	 * After the prompt is accepted once, later visits open the site without asking again.
	 */
	private static int messageNo = 0;
	/**
	 * A static boolean defaulting to false. It only chooses whether accepting the prompt sets
	 * messageNo to 1 or to 2, and both values open the site.
	 */
	private static boolean shireNephrologyregistered;
	private TextView goToSite;
	// synthetic ACTION_UP fed back to goToSite after the site prompt is accepted; recycled when the
	// screen is destroyed
	private MotionEvent motionEvent; 
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shire_nephrology);
		
		lytBack = (LinearLayout)findViewById(R.id.lytBack);
		goToSite = (TextView)findViewById(R.id.goToSite);
		// The event time is 100 ms after the down time, and the coordinates are 0,0. The goToSite
		// listener checks only the action, so these values do not affect the outcome.
		long downTime = SystemClock.uptimeMillis();
		long eventTime = SystemClock.uptimeMillis() + 100;
		float x = 0.0f;
		float y = 0.0f;
		int metaState = 0;
		motionEvent = MotionEvent.obtain(
		    downTime, 
		    eventTime, 
		    MotionEvent.ACTION_UP, 
		    x, 
		    y, 
		    metaState
		);
        
        // The pressed background is set on ACTION_DOWN. ACTION_UP logs, resets the background to
        // white and opens ActivitySponsoredServices.
        lytBack.setOnTouchListener(new View.OnTouchListener() {
	    	public boolean onTouch(View v, MotionEvent event) {
	    	boolean result = false;
	    	if(event.getAction() == MotionEvent.ACTION_DOWN) { 
	    		lytBack.setBackgroundResource(R.drawable.gradient_button_blue_pressed_left);
	    		result = true;
	    	}
	    	else if(event.getAction() == MotionEvent.ACTION_UP) { 
	    		Log.d("EDTA", "Going to SponsoredServices Activity.");
	    		final Intent intent = new Intent(getApplicationContext(), 
	    		    ActivitySponsoredServices.class);
	    		lytBack.setBackgroundColor(Color.WHITE);
	    		startActivity(intent);
	    		result = true;
	    	}
	    	return result;
	    	}
	    });
        
        // ACTION_DOWN returns true only so the listener also receives ACTION_UP, where messageNo
        // is tested.
        goToSite.setOnTouchListener(new View.OnTouchListener() {
    		public boolean onTouch(View v, MotionEvent event) {
    			boolean result = false;
    			if(event.getAction() == MotionEvent.ACTION_DOWN) {
    				result = true;
    			}
    			else if(event.getAction() == MotionEvent.ACTION_UP) {
    				// Only state 0 shows the prompt. States 1 and 2 open the site.
    				if(messageNo == 0){
						showMessage(ActivityShireNephrology.this,"You are now entering a Shire website which contains product promotional material", true, "Close", "Continue");
    				}else{
    					startActivity(new Intent(getApplicationContext(), ActivityShireNephrologySite.class));
					}
    				result = true;
    			}    			
    				return result;
    		}
    	});
	}
	
	@Override
	protected void onDestroy() {
		// The stored event is returned to the MotionEvent pool once per onCreate, before the
		// activity finishes tearing down.
		motionEvent.recycle();
		super.onDestroy();
	}
	
	/**
	 * Same dialog layout and button handling as the prompt on the knowledge-exchange screen. The
	 * difference is that Continue works through messageNo and the replayed event instead of
	 * starting the site directly.
	 */
	public void showMessage(Context context, String message, boolean showSecondButton, String button1Txt, String button2Txt) 
    { 
        final Dialog dialog = new Dialog (context, R.style.dialog_style); 
        dialog.setContentView(R.layout.popup_message);
        TextView text = (TextView) dialog.findViewById(R.id.txtMessage);
    	final Button btn1 = (Button) dialog.findViewById(R.id.btnMessage1);
    	final Button btn2 = (Button) dialog.findViewById(R.id.btnMessage2);
    	LinearLayout lytVerticalGrayLine = (LinearLayout) dialog.findViewById(R.id.lytVerticalGrayLine); 
        text.setText(message);
        
        btn1.setText(button1Txt);
        btn2.setText(button2Txt);
        
        if (!showSecondButton) {
        	lytVerticalGrayLine.setVisibility(View.GONE);
        	btn2.setVisibility(View.GONE);
        }
        
        // The first button only dismisses the dialog, leaving messageNo at 0, so the next tap on
        // goToSite prompts again.
        btn1.setOnTouchListener(new View.OnTouchListener() {
    		public boolean onTouch(View v, MotionEvent event) {
    			boolean result = false;
    			if(event.getAction() == MotionEvent.ACTION_DOWN) {
    				btn1.setBackgroundColor(Color.parseColor("#0076be"));
    				btn1.setTextColor(Color.WHITE);
    				result = true;
    			} 
    			else if(event.getAction() == MotionEvent.ACTION_CANCEL) {
    				btn1.setBackgroundColor(Color.WHITE);
    				btn1.setTextColor(Color.BLACK);
    				result = false;
    				
    			}
    			else if(event.getAction() == MotionEvent.ACTION_UP) { 
    				dialog.dismiss();
    				result = true;

    			}
    				return result;
    		}
    	});
        
        btn2.setOnTouchListener(new View.OnTouchListener() {
    		public boolean onTouch(View v, MotionEvent event) {
    			boolean result = false;
    			if(event.getAction() == MotionEvent.ACTION_DOWN) {
    				btn2.setBackgroundColor(Color.parseColor("#0076be"));
    				btn2.setTextColor(Color.WHITE);
    				result = true;
    			}    			
    			else if(event.getAction() == MotionEvent.ACTION_CANCEL) {
    				btn2.setBackgroundColor(Color.WHITE);
    				btn2.setTextColor(Color.BLACK);
    				result = false;
    				
    			}
    			else if(event.getAction() == MotionEvent.ACTION_UP) {
	    			// messageNo is changed before the event is dispatched. The replayed ACTION_UP
	    			// then opens the site instead of the prompt again; the dialog is dismissed last.
	    			if(messageNo == 0) {

	    				// Trace: with messageNo at 0, Continue sets it to 2 (or 1) and dispatches
	    				// the stored ACTION_UP to goToSite. Its listener sees a nonzero value and
	    				// starts ActivityShireNephrologySite.
	    				if(shireNephrologyregistered){

	    					messageNo = 1;
	    					goToSite.dispatchTouchEvent(motionEvent);
	    					
	    				}else{
	    					messageNo = 2;

	    					goToSite.dispatchTouchEvent(motionEvent);
	    				}
	    			}
    				// The dialog is dismissed even when messageNo was already nonzero and nothing
    				// was dispatched.
    				dialog.dismiss();
    				result = true;
    			}
    				return result;
    		}
    	});
        
        dialog.show();
	
    } 
}
