/*
 * Shows an information page whose two paragraphs are built from styled text pieces, inside the
 * shared header layout. The header's back button returns to ActivitySponsoredServices, and its
 * right button is hidden. Releasing a touch on goToSite opens a two-button dialog. Close dismisses
 * the dialog, and Continue starts ActivityShireKnowledgeExchangeSite and then dismisses it.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obderex.ERA_EDTA_2015_DEMO.R;

public class ActivityShireKnowledgeExchange extends Activity{
	private TextView txtHeaderTitle;
	private LinearLayout btnLeft, btnRight;
	private ImageButton imgLeft;
	private RelativeLayout lytHeader;
	TextView txtKE1, txtKE2, goToSite;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shire_knowledge_exchange);
		
		txtKE1 = (TextView)findViewById(R.id.txtKE1);
		txtKE2 = (TextView)findViewById(R.id.txtKE2);
		
		// The header is inflated into lytHeader before the header views below are looked up,
		// because they belong to that layout.
		LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		lytHeader = (RelativeLayout)findViewById(R.id.lytHeader);
		inflater.inflate(R.layout.header, lytHeader, true);
	    
		btnLeft = (LinearLayout)findViewById(R.id.btnLeft);
		imgLeft = (ImageButton)findViewById(R.id.imgLeft);
		btnRight = (LinearLayout)findViewById(R.id.btnRight);
		txtHeaderTitle = (TextView)findViewById(R.id.txtHeaderTitle);
		goToSite = (TextView)findViewById(R.id.goToSite);
		
		txtHeaderTitle.setText("Shire Knowledge Exchange");
		btnLeft.setOnTouchListener(new View.OnTouchListener() {
    		public boolean onTouch(View v, MotionEvent event) {
    			boolean result = false;
    			if(event.getAction() == MotionEvent.ACTION_DOWN) {
    				imgLeft.setBackgroundResource(R.drawable.edta_nav_back_pressed);
    				result = true;
    			}
    			else if(event.getAction() == MotionEvent.ACTION_UP) { 
    	    		Intent i = new Intent(getApplicationContext(), ActivitySponsoredServices.class);
    	    		startActivity(i);
    	    		imgLeft.setBackgroundResource(R.drawable.edta_nav_back);
    	    		result = true;
    			}
    				return result;
    		}
    	});
		
		// GONE rather than INVISIBLE, so the hidden right button takes no space in the header.
		btnRight.setVisibility(View.GONE);
		
		// ACTION_DOWN returns true only so this view receives the later ACTION_UP, which shows the
		// prompt dialog.
		goToSite.setOnTouchListener(new View.OnTouchListener() {
    		public boolean onTouch(View v, MotionEvent event) {
    			boolean result = false;
    			if(event.getAction() == MotionEvent.ACTION_DOWN) {
    				result = true;
    			}
    			else if(event.getAction() == MotionEvent.ACTION_UP) { 

    				showMessage(ActivityShireKnowledgeExchange.this, "You are now entering the website for the Shire Knowledge Exchange, which is a Shire organised and funded event", true, "Close", "Continue");
    				result = true;

    			}
    				return result;
    		}
    	});
		
		// The sentence is split into three pieces so that only the middle piece gets styling.
		// TextUtils.concat keeps the spans of each piece in the joined text.
		SpannableString ke1 = new SpannableString("Have you registered for the ");
		SpannableString ke2 = new SpannableString("Shire Knowledge Exchange");
		SpannableString ke3 = new SpannableString(" conference this year?");
		
		// Both the colour span and the bold span cover the whole middle piece, from 0 to its
		// length, with no span flags.
		ke2.setSpan(new ForegroundColorSpan(0xFF4C2769), 0, ke2.length(), 0);
		ke2.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, ke2.length(), 0);
		
		txtKE1.setText(TextUtils.concat(ke1, ke2, ke3));
		
		SpannableString ke4 = new SpannableString("This live online scientific exchange will take place on ");
		SpannableString ke5 = new SpannableString("Friday 25 September from 11:00 to 13:00 CET (10:00 to 12:00 GMT+1)");
		SpannableString ke6 = new SpannableString(" and includes presentations from ");
		SpannableString ke7 = new SpannableString("Professor Alan Grey, Professor Maria Lind and Professor Paul Stone");
		SpannableString ke8 = new SpannableString(". Join the discussion either in one of the 10 (TBC) live meeting locations, or online from your own home or practice. Form more information, sign up now using the link below, or come and visit us in the Shire Hospitality Area and learn more.");
	
		// Only the pieces ke5 and ke7 are coloured and bolded, with the same colour constant as
		// above. ke4, ke6 and ke8 stay plain.
		ke5.setSpan(new ForegroundColorSpan(0xFF4C2769), 0, ke5.length(), 0);
		ke5.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, ke5.length(), 0);
		ke7.setSpan(new ForegroundColorSpan(0xFF4C2769), 0, ke7.length(), 0);
		ke7.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, ke7.length(), 0);
		
		txtKE2.setText(TextUtils.concat(ke4, ke5, ke6, ke7, ke8));
	}
	
	/**
	 * Builds a Dialog from popup_message using the given message and button labels. When
	 * showSecondButton is false, both the second button and the divider line are set to GONE,
	 * leaving only the first button.
	 */
	void showMessage(Context context, String message, boolean showSecondButton, String button1Txt, String button2Txt) 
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
        
        // Touch down gives the button pressed colours, and ACTION_CANCEL restores white and black
        // and returns false. ACTION_UP dismisses the dialog without restoring the colours.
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
        
        // Same pressed and cancel handling as the first button. On release it starts the site
        // activity before dismissing the dialog.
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
    				Intent i = new Intent(getApplicationContext(), ActivityShireKnowledgeExchangeSite.class);
    	    		startActivity(i);
    				dialog.dismiss();
    				result = true;
    			}
    				return result;
    		}
    	});
        
        dialog.show();
    } 
	
}
