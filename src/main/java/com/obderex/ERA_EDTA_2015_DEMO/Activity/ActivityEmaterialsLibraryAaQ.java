/*
 * Shows the ask-a-question screen on top of the library screen's setup. It inherits the library
 * activity, lets its onCreate run, then swaps in its own layout and header. The header's back and
 * home buttons start the library and home screens. Touches on the question area hide the soft
 * keyboard and drop the text field's focus through this class's own onTouch.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obderex.ERA_EDTA_2015_DEMO.R;

public class ActivityEmaterialsLibraryAaQ extends ActivityEmaterialsLibrary implements View.OnTouchListener{

	/**
	 * These header fields are separate from the parent's private fields of the same names, whose
	 * views belong to the layout that is replaced in onCreate.
	 */
	private LinearLayout btnLeft;
	private ImageButton imgLeft;
	private LinearLayout btnRight;
	private ImageButton imgRight;
	
	private RelativeLayout lytHeader;
	
	private LinearLayout lytAskAQuestion;
	private EditText editText;
	private InputMethodManager imm;
	
	private TextView txtHeaderTitle;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs the whole library setup first: its layout and header, the progress dialog and the
		// library table read, which also dismisses that dialog. Only after that does this screen's
		// layout replace it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e_materials_library_ask_a_question);
		
		lytAskAQuestion = (LinearLayout) findViewById(R.id.lytAskAQuestion);
		editText = (EditText) findViewById(R.id.editText);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		lytAskAQuestion.setOnTouchListener(this);
		// The text field cannot take focus, so touching it does not raise the keyboard.
		editText.setFocusable(false);
		
		LayoutInflater inflater = (LayoutInflater) this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
        // =========================================================
        // ============ Handling Header here =======================
        // =========================================================
        lytHeader = (RelativeLayout) findViewById(R.id.lytHeader);
        
        // The header must be inflated again because the one the parent built belonged to the
        // layout that setContentView just replaced.
        inflater.inflate(R.layout.header, lytHeader, true);
        
        btnLeft = (LinearLayout) findViewById(R.id.btnLeft);
        imgLeft = (ImageButton) findViewById(R.id.imgLeft);
        btnRight = (LinearLayout) findViewById(R.id.btnRight);
        imgRight = (ImageButton) findViewById(R.id.imgRight);		
        
        txtHeaderTitle = (TextView) findViewById(R.id.txtHeaderTitle);
        
        txtHeaderTitle.setText("Ask a question");

        btnLeft.setOnTouchListener(new View.OnTouchListener() {

      		 @Override
      		 public boolean onTouch(View v, MotionEvent event) {
      			 
      			 boolean touchHandled = false;
      			 
      			 // Returning true on ACTION_DOWN keeps the rest of the gesture, including
      			 // ACTION_UP, coming to this listener. The pressed image stays until the finger
      			 // lifts.
      			 if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
      					 						
      				imgLeft.setBackgroundResource(R.drawable.edta_nav_back_pressed);	      				
      				 
      				touchHandled = true;	      				
      				 
      			 } else if(event.getAction() == android.view.MotionEvent.ACTION_UP) {
      			
						Intent intent = new Intent(getApplicationContext(), ActivityEmaterialsLibrary.class);			
					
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
      		    			
						Intent	intent = new Intent(getApplicationContext(), ActivityHome.class);
					
						startActivity(intent);      				
      				
      				imgRight.setBackgroundResource(R.drawable.edta_nav_home);	      				
      				 
      				touchHandled = true;
      			 }
      			 return touchHandled;
      		 }
      	 });
	}
	        
	@Override
	public boolean onTouch(View v, MotionEvent event) {	
		
		boolean touchHandled = false;		
		
		// Only touches on the question area are consumed; any other view passed here gets false
		// back.
		if (v == lytAskAQuestion) {			

			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			// The text field's window token picks the window whose keyboard is hidden, and flag 0
			// adds no extra conditions.
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			
			editText.clearFocus();
		
			touchHandled = true;
		}
		return touchHandled;
	}
}
