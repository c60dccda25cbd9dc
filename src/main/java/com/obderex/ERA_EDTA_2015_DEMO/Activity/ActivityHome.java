/*
 * Builds the home screen of the demo app. onCreate inflates the layout, finds each tile and gives
 * it a touch listener. Each listener swaps to a pressed image on ACTION_DOWN and acts on
 * ACTION_UP: it starts another activity, opens a menu through Utilities, or shows one of four
 * near-identical two-button dialogs built on the popup_message layout. Registration state read
 * from AppPreferences decides whether the first-run prompt appears and whether the e-materials
 * tile opens its screen or the registration prompt. The restart tile chains a progress dialog, a
 * confirmation dialog and the ResetTheApp background task, and that chain must end by dismissing
 * the progress dialog through Utilities. The Back and Home keys send the task to the background
 * instead of finishing this activity.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.AppPreferences;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.Utilities;
import com.obderex.ERA_EDTA_2015_DEMO.R;

public class ActivityHome extends Activity {
	
	private static View popup;
	public static int Width = 0;
	public static int Height = 0;
	/**
	 * Gray label color restored on the footer items (more info, Twitter) when a press ends; while
	 * pressed the label is black.
	 */
	static String color ="#909090";
	private ImageButton btnTheCongress,btnCongressProgramme,btnSpeakers,btnEmaterials;
	private ImageButton btnMyTimeline, btnMyCongress;
	private ImageButton btnExhibitors, btnNews,btnQandA,btnImgRestart;
	private LinearLayout btnMoreInfo,btnTwitter,btnResetTimes;
	private RelativeLayout lytForBanner;
	ProgressDialog progressDialog;
	
	/**
	 * Instance preferences object created in onCreate from the application context; it is used
	 * only for the first-run check, while other reads and writes in this class go through
	 * AppPreferences' static methods.
	 */
	AppPreferences _appPrefs;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home2_2);

        // When this activity is not the root of its task but was started by a launcher MAIN
        // intent, it finishes, so a launcher relaunch returns to the task already running instead
        // of stacking a second home screen on top of it.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {

                finish();
            }
        }
		
		_appPrefs = new AppPreferences(getApplicationContext());
		
		btnTheCongress = (ImageButton) findViewById(R.id.star1);
		btnCongressProgramme = (ImageButton) findViewById(R.id.btnCongressProgramme);
		btnSpeakers = (ImageButton) findViewById(R.id.btnSpeakers);
		btnEmaterials = (ImageButton) findViewById(R.id.btnEmaterials);
		btnMyTimeline = (ImageButton) findViewById(R.id.btnMyTimeline);
		btnMyCongress = (ImageButton) findViewById(R.id.btnMyCongress); 
		btnExhibitors = (ImageButton) findViewById(R.id.btnExhibitors);
		btnNews = (ImageButton) findViewById(R.id.btnNews);
		btnQandA = (ImageButton) findViewById(R.id.btnQandA);
		btnImgRestart = (ImageButton) findViewById(R.id.btnImgRestart);
		
		btnMoreInfo = (LinearLayout) findViewById(R.id.btnMoreInfo);
		btnTwitter = (LinearLayout) findViewById(R.id.btnTwitter); 
		btnResetTimes = (LinearLayout) findViewById(R.id.btnResetTimes);
				
		lytForBanner = (RelativeLayout) findViewById(R.id.lytForBanner);
		

			// First-run prompt. The shown flag is set after the check whether or not the user is
			// registered, so a registered user never sees the prompt and the check runs only while
			// the flag is still unset.
			if(!_appPrefs.isMessageShowedOnce()){
				if (!AppPreferences.getDemoUserRegistered()) {
					showRegistrationMessage(
							ActivityHome.this,
							"Please register to benefit from all app features, such as the e-material order service. " +
									"Certain features of the app are not available without registration.",
							true,
							"Register",
							"Close");
				}
				AppPreferences.setMessageShowed(true);
			}
		
		// Every tile listener in this method returns true for the actions it handles, so the
		// view's own onTouchEvent does not run for them and no click or long-click callbacks fire.
		// Actions a listener does not handle, such as ACTION_MOVE, return false and are left to
		// the view.
		btnCongressProgramme.setOnTouchListener(new OnTouchListener() {
			 

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				 
				if (event.getAction() == MotionEvent.ACTION_DOWN){
					btnCongressProgramme.setImageResource(R.drawable.edta1_programme_pressed);
				} else if(event.getAction() == MotionEvent.ACTION_UP){
					btnCongressProgramme.setImageResource(R.drawable.edta1_programme);
					Intent intent = new Intent(getApplicationContext(), ActivityCongressProgramme.class);
					startActivity(intent);
				}else{
					return false; }
				
				return true;
			}
		});
		
		// The speakers tile swaps no image on press. Its empty ACTION_DOWN branch still returns
		// true and consumes the press, and the screen opens only on ACTION_UP.
		btnSpeakers.setOnTouchListener(new OnTouchListener() {
			 

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				 
				if (event.getAction() == MotionEvent.ACTION_DOWN){
				} else if(event.getAction() == MotionEvent.ACTION_UP){
					btnSpeakers.setImageResource(R.drawable.edta1_speakers);
					Intent intent = new Intent(getApplicationContext(), ActivitySpeakers.class);
					startActivity(intent);
				}else{
					return false; }
				
				return true;
			}
		});

		btnNews.setOnTouchListener(new OnTouchListener() {
			 
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				 
				if (event.getAction() == MotionEvent.ACTION_DOWN){
					btnNews.setImageResource(R.drawable.edta1_news_pressed);
				} else if(event.getAction() == MotionEvent.ACTION_UP){
					btnNews.setImageResource(R.drawable.edta1_news);
					Intent intent = new Intent(getApplicationContext(), ActivityNews.class);
					startActivity(intent);
				}else{
					return false; }
				
				return true;
			}
		});
		
		
		// Q&A is opened from home with no session selected. The session extras are filled with 0,
		// empty strings and false, and from is set to home to mark where the screen was opened.
		btnQandA.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				 
				if (event.getAction() == MotionEvent.ACTION_DOWN){
					btnQandA.setImageResource(R.drawable.edta1_qa_pressed);
				} else if(event.getAction() == MotionEvent.ACTION_UP){
					btnQandA.setImageResource(R.drawable.edta1_qa);
					Intent intent = new Intent(getApplicationContext(), ActivityQandA.class);
					intent.putExtra("session_id", 0);
					intent.putExtra("talk_from", "");
					intent.putExtra("available_as_emat", false);
					intent.putExtra("available_as_ndt", false);
					intent.putExtra("speaker","");
					intent.putExtra("title","");
					intent.putExtra("session_name","");
					intent.putExtra("category_id",0);
					intent.putExtra("start_time","");
					intent.putExtra("end_time","");
					intent.putExtra("type","");
					intent.putExtra("from","home");
					intent.putExtra("link", "");
					intent.putExtra("room_id", 0);
					
					startActivity(intent);
				}else{
					return false; }
				return true;
			}
		});
		
		// E-materials are gated by registration. On release a registered demo user gets
		// ActivityEmaterials and anyone else gets the registration dialog. Registration is read at
		// each release, and the normal image is restored after either branch.
		btnEmaterials.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				 
				if (event.getAction() == MotionEvent.ACTION_DOWN){
					btnEmaterials.setImageResource(R.drawable.edta1_ematerials_pressed);
				} else if(event.getAction() == MotionEvent.ACTION_UP){
					if (AppPreferences.getDemoUserRegistered()) {
						Intent intent = new Intent(getApplicationContext(), ActivityEmaterials.class);
						startActivity(intent);
					} else {
						showRegistrationMessage(
								ActivityHome.this,
								"To use this service you are required to register with your badge barcode number.",
								true,
								"Register",
								"Close");
					}
					btnEmaterials.setImageResource(R.drawable.edta1_ematerials);
				}else{
					return false; }
				
				return true;
			}
		});
		
