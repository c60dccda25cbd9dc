/*
 * Runs the demo registration screen: the user types a demo code, first name, last name and email,
 * picks a country from a spinner filled from the local database, and toggles whether they are
 * attending. Field values are copied into static fields when the keyboard's Done is pressed, when
 * the page background is touched, or when Continue is released. If the code matches and the device
 * is online, RequestUserRegistration posts the fields in the background and onPostExecute shows
 * the outcome. Closing the success dialog marks the demo user as registered and opens
 * ActivitySponsoredServices. Each country selection is saved to preferences, so the next visit
 * restores it.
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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.AppPreferences;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.Utilities;
import com.obderex.ERA_EDTA_2015_DEMO.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ActivityRegistrationDEMO extends Activity implements AdapterView.OnItemSelectedListener, View.OnTouchListener {
	
	/**
	 * The values are static so the listeners and the background task read the latest values; the
	 * views belong to this screen.
	 */
	private EditText editRegBarcodeNo, editRegFirstName, editRegLastName, editRegEmail;
	public static String barcodeNumber;
	private static String firstName, lastName, eMail, countryName;
	/**
	 * Holds 0 until onItemSelected has run at least once, and that is the value posted as
	 * countryId.
	 */
	public static int countryId;
	private TextView txtLater, txtContinue;
	private RelativeLayout btnLeft, btnRight;
	private Spinner countriesSelect;
	/**
	 * Because it is static, it keeps its value while the process lives, so onCreate can restore
	 * the toggle from it when the screen is recreated.
	 */
	private static boolean attending;
	private ToggleButton tglAttending;
	private LinearLayout lytRegistrationPage;
	private InputMethodManager imm;
	/**
	 * doInBackground uses this only when no system property of the same name is set.
	 */
	private static String registerAddress = "https://api.conference-app.example/api/demoRegister";
	AppPreferences _appPrefs;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard closed when the screen opens, even though the page starts with text
		// fields.
		getWindow().setSoftInputMode(
			WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.registration_demo);
		
		btnLeft = (RelativeLayout) findViewById(R.id.btnHome);
		btnRight = (RelativeLayout) findViewById(R.id.btnContinue);
		
		txtLater = (TextView) findViewById(R.id.txtLater);
		txtContinue = (TextView) findViewById(R.id.txtContinue);
		lytRegistrationPage = (LinearLayout) findViewById(R.id.lytRegistrationPage);
		
		editRegBarcodeNo = (EditText) findViewById(R.id.editRegBarcodeNo);
		editRegFirstName = (EditText) findViewById(R.id.editRegFirstName);
		editRegLastName = (EditText) findViewById(R.id.editRegLastName);
		editRegEmail = (EditText) findViewById(R.id.editRegEmail);
		tglAttending = (ToggleButton) findViewById(R.id.tglAttending);
		tglAttending.setChecked(attending);
		countriesSelect = (Spinner) findViewById(R.id.countriesSelect);
		
		imm = (InputMethodManager) ActivityRegistrationDEMO.this.getSystemService(INPUT_METHOD_SERVICE);
		// Touches on the page background go to this class's onTouch, which saves the fields and
		// closes the keyboard.
		lytRegistrationPage.setOnTouchListener(this);
		
		_appPrefs = new AppPreferences(getApplicationContext());
		
		countriesSelect.setOnItemSelectedListener(this);
		// Must run before the saved country is restored below, because that step reads the
		// spinner's adapter to find the position.
		loadSpinnerData();
		
		// Get the saved country name
		try {
			// An empty saved name means no country was stored yet, so the spinner keeps its
			// default item. A null name would throw on equals, and the catch swallows that.
			if (!_appPrefs.getDemoUserCountryName().equals("")) {
				countryName = _appPrefs.getDemoUserCountryName();
				ArrayAdapter myAdap = (ArrayAdapter) countriesSelect.getAdapter();
				int spinnerPosition = myAdap.getPosition(countryName);
				countriesSelect.setSelection(spinnerPosition);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		// Returning true for ACTION_DOWN keeps the later MOVE and UP events coming to this
		// listener. A move restores the normal colors, but a following UP still opens the next
		// screen.
		btnLeft.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean isClicked = false;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btnLeft.setBackgroundColor(Color.parseColor("#71267e"));
					txtLater.setTextColor(Color.WHITE);
					isClicked = true;
				}
				else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					btnLeft.setBackgroundColor(Color.WHITE);
					txtLater.setTextColor(Color.parseColor("#71267e"));
					isClicked = true;
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					// Records the "register later" choice before leaving, and the screen opens
					// without any request being sent.
					AppPreferences.userRegLater(true);
					btnLeft.setBackgroundColor(Color.WHITE);
					txtLater.setTextColor(Color.parseColor("#71267e"));
					
					Intent intent = new Intent(getApplicationContext(), ActivitySponsoredServices.class);
					startActivity(intent);
					isClicked = true;
				}
				return isClicked;
			}
		});
		
		// There is no MOVE branch here, so the highlight stays until UP. Other actions such as
		// CANCEL return false and change nothing.
		btnRight.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean isClicked = false;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btnRight.setBackgroundColor(Color.parseColor("#71267e"));
					txtContinue.setTextColor(Color.WHITE);
					isClicked = true;
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					// The fields are read again on release, so text typed without pressing Done is
					// still sent.
					barcodeNumber = editRegBarcodeNo.getText().toString();
					firstName = editRegFirstName.getText().toString();
					lastName = editRegLastName.getText().toString();
					eMail = editRegEmail.getText().toString();

					// Only an exact, case-sensitive match with the fixed demo code lets the
					// registration go ahead. Any other input, empty included, only shows an error
					// message.
					if ((barcodeNumber != null) && (!barcodeNumber.isEmpty()) && (barcodeNumber.equals("EDTA4268"))) {
						boolean internetAvail = Utilities.isNetworkAvailable(ActivityRegistrationDEMO.this);
						
						// The task runs asynchronously, so the colors below reset at once rather
						// than when the request finishes.
						if (internetAvail)
							new RequestUserRegistration().execute(registerAddress);
						else
							Utilities.Message(ActivityRegistrationDEMO.this, "Please go online to register.");
					}
					else {
						Utilities.Message(ActivityRegistrationDEMO.this, "Demo code you entered is not correct. Please try again.");
					}
					
					btnRight.setBackgroundColor(Color.WHITE);
					txtContinue.setTextColor(Color.parseColor("#71267e"));
					isClicked = true;
				}
				return isClicked;
			}
		});

		// DOWN returns false and falls through to the view's own handling. UP is consumed, so the
		// ToggleButton's own click does not flip it a second time after this code has set the
		// state from the static flag.
		tglAttending.setOnTouchListener(new ToggleButton.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
            	boolean isClicked = false;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                	attending = attending ? false : true;
                	tglAttending.setChecked(attending);
                	isClicked = true;
                }
				return isClicked;
            }
		});
		
		
		// Only the Done action is handled. Any other action returns false and gets the default
		// handling. The same pattern repeats for the three fields below.
		editRegBarcodeNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
		        if (actionId == EditorInfo.IME_ACTION_DONE) {
		        	barcodeNumber = v.getText().toString();
		        	editRegBarcodeNo.clearFocus();
			        imm.hideSoftInputFromWindow(editRegBarcodeNo.getWindowToken(), 0);
		            handled = true;
		        }
		        return handled;
			}
		});
		
		
		editRegFirstName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
		        if (actionId == EditorInfo.IME_ACTION_DONE) {
		        	firstName = v.getText().toString();
		        	editRegFirstName.clearFocus();
			        imm.hideSoftInputFromWindow(editRegFirstName.getWindowToken(), 0);
		            handled = true;
		        }
		        return handled;
			}
		});
		
		
		editRegLastName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
		        if (actionId == EditorInfo.IME_ACTION_DONE) {
		        	lastName = v.getText().toString();
		        	editRegLastName.clearFocus();
			        imm.hideSoftInputFromWindow(editRegLastName.getWindowToken(), 0);
		            handled = true;
		        }
		        return handled;
			}
		});
		
		
		editRegEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
		        if (actionId == EditorInfo.IME_ACTION_DONE) {
		        	eMail = v.getText().toString();
		        	editRegEmail.clearFocus();
			        imm.hideSoftInputFromWindow(editRegEmail.getWindowToken(), 0);
		            handled = true;
		        }
		        return handled;
			}
		});
	}
	
	/**
	 * Country names come from the database in the order the helper returns them. The adapter holds
	 * plain strings, so getPosition in onCreate matches the saved name by string equality.
	 */
	private void loadSpinnerData() {
        Spinner spinner = (Spinner) findViewById(R.id.countriesSelect);
 
        // Spinner Drop down elements
		DatabaseHelper db = new DatabaseHelper(getApplicationContext());
        List<String> countries = db.getAllCountriesNames();
 
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, countries);
 
        // Drop down layout style
        dataAdapter.setDropDownViewResource(R.layout.dropdown_item);
 
        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
    }
	
	/**
	 * Fires for each selection, including the one set in onCreate. It looks up the id and the code
	 * by name and stores the name, the id and the code.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// On selecting a spinner item
		countryName = parent.getItemAtPosition(position).toString();
		DatabaseHelper db = new DatabaseHelper(this);
		// Get it's Id
		countryId = db.getThatCountryId(countryName);
		// Save the country name and ID
		AppPreferences.setDemoUserCountryId(countryId);
		AppPreferences.setDemoUserCountryName(countryName);
		
		// A second helper instance serves the code lookup. Both are closed at the end of the
		// method.
		DatabaseHelper db2 = new DatabaseHelper(this);
		// Get country code and save it to the shared preferences
		_appPrefs.saveCountryCode(db2.getThatCountryCode(countryName));
		
		db.close();
		db2.close();
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {}
	
	/**
	 * Acts only on the page layout and returns false for any other view. It copies all four
	 * fields, then hides the keyboard and clears focus on each field, so no field stays active
	 * after the tap.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean isClicked = false;
		if (v == lytRegistrationPage) {
	        barcodeNumber = editRegBarcodeNo.getText().toString();
			firstName = editRegFirstName.getText().toString();
			lastName = editRegLastName.getText().toString();
			eMail = editRegEmail.getText().toString();
           	imm.hideSoftInputFromWindow(editRegBarcodeNo.getWindowToken(), 0);
           	imm.hideSoftInputFromWindow(editRegEmail.getWindowToken(), 0);
           	imm.hideSoftInputFromWindow(editRegFirstName.getWindowToken(), 0);
           	imm.hideSoftInputFromWindow(editRegLastName.getWindowToken(), 0);
           	editRegBarcodeNo.clearFocus();
           	editRegEmail.clearFocus();
           	editRegFirstName.clearFocus();
           	editRegLastName.clearFocus();
           	isClicked = true;
		}
		return isClicked;
	}
	
	/**
	 * Called only from the close button of the dialog built in Message, after a successful
	 * registration.
	 */
	public void WhatDoIDoNext() {
		AppPreferences.setDemoUserRegistered(true);
		Intent intent = new Intent(getApplicationContext(), ActivitySponsoredServices.class);
		startActivity(intent);
	}
	
	/**
	 * Used only for the success case in onPostExecute. Closing this dialog always moves on to the
	 * next screen, then dismisses the dialog.
	 */
	public void Message(final Context context, String message) {
		
		final Dialog dialog = new Dialog(context, R.style.dialog_style);
		dialog.setContentView(R.layout.alert_message);
        TextView text = (TextView) dialog.findViewById(R.id.txtMessage);
        text.setText(message);
        
        Button dialogButton = (Button) dialog.findViewById(R.id.btnCloseThisMessage);
        // if button is clicked, move on and close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	WhatDoIDoNext();
            	dialog.dismiss();
            }
        });
        
        dialog.show();
	}
	
	
	/**
	 * Posts the form fields, in UTF-8, to registerAddress. The result is "Success", "400" or null,
	 * as handled in onPostExecute.
	 */
	class RequestUserRegistration extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... uri) {

			// The URL passed to execute is not read. The address comes from the system property
			// named registerAddress, or from the static field when that property is unset.
			String url = System.getProperty("registerAddress", ActivityRegistrationDEMO.registerAddress);
			
			HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(url);
			String responseString = null;
			String gonnaAttend;
			
			try {
				
				// Add your data
				if (attending)
					gonnaAttend = "1";
				else
					gonnaAttend = "0";
				
				// The initial capacity only sizes the list, which grows to hold the five fields.
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
	            nameValuePairs.add(new BasicNameValuePair("email", eMail));
	            nameValuePairs.add(new BasicNameValuePair("firstName", firstName));
	            nameValuePairs.add(new BasicNameValuePair("lastName", lastName));
	            // Sent as "1" or "0" according to the static toggle state.
	            nameValuePairs.add(new BasicNameValuePair("attends", gonnaAttend));
	            nameValuePairs.add(new BasicNameValuePair("countryId", Integer.toString(countryId)));
	            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			
				//Execute HTTP Post Request
				HttpResponse response = httpclient.execute(httppost);
				
				StatusLine statusLine = response.getStatusLine();
				Log.d("EDTA", "Get the HTTP status");
				if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
					
					// On status 200 the body is read in full and discarded. Only the status
					// decides the result.
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					response.getEntity().writeTo(out);
					out.close();
					responseString = "Success";
				    Log.d("EDTA", "HTTP status SC_OK");

				}
				else {
					//Closes the connection.
					response.getEntity().getContent().close();
					// Only status 400 is reported as "400", the email already registered; any other
					// status leaves null, a failed registration. It is set before the throw so that
					// it survives the jump to the catch block.
					if (statusLine.getStatusCode() == HttpStatus.SC_BAD_REQUEST)
						responseString = "400";
					throw new IOException(statusLine.getReasonPhrase());
				}
					
			}
			catch (Exception e) {
				// Catches network errors and the IOException thrown for a status other than 200.
				// responseString keeps whatever was set before the exception.
				Log.d("EDTA", "Couldn't make a successful request!");
			}
			
			// This is null when the request fails, such as on a network error or a server error.
			// In that case onPostExecute tells the user that the registration failed.
			return responseString;
		}
		
		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			
			try {
				// "Success" opens the dialog that moves on when closed. "400" shows a notice that
				// keeps the user on this screen.
				if (response != null) {
					if (response.equals("Success")) {
						Message(ActivityRegistrationDEMO.this, "Thank you for registering.");
					}
					
					if (response.equals("400")) {
						Utilities.showMessage(ActivityRegistrationDEMO.this, "You have already registered with this email to the Demo app."
								, false, "Close", "Accept");
					}
				}
				else {
					Utilities.Message(ActivityRegistrationDEMO.this, "Your registration could not be sent. Please try again.");
				}
				
				// Restores the Continue background after the request. Its text color was already
				// reset when the button was released.
				btnRight.setBackgroundColor(Color.WHITE);
			}
			catch (Exception e) {
				// Appending an empty string turns a null exception message into the text "null"
				// before it is logged.
				Log.d("EDTA", e.getMessage()+"");
			}
			
		}
		
	}
	
}