//		******************* Touch listener for the Shire.com BANNER
		lytForBanner.setOnTouchListener(new OnTouchListener()
		{
			// On release the banner shows a notice dialog. Here button 1 is Close and button 2 is
			// Continue, and only button 2 leads on to ActivityDotComShire.
			public boolean onTouch(View v, MotionEvent event){

				if (event.getAction() == MotionEvent.ACTION_DOWN){
				} else if(event.getAction() == MotionEvent.ACTION_UP){
					
					showShireDotComMessage(
							ActivityHome.this,
							"You are now entering a Shire website which contains product promotional material.",
							true,
							"Close",
							"Continue");
				}
				else return false;

				return true;
			}
		});
		
		btnTheCongress.setOnTouchListener(new OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
				} else if(event.getAction() == MotionEvent.ACTION_UP)
				{
					// The "congress" key selects which menu Utilities.showContextMenu builds. The
					// more-info footer passes "more_info" to the same helper. This tile shows no
					// pressed image.
					Utilities.showContextMenu(ActivityHome.this, "congress");
				}
				else return false;

				return true;
			}
		});
		
		btnMyTimeline.setOnTouchListener(new OnTouchListener() 
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Unlike the other tiles, this one also handles ACTION_CANCEL. It restores the
				// normal image when the gesture is taken away, for example by a parent view
				// intercepting it, and returns true.
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					btnMyTimeline.setImageResource(R.drawable.edta1_mytimeline_pressed);
				else if (event.getAction() == MotionEvent.ACTION_CANCEL)
					btnMyTimeline.setImageResource(R.drawable.edta1_mytimeline);
				else if(event.getAction() == MotionEvent.ACTION_UP)
				{
					btnMyTimeline.setImageResource(R.drawable.edta1_mytimeline);
					Intent intent = new Intent(getApplicationContext(), ActivityMyTimeline.class);
					startActivity(intent);
				}
				else return false;
				
				return true;
			}
		});
		
		btnMyCongress.setOnTouchListener(new OnTouchListener() 
		{	 
			public boolean onTouch(View v, MotionEvent event) 
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					btnMyCongress.setImageResource(R.drawable.edta1_mycongress_pressed);
				} else if(event.getAction() == MotionEvent.ACTION_UP)
				{
					btnMyCongress.setImageResource(R.drawable.edta1_mycongress);
					// Button 1 is Close and button 2 is OK here. showMyCongressMessage opens the
					// ActivityMyCongress preview only from button 2.
					showMyCongressMessage(
							ActivityHome.this,
							"My congress is a new module where you will se a dashboard about your congress activities. Open preview example.",
							true,
							"Close",
							"OK");
				}
				else return false;

				return true;
			}
		});
		
		btnMoreInfo.setOnTouchListener(new OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					// The footer items are LinearLayouts, so their icon and label are looked up by
					// id on each event. On press the icon background switches to the selected
					// drawable and the label turns black.
					ImageButton btnImgMoreInfo = (ImageButton) findViewById(R.id.btnImgMoreInfo);
					TextView btnTxtMoreInfo = (TextView) findViewById(R.id.btnTxtMoreInfo);
					btnImgMoreInfo.setBackgroundResource(R.drawable.m_more_info_selected);
					btnTxtMoreInfo.setTextColor(Color.BLACK);
				} else if(event.getAction() == MotionEvent.ACTION_UP){
					
					// The menu is requested before the icon and label are put back to their normal
					// drawable and the gray color field.
					Utilities.showContextMenu(ActivityHome.this, "more_info");
					
					ImageButton btnImgMoreInfo = (ImageButton) findViewById(R.id.btnImgMoreInfo);
					TextView btnTxtMoreInfo = (TextView) findViewById(R.id.btnTxtMoreInfo);
					btnImgMoreInfo.setBackgroundResource(R.drawable.m_more_info);
					btnTxtMoreInfo.setTextColor(Color.parseColor(color));
				}
				else return false;

				return true;
			}
		});
		
		btnExhibitors.setOnTouchListener(new OnTouchListener() 
		{	 
			public boolean onTouch(View v, MotionEvent event) 
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN){
					btnExhibitors.setImageResource(R.drawable.edta1_exhibitors_pressed);
				} else if(event.getAction() == MotionEvent.ACTION_UP){
					btnExhibitors.setImageResource(R.drawable.edta1_exhibitors);
					Intent intent = new Intent(getApplicationContext(), ActivityExhibitors.class);
					startActivity(intent);
				}
				else return false;

				return true;
			}
		});
		
		btnTwitter.setOnTouchListener(new OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					ImageButton btnImgTwitter = (ImageButton) findViewById(R.id.btnImgTwitter);
					TextView btnTxtTwitter = (TextView) findViewById(R.id.btnTxtTwitter);
					btnImgTwitter.setBackgroundResource(R.drawable.m_twitter_selected);
					btnTxtTwitter.setTextColor(Color.BLACK);
				} else if(event.getAction() == MotionEvent.ACTION_UP)
				{
					ImageButton btnImgTwitter = (ImageButton) findViewById(R.id.btnImgTwitter);
					TextView btnTxtTwitter = (TextView) findViewById(R.id.btnTxtTwitter);
					btnImgTwitter.setBackgroundResource(R.drawable.m_twitter);
					btnTxtTwitter.setTextColor(Color.parseColor(color));
					// On release this item only restores its icon and label, then shows a
					// Utilities message. It opens no other screen.
					Utilities.Message(ActivityHome.this, "#eraedta15 tweets will be shown here.");
				}
				else return false;

				return true;
			}
		});
		
		btnResetTimes.setOnTouchListener(new OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					// The progress dialog is shown on the press, before the user confirms. It is
					// closed by a cancelled press, by the No button of the restart dialog or by
					// ResetTheApp once the reset has finished.
					btnImgRestart.setImageResource(R.drawable.restart_demo_pressed);
					Utilities.showProgressDialog(ActivityHome.this);
				} else if(event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					// Without this branch, a cancelled press would leave the progress dialog from
					// ACTION_DOWN on screen with no confirmation dialog to close it.
					btnImgRestart.setImageResource(R.drawable.restart_demo);
					Utilities.dismissProgressDialog();
				} else if(event.getAction() == MotionEvent.ACTION_UP)
				{
					btnImgRestart.setImageResource(R.drawable.restart_demo);
					// Argument order matters: showTheRestartMessage runs the reset from button 1,
					// so "Yes" must stay first and "No" second.
					showTheRestartMessage(
							ActivityHome.this,
							"Restarting will delete all your previous activities. Are you sure you want to continue?",
							true,
							"Yes",
							"No");
				}
				else return false;

				return true;
			}
		});
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    boolean handled = false;
	    // Back calls closeApp only on the first key-down, with repeat count 0. Auto-repeats from a
	    // held key fall through to super.onKeyDown. Both handled keys set handled to true, so the
	    // default Back handling, which would finish this activity, does not run.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
	    {
	    	closeApp();
	        handled = true;
	    }
	    else if(keyCode == KeyEvent.KEYCODE_HOME)
	    {
	    	closeApp();
	    	handled = true;
	    }
	    else
	    {
	        handled = super.onKeyDown(keyCode, event);
	    }
	    return handled;
	}
	
	/**
	 * Builds a popup_message dialog themed with dialog_style. Button 1 only dismisses it, while
	 * button 2 starts ActivityDotComShire and then dismisses it. With twoButtons false, button 2
	 * and its divider are hidden, which leaves only the close path.
	 */
	public void showShireDotComMessage(Context context, String message, boolean twoButtons, String button1Txt, String button2Txt) {
		final Dialog dialog = new Dialog(context, R.style.dialog_style);
		dialog.setContentView(R.layout.popup_message);

		// Set the custom dialog layout components and logic
		final TextView text = (TextView) dialog.findViewById(R.id.txtMessage);
		final Button btn1 = (Button) dialog.findViewById(R.id.btnMessage1);
		final Button btn2 = (Button) dialog.findViewById(R.id.btnMessage2);
		final LinearLayout lytVerticalGrayLine = (LinearLayout) dialog.findViewById(R.id.lytVerticalGrayLine);
		
		text.setText(message);
		
		btn1.setText(button1Txt);
		btn2.setText(button2Txt);
		
		// If dialog has only one button to show
		if (twoButtons == false) {
			lytVerticalGrayLine.setVisibility(View.GONE);
			btn2.setVisibility(View.GONE);
		}
		
		// If the Button 2 was pressed
		btn2.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// If finger is on the button
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					// The pressed look is a blue background with white text. ACTION_CANCEL
					// restores white and black and returns false. After ACTION_UP no restore is
					// needed because the dialog is dismissed.
					btn2.setBackgroundColor(Color.parseColor("#0076be"));
					btn2.setTextColor(Color.WHITE);
				}
				else if (event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					btn2.setBackgroundColor(Color.WHITE);
					btn2.setTextColor(Color.BLACK);
					return false;
				}

				// If finger is lifted from the button
				else if(event.getAction() == MotionEvent.ACTION_UP){
					
					//making new activity
					Intent site = new Intent(getApplicationContext(), ActivityDotComShire.class);
					// The next activity is started before the dialog is dismissed, and both happen
					// on the same ACTION_UP.
					startActivity(site);
					
					// Close the dialog.
					dialog.dismiss();
				}
				else return false;

				return true;
			}
		});
		
		
		// If the Button 1 was pressed
		btn1.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// If finger is on the button
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					btn1.setBackgroundColor(Color.parseColor("#0076be"));
					btn1.setTextColor(Color.WHITE);
				}
				else if (event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					btn1.setBackgroundColor(Color.WHITE);
					btn1.setTextColor(Color.BLACK);
					return false;
				}

				// If finger is lifted from the button
				else if(event.getAction() == MotionEvent.ACTION_UP){
					Log.d("EDTA", "User said Close.");
					
					// Close the dialog and user goes nowhere.
					dialog.dismiss();
				}
				else return false;

				return true;
			}
		});

		dialog.show(); // Show the dialog
	}
	
	
	/**
	 * Same dialog pattern as the banner notice, with the roles swapped. Button 1 (Register, in
	 * both callers here) starts ActivityRegistrationDEMO, and button 2 (Close) only dismisses.
	 * Both callers pass twoButtons true, so both buttons show.
	 */
	public void showRegistrationMessage(Context context, String message, boolean twoButtons, String button1Txt, String button2Txt) {
		final Dialog dialog = new Dialog(context, R.style.dialog_style);
		dialog.setContentView(R.layout.popup_message);

		// Set the custom dialog layout components and logic
		final TextView text = (TextView) dialog.findViewById(R.id.txtMessage);
		final Button btn1 = (Button) dialog.findViewById(R.id.btnMessage1);
		final Button btn2 = (Button) dialog.findViewById(R.id.btnMessage2);
		final LinearLayout lytVerticalGrayLine = (LinearLayout) dialog.findViewById(R.id.lytVerticalGrayLine);
		
		text.setText(message);
		
		btn1.setText(button1Txt);
		btn2.setText(button2Txt);
		
		// If dialog has only one button to show
		if (twoButtons == false) {
			lytVerticalGrayLine.setVisibility(View.GONE);
			btn2.setVisibility(View.GONE);
		}
		
		// If the Button 1 was pressed
		btn1.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// If finger is on the button
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					btn1.setBackgroundColor(Color.parseColor("#0076be"));
					btn1.setTextColor(Color.WHITE);
				}
				else if (event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					btn1.setBackgroundColor(Color.WHITE);
					btn1.setTextColor(Color.BLACK);
					return false;
				}

				// If finger is lifted from the button
				else if(event.getAction() == MotionEvent.ACTION_UP){
					
					//making new activity
					Intent reg = new Intent(getApplicationContext(), ActivityRegistrationDEMO.class);
					// The e-materials tile reads registration status at each release, so any
					// status change made after this screen opens is seen on the next tap.
					startActivity(reg);
					
					// Close the dialog.
					dialog.dismiss();
				}
				else return false;

				return true;
			}
		});
		
		// If the Button 2 was pressed
		btn2.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// If finger is on the button
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					btn2.setBackgroundColor(Color.parseColor("#0076be"));
					btn2.setTextColor(Color.WHITE);
				}
				else if (event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					btn2.setBackgroundColor(Color.WHITE);
					btn2.setTextColor(Color.BLACK);
					return false;
				}

				// If finger is lifted from the button
				else if(event.getAction() == MotionEvent.ACTION_UP){
					Log.d("EDTA", "User said Close.");
					
					// Close the dialog and user goes nowhere.
					dialog.dismiss();
				}
				else return false;

				return true;
			}
		});

		dialog.show(); // Show the dialog
	}
	
	
	/**
	 * btn1 (Yes) runs the reset and btn2 (No) cancels it and closes the progress dialog. Only these
	 * buttons close it, so the progress dialog behind it never stays alone.
	 */
	public void showTheRestartMessage(Context context, String message, boolean twoButtons, String button1Txt, String button2Txt)
	{
		final Dialog dialog = new Dialog(context, R.style.dialog_style);
		dialog.setContentView(R.layout.popup_message);
		// Not cancelable, so Back or a touch outside cannot close it. Otherwise the progress
		// dialog opened by the restart tile would stay up with nothing to dismiss it.
		dialog.setCancelable(false);

		// Set the custom dialog layout components and logic
		final TextView text = (TextView) dialog.findViewById(R.id.txtMessage);
		final Button btn1 = (Button) dialog.findViewById(R.id.btnMessage1);
		final Button btn2 = (Button) dialog.findViewById(R.id.btnMessage2);
		final LinearLayout lytVerticalGrayLine = (LinearLayout) dialog.findViewById(R.id.lytVerticalGrayLine);
		
		text.setText(message);
		
		btn1.setText(button1Txt);
		btn2.setText(button2Txt);
		
		// If dialog has only one button to show
		if (twoButtons == false) {
			lytVerticalGrayLine.setVisibility(View.GONE);
			btn2.setVisibility(View.GONE);
		}
		
		// If the Button 1 was pressed
		btn1.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// If finger is on the button
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					btn1.setBackgroundColor(Color.parseColor("#0076be"));
					btn1.setTextColor(Color.WHITE);
				}
				else if (event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					btn1.setBackgroundColor(Color.WHITE);
					btn1.setTextColor(Color.BLACK);
					return false;
				}

				// If finger is lifted from the button
				else if(event.getAction() == MotionEvent.ACTION_UP){
					
					// The empty string argument is never read by doInBackground. This handler
					// leaves the progress dialog open because the task dismisses it in
					// onPostExecute once the reset has finished.
					new ResetTheApp().execute("");
					
					// Close the dialog.
					dialog.dismiss();
				}
				else return false;

				return true;
			}
		});
		
		// If the Button 2 was pressed
		btn2.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// If finger is on the button
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					btn2.setBackgroundColor(Color.parseColor("#0076be"));
					btn2.setTextColor(Color.WHITE);
				}
				else if (event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					btn2.setBackgroundColor(Color.WHITE);
					btn2.setTextColor(Color.BLACK);
					return false;
				}

				// If finger is lifted from the button
				else if(event.getAction() == MotionEvent.ACTION_UP){
					Log.d("EDTA", "User said Close.");
					
					// Close the dialog and user goes nowhere.
					dialog.dismiss();
					// Both dismissals are needed: one for this confirmation dialog and one for the
					// progress dialog opened on the restart tile's ACTION_DOWN.
					Utilities.dismissProgressDialog();
				}
				else return false;

				return true;
			}
		});

		dialog.show(); // Show the dialog
	}
	
	
	/**
	 * Same pattern as the other popup dialogs. Button 1 (Close) only dismisses, and button 2 (OK)
	 * opens ActivityMyCongress and then dismisses.
	 */
	public void showMyCongressMessage(Context context, String message, boolean twoButtons, String button1Txt, String button2Txt) {
		final Dialog dialog = new Dialog(context, R.style.dialog_style);
		dialog.setContentView(R.layout.popup_message);

		// Set the custom dialog layout components and logic
		final TextView text = (TextView) dialog.findViewById(R.id.txtMessage);
		final Button btn1 = (Button) dialog.findViewById(R.id.btnMessage1);
		final Button btn2 = (Button) dialog.findViewById(R.id.btnMessage2);
		final LinearLayout lytVerticalGrayLine = (LinearLayout) dialog.findViewById(R.id.lytVerticalGrayLine);
		
		text.setText(message);
		
		btn1.setText(button1Txt);
		btn2.setText(button2Txt);
		
		// If dialog has only one button to show
		if (twoButtons == false) {
			lytVerticalGrayLine.setVisibility(View.GONE);
			btn2.setVisibility(View.GONE);
		}
		
		// If the Button 2 was pressed
		btn2.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// If finger is on the button
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					btn2.setBackgroundColor(Color.parseColor("#0076be"));
					btn2.setTextColor(Color.WHITE);
				}
				else if (event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					btn2.setBackgroundColor(Color.WHITE);
					btn2.setTextColor(Color.BLACK);
					return false;
				}

				// If finger is lifted from the button
				else if(event.getAction() == MotionEvent.ACTION_UP){
					
					//making new activity
					Intent preview = new Intent(getApplicationContext(), ActivityMyCongress.class);
					startActivity(preview);
					
					// Close the dialog.
					dialog.dismiss();
				}
				else return false;

				return true;
			}
		});
		
		
		// If the Button 1 was pressed
		btn1.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// If finger is on the button
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					btn1.setBackgroundColor(Color.parseColor("#0076be"));
					btn1.setTextColor(Color.WHITE);
				}
				else if (event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					btn1.setBackgroundColor(Color.WHITE);
					btn1.setTextColor(Color.BLACK);
					return false;
				}

				// If finger is lifted from the button
				else if(event.getAction() == MotionEvent.ACTION_UP){
					Log.d("EDTA", "User said Close.");
					
					// Close the dialog and user goes nowhere.
					dialog.dismiss();
				}
				else return false;

				return true;
			}
		});

		dialog.show(); // Show the dialog
	}
	
	
	/**
	 * Showing the Twitter Pop Up and go to Twitter If click OK on that
	 * @param context
	 * @param message
	 */
	public void TwitterMessage(Context context, String message) {
		final Dialog dialog = new Dialog(context, R.style.dialog_style);
		dialog.setContentView(R.layout.alert_message);
		
		final TextView text = (TextView) dialog.findViewById(R.id.txtMessage);
		text.setText(message);
		
		// Set the OK button
		Button dialogButton = (Button) dialog.findViewById(R.id.btnCloseThisMessage);
		dialogButton.setText("OK");
		dialogButton.setOnClickListener(new View.OnClickListener() {
 
			// If the Button was pressed
			@Override
			public void onClick(View v) {
				 
				dialog.dismiss();
				
				Intent twee = new Intent(getApplicationContext(), ActivityTwitter1.class);
				startActivity(twee);
				
			}
		});

		dialog.show(); // Show the dialog
	}
	
	
	
	public void closeApp(){
		// Sends the whole task to the background without finishing anything, so this activity and
		// the screens below it keep their state unless the system reclaims them.
		moveTaskToBack(true);
	}

	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/*
	 * Async task that resets the app data
	 */
	private class ResetTheApp extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs on a background thread. The helper is opened with the activity as context and
			// closed after resetTheApp returns. The "Executed" result is passed to onPostExecute,
			// which does not use it.
			DatabaseHelper db = new DatabaseHelper(ActivityHome.this);
			
			db.resetTheApp();
			
			db.close();
			
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {
			
			// onPostExecute runs on the UI thread after the database reset. dates4Prefs is called
			// before the dismissal, so the progress dialog stays up until both steps are done.
			Utilities.dates4Prefs(ActivityHome.this);
			
			Utilities.dismissProgressDialog();
			 
		}

		@Override
		protected void onProgressUpdate(Void... values) {}
	}
	
}
