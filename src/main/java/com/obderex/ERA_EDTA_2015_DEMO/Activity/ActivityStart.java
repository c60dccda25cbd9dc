package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.AppPreferences;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.Utilities;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Booths;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Categories;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Countries;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Exhibitors;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Sessions;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Speakers;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Talks;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Venues;
import com.obderex.ERA_EDTA_2015_DEMO.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//Display the Splash Activity and in background load all the necessary data from the bundled JSON files.
//Store the information in the local Database.
//The data is loaded only when no Sessions are stored yet.
public class ActivityStart extends Activity {

	public static final boolean debug = true;
	boolean sessionsExist;

	Context context;
	GoogleCloudMessaging gcm;

	AppPreferences _appPrefs;
	String regid;
	String SENDER_ID = "YOUR_GCM_SENDER_ID";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash);

		context = getApplicationContext();//Get an Android Context to be used all over the Activity.
		_appPrefs = new AppPreferences(context);//Initialize the class that handles the Shared Preferences XML file.
		//Helper methods to read and write values from/to the XML file.

		//Check if a shortcut for this App was created.
		//If not, create a shortcut.
		if (!_appPrefs.isShortcutAdded()) {
			// The flag is set before the broadcast, so the shortcut is requested only on the first
			// launch that sees it unset.
			AppPreferences.setShortcutAdded(true);
			addShortcut();
		}

		//Message the user if the device's connection with the Internet is down.
		Utilities.isNetworkAvailable(this);

		Log.d("EDTA", "Showing the Splash image.");

		//Initialize the loading counter.
		//Used to determine when all tasks have finished loading data from the JSON responses.
		AppPreferences.putLoadingCounterValue(0);

		//Check if we have Sessions in the Database. If not then sessionsExist is false.
		DatabaseHelper DBSessionsExist = new DatabaseHelper(this);
		sessionsExist = DBSessionsExist.doSessionsExist();
		DBSessionsExist.close();

		//Start the tasks that load the information from the bundled JSON files.
		if (sessionsExist != true) {
			// The counter was reset to 0 above, before any task starts. Each name here must match
			// an asset file and one of the checks in onPostExecute, and the count of calls must
			// match the 8 in the splash loop. A new APIRequest is needed per name because an
			// AsyncTask instance can be executed only once.
			new APIRequest().execute("sessions");
			new APIRequest().execute("venues");
			new APIRequest().execute("exhibitors");
			new APIRequest().execute("speakers");
			new APIRequest().execute("talks");
			new APIRequest().execute("countries");
			new APIRequest().execute("booths");
			new APIRequest().execute("sessionCategories");
			new RegisterBackground().execute();
		}

		//Make sure the Tables exist.
		DatabaseHelper db = new DatabaseHelper(this);
		// The loading tasks write through onPostExecute, which runs on the main thread and so
		// cannot run before onCreate returns. The tables are therefore always created here before
		// any handler reloads them, even though the tasks were started above.
		db.createTablesOnStartup();
		db.close();

		//Invoke the Splash Screen.
		showSplashScreen();
	}

	private void showSplashScreen() {

		// The dialog shown here stays up until whatDoIDoNext dismisses it, after loading or the 2
		// second wait.
		Utilities.showProgressDialogSplash(this);
		//Define the Thread that handles the Splash Screen.
		Thread myThread = new Thread() {

			@Override
			public void run() {
				try {
					// sessionsExist was fixed once in onCreate. It says whether any loading tasks
					// were started, and so whether there is anything to wait for.
					if (sessionsExist == true) {
						//In this demo version we will not try to update the current state.
						sleep(2000);//Wait for 2 seconds
					} else {
						//We have no data in the local Database.
						//Wait until all loading tasks fill the Database with the necessary data.
						//After that call whatDoIDoNext() and invoke the correct Activity
						int loadingIsFinished = 0;

						// The 8 must equal the number of APIRequest tasks started in onCreate.
						// Each handler adds one to the counter, whether it succeeds or fails, and
						// the splash only moves on once all eight have counted.
						while (loadingIsFinished < 8) {
							loadingIsFinished = AppPreferences.getLoadingCounterValue();
							// The counter is read before sleeping, so the move to the next
							// Activity can lag the last completed task by up to 500 ms.
							sleep(500);//Wait for 500mS
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					// Runs on this background thread, not the main thread. Being in finally, it
					// runs even if the sleep is interrupted.
					whatDoIDoNext();
				}
			}
		};

		myThread.start();
	}

	//Invoke the correct Acitivity based on the current state of the App.
	public void whatDoIDoNext() {

		// Registered users go straight to Home. Otherwise the order is T&C first, then
		// Registration or the register-later path.
		Utilities.resetAllTimes(this);
		Utilities.dismissProgressDialog();
		boolean registered = AppPreferences.getDemoUserRegistered();
		Log.d("EDTA", "registered:" + registered);
		if (registered == true) {
			//If user is registered the launch Home Activity.
			//Move to Activity Home
			Intent myIntent = new Intent(getApplicationContext(),
					ActivityHome.class);

			startActivity(myIntent);
		} else {
			//If user is not registered then check if Terms and Conditions have been accepted.
			//If not launch the T&C Activity. If yes, then move to Registration Activity.
			if (_appPrefs.isTandCAccepted()) {

				//Check if user wants to register later.
				//If yes move to Main Activity
				//Or check if the AppFeatures Activity have been already seen by the user.
				//If yes go to Main Menu.
				if (_appPrefs.isUserRegLater()) {

					// Marked before leaving the splash, so later launches are treated as not the
					// first run.
					AppPreferences.setNotFirstRun(true);

					if (_appPrefs.isAppFeaturesSeenLater()) {
						//Move to Activity Home
						Intent myIntent = new Intent(getApplicationContext(),ActivityHome.class);
						startActivity(myIntent);
					} else {
						//Move to Activity Sponsored Services
						Intent myIntent = new Intent(getApplicationContext(), ActivitySponsoredServices.class);
						startActivity(myIntent);
					}
				} else {

					// Set here as well, so both paths out of an accepted T&C mark the first run as
					// done.
					AppPreferences.setNotFirstRun(true);
					//Move to Activity Registration
					Intent myIntent = new Intent(getApplicationContext(),ActivityRegistrationDEMO.class);

					startActivity(myIntent);
				}
			} else {
				//Move to Activity T and C
				Intent myIntent = new Intent(getApplicationContext(),ActivityTandC.class);
				startActivity(myIntent);
			}
		}
	}

	//API Request Class
	class APIRequest extends AsyncTask<String, String, String> {
		/**
		 * Set in doInBackground and read in onPostExecute. It names the one data set this task
		 * instance loads.
		 */
		String currentUrl;

		//Reads the bundled JSON file with the given name from the assets.
		protected String doInBackground(String... uri) {

			// Only the first argument is used. For example, "talks" opens the asset "talks.json".
			currentUrl = uri[0];

			String responseString = null;
			try {
				InputStream is = getAssets().open(currentUrl +".json");

				int size = is.available();

				byte[] buffer = new byte[size];

				is.read(buffer);

				is.close();

				// The asset bytes are decoded as UTF-8.
				responseString = new String(buffer, "UTF-8");

			} catch (IOException ex) {
				ex.printStackTrace();
			}

			// This is null when the asset could not be opened or read, and onPostExecute then
			// calls no handler.
			return responseString;
		}

		protected void onPostExecute(String response) {
			super.onPostExecute(response);

			try {

				// Each response is expected to be a top-level JSON array. The name decides which
				// handler parses it, and a name not listed here is ignored.
				if (response != null) {
					//Check currentURL and fire the correct Handler with the new parsed JSON data.
					if (currentUrl.equals("exhibitors")) {
						HandleExhibitorItems(new JSONArray(response));
					}
					if (currentUrl.equals("speakers")) {
						HandleSpeakerItems(new JSONArray(response));
					}
					if (currentUrl.equals("sessions")) {
						HandleSessionItems(new JSONArray(response));
					}
					if (currentUrl.equals("talks")) {
						HandleTalkItems(new JSONArray(response));
					}
					if (currentUrl.equals("venues")) {
						HandleVenueItems(new JSONArray(response));
					}
					if (currentUrl.equals("booths")) {
						HandleBoothItems(new JSONArray(response));
					}
					if (currentUrl.equals("countries")) {
						HandleCountryItems(new JSONArray(response));
					}
					if (currentUrl.equals("sessionCategories")) {
						HandleCategoryItems(new JSONArray(response));
					}
				}

			} catch (JSONException e) {
				Log.d("EDTA", "Couldn't successfully parse the JSON response!");
			}catch (Exception e) {
				Log.d("EDTA", "" + e.getMessage());
			}
		}
	}

	//Handle the Exhibitors JSON response.
	public void HandleExhibitorItems(JSONArray response) {
		// Any exception while parsing any item discards the whole batch. The database is then not
		// reloaded for exhibitors, and the previous rows stay as they were.
		try {
			//Create and initialize the ArrayList.
			ArrayList<Exhibitors> exhibitors = new ArrayList<Exhibitors>();
			//Start looping the response object, retrieving one item respectively
			//and adding it to the ArrayList that was initialized before.
			for (int i = 0; i < response.length(); i++) {
				//Get the current object.
				JSONObject exhibitorsJSON = response.getJSONObject(i);
				//Create a new Exhibitors object to store the respective information.
				Exhibitors exhibitor = new Exhibitors();
				//Check for every field.
				if (exhibitorsJSON.has("exhExhibitorId")) {
					exhibitor.setExhibitor_id(exhibitorsJSON.getInt("exhExhibitorId"));
				}
				if (exhibitorsJSON.has("exhDescription")) {
					exhibitor.setDescription(exhibitorsJSON.getString("exhDescription"));
				}
				if (exhibitorsJSON.has("exhLogo")) {
					exhibitor.setLogo(exhibitorsJSON.getString("exhLogo"));
				}
				if (exhibitorsJSON.has("exhName")) {
					// The name is trimmed, and the other text fields are stored as given.
					exhibitor.setName(exhibitorsJSON.getString("exhName").trim());
				}
				if (exhibitorsJSON.has("exhWebsite")) {
					exhibitor.setWebsite(exhibitorsJSON.getString("exhWebsite"));
				}
				if (exhibitorsJSON.has("exhBoothId")) {
					exhibitor.setBooth(exhibitorsJSON.getString("exhBoothId"));
				}
				// A JSON null status is stored as 0. When the key is absent, setStatus is not
				// called at all.
				if (exhibitorsJSON.has("exhStatus") && (exhibitorsJSON.isNull("exhStatus")) ) {
					exhibitor.setStatus(0);
				}
				if (exhibitorsJSON.has("exhStatus") && !(exhibitorsJSON.isNull("exhStatus")) ) {
					exhibitor.setStatus(exhibitorsJSON.getInt("exhStatus"));
				}


				exhibitors.add(exhibitor);
			}

			Log.d("EDTA", "JSON Exhibitors handled.");

			//Get the Database Helper and use it to delete the existing Exhibitors and fill it
			//with the new information.
			DatabaseHelper Database = new DatabaseHelper(this);
			Database.reloadExhibitors(exhibitors);
			Database.close();

			//Marks this task as "DONE"
			CountIt();
		} catch (Exception e) {
			// Counting the failure as well keeps the splash loop's total reachable when a batch is
			// dropped.
			CountIt();
			e.printStackTrace();
		}

	}

	//Handle the Speakers JSON response.
	public void HandleSpeakerItems(JSONArray response) {
		try {
			//Create and initialize the ArrayList.
			ArrayList<Speakers> speakers = new ArrayList<Speakers>();
			//Start looping the response object, retrieving one item respectively
			//and adding it to the ArrayList that was initialized before.
			for (int i = 0; i < response.length(); i++) {
				//Get the current object.
				JSONObject speakersJSON = response.getJSONObject(i);
				//Create a new Speakers object to store the respective information.
				Speakers speaker = new Speakers();

				if (speakersJSON.has("spkSpeakerId")) {
					speaker.setSpeaker_id(speakersJSON.getInt("spkSpeakerId"));
				}
				if (speakersJSON.has("spkName")) {
					speaker.setName(speakersJSON.getString("spkName"));
				}
				if (speakersJSON.has("spkLastName")) {
					speaker.setLast_name(speakersJSON.getString("spkLastName"));
				}
				if (speakersJSON.has("spkPicture")) {
					speaker.setPicture(speakersJSON.getString("spkPicture"));
				}
				// A JSON null for allowing Q&A is stored as 0.
				if (speakersJSON.has("spkAllowQA") && (speakersJSON.isNull("spkAllowQA")) ) {
					speaker.setAllow_q_a(0);
				}
				if (speakersJSON.has("spkAllowQA") && !(speakersJSON.isNull("spkAllowQA")) ) {
					speaker.setAllow_q_a(speakersJSON.getInt("spkAllowQA"));
				}


				speakers.add(speaker);
			}

			Log.d("EDTA", "JSON Speakers handled.");
			//Get the Database Helper and use it to delete the existing Speakers and fill it
			//with the new information.
			DatabaseHelper Database = new DatabaseHelper(this);
			Database.reloadSpeakers(speakers);
			Database.close();
			//Marks this task as "DONE"
			CountIt();
		} catch (Exception e) {
			CountIt();
			e.printStackTrace();
		}
	}

	//Handle the Sessions JSON response.
	public void HandleSessionItems(JSONArray response) {
		try {
			//Create and initialize the ArrayList.
			ArrayList<Sessions> sessions = new ArrayList<Sessions>();
			//Start looping the response object, retrieving one item respectively
			//and adding it to the ArrayList that was initialized before.
			for (int i = 0; i < response.length(); i++) {
				//Get the current object.
				JSONObject sessionsJSON = response.getJSONObject(i);
				//Create a new Sessions object to store the respective information.
				Sessions session = new Sessions();

				if (sessionsJSON.has("sesSessionId")) {
					session.setSession_id(sessionsJSON.getInt("sesSessionId"));
				}
				if (sessionsJSON.has("sesName")) {
					session.setName(sessionsJSON.getString("sesName"));
				}
				if (sessionsJSON.has("sesCode")) {
					session.setLink(sessionsJSON.getString("sesCode"));
				}
				if (sessionsJSON.has("sesStartTime")) {
					session.setStart_time(sessionsJSON.getString("sesStartTime"));
				}
				if (sessionsJSON.has("sesEndTime")) {
					session.setEnd_time(sessionsJSON.getString("sesEndTime"));
				}
				if (sessionsJSON.has("sesChairPerson")) {
					session.setChair(sessionsJSON.getString("sesChairPerson"));
				}
				if (sessionsJSON.has("sesType")) {
					session.setType(sessionsJSON.getString("sesType"));
				}
				if (sessionsJSON.has("sesCategoryId") && (sessionsJSON.isNull("sesCategoryId")) ) {
					session.setCategory_id(0);
				}
				if ((sessionsJSON.has("sesCategoryId")) && sessionsJSON.getString("sesCategoryId").equals("") ) {
					session.setCategory_id(0);
				}
				// The category id is parsed only when the value is neither JSON null nor an empty
				// string. getInt on "" throws, and that would drop every session in the batch.
				if (sessionsJSON.has("sesCategoryId") && !(sessionsJSON.isNull("sesCategoryId")) && !sessionsJSON.getString("sesCategoryId").equals("") ) {
					session.setCategory_id(sessionsJSON.getInt("sesCategoryId"));
				}
				if (sessionsJSON.has("sesVenueId") && (sessionsJSON.isNull("sesVenueId")) ) {
					session.setVenue_id(0);
				}
				// This runs after the category checks, so a present, non-null venue id is the
				// value kept.
				if (sessionsJSON.has("sesVenueId") && !(sessionsJSON.isNull("sesVenueId")) ) {
					session.setVenue_id(sessionsJSON.getInt("sesVenueId"));
				}
				if (sessionsJSON.has("sesDay")) {
					session.setDay(sessionsJSON.getString("sesDay"));
				}



				sessions.add(session);
			}



			Log.d("EDTA", "JSON Sessions handled.");

			//Get the Database Helper and use it to delete the existing Sessions and fill it
			//with the new information.
			DatabaseHelper Database = new DatabaseHelper(this);
			Database.reloadSessions(sessions);
			Database.close();
			//Marks this task as "DONE"
			CountIt();
		} catch (Exception e) {
			CountIt();
			e.printStackTrace();
		}
	}

	//Handle the Talks JSON response.
	public void HandleTalkItems(JSONArray response) {
		try {
			//Create and initialize the ArrayList.
			ArrayList<Talks> talks = new ArrayList<Talks>();
			//Start looping the response object, retrieving one item respectively
			//and adding it to the ArrayList that was initialized before.
			for (int i = 0; i < response.length(); i++) {
				//Get the current object.
				JSONObject talksJSON = response.getJSONObject(i);
				//Create a new Talks object to store the respective information.
				Talks talk = new Talks();

				if (talksJSON.has("tlkTalkId")) {
					talk.setTalk_id(talksJSON.getInt("tlkTalkId"));
				}
				// A JSON null session id is stored as 0.
				if (talksJSON.has("tlkSessionId") && (talksJSON.isNull("tlkSessionId")) ) {
					talk.setSession_id(0);
				}
				if (talksJSON.has("tlkSessionId") && !(talksJSON.isNull("tlkSessionId")) ) {
					talk.setSession_id(talksJSON.getInt("tlkSessionId"));
				}
				if (talksJSON.has("tlkCode")) {
					talk.setSlide_code(talksJSON.getString("tlkCode"));
				}
				if (talksJSON.has("tlkStartTime")) {
					talk.setStart_time(talksJSON.getString("tlkStartTime"));
				}
				if (talksJSON.has("tlkEndTime")) {
					talk.setEnd_time(talksJSON.getString("tlkEndTime"));
				}
				if (talksJSON.has("tlkTitle")) {
					talk.setTitle(talksJSON.getString("tlkTitle"));
				}
				if (talksJSON.has("tlkEmaterialsStatus") && (talksJSON.isNull("tlkEmaterialsStatus")) ) {
					talk.setAvailable_as_emat(0);
					talk.setAvailable_ndt(0);
				}
				if (talksJSON.has("tlkEmaterialsStatus") && !(talksJSON.isNull("tlkEmaterialsStatus")) ) {
					// Only a string value matches here. A numeric 1 in the JSON is an Integer,
					// which equals neither "1" nor "2", so both flags keep their defaults. "1"
					// marks e-material and "2" marks NDT, and the two flags are set so they never
					// hold 1 together.
					if (talksJSON.get("tlkEmaterialsStatus").equals("1")) {
						talk.setAvailable_as_emat(1);
						talk.setAvailable_ndt(0);
					}
					if (talksJSON.get("tlkEmaterialsStatus").equals("2")) {
						talk.setAvailable_ndt(1);
						talk.setAvailable_as_emat(0);
					}
				}
				if (talksJSON.has("tlkMaterialUrl")) {
					talk.setMaterial_url(talksJSON.getString("tlkMaterialUrl"));
				}
				if (talksJSON.has("tlkSpeakerId") && (talksJSON.isNull("tlkSpeakerId")) ) {
					talk.setSpeaker_id(0);
				}
				if (talksJSON.has("tlkSpeakerId") && !(talksJSON.isNull("tlkSpeakerId")) ) {
					talk.setSpeaker_id(talksJSON.getInt("tlkSpeakerId"));
				}
				if (talksJSON.has("tlkAllowQA") && (talksJSON.isNull("tlkAllowQA")) ) {
					talk.setAllow_q_a(0);
				}
				if (talksJSON.has("tlkAllowQA") && !(talksJSON.isNull("tlkAllowQA")) ) {
					talk.setAllow_q_a(talksJSON.getInt("tlkAllowQA"));
				}

				talks.add(talk);
			}

			//Get the Database Helper and use it to delete the existing Talks and fill it
			//with the new information.
			DatabaseHelper Database = new DatabaseHelper(this);
			Database.reloadTalks(talks);
			Database.close();

			//Marks this task as "DONE"
			CountIt();
		} catch (Exception e) {
			CountIt();
			e.printStackTrace();
		}
	}

	//Handle the Venues JSON response.
	public void HandleVenueItems(JSONArray response) {
		try {
			//Create and initialize the ArrayList.
			ArrayList<Venues> venues = new ArrayList<Venues>();
			//Start looping the response object, retrieving one item respectively
			//and adding it to the ArrayList that was initialized before.
			for (int i = 0; i < response.length(); i++) {
				//Get the current object.
				JSONObject venuesJSON = response.getJSONObject(i);
				//Create a new Venues object to store the respective information.
				Venues venue = new Venues();

				if (venuesJSON.has("venVenueId")) {
					venue.setVenue_id(venuesJSON.getInt("venVenueId"));
				}
				if (venuesJSON.has("venName")) {
					venue.setName(venuesJSON.getString("venName"));
				}
				if (venuesJSON.has("venCoordX")) {
					venue.setCoordX(venuesJSON.getString("venCoordX"));
				}
				if (venuesJSON.has("venCoordY")) {
					venue.setCoordY(venuesJSON.getString("venCoordY"));
				}
				if (venuesJSON.has("venIsRoom") && (venuesJSON.isNull("venIsRoom")) ) {
					venue.setIs_room(0);
				}
				if (venuesJSON.has("venIsRoom") && !(venuesJSON.isNull("venIsRoom")) ) {
					venue.setIs_room(venuesJSON.getInt("venIsRoom"));
				}

				venues.add(venue);
			}

			//Get the Database Helper and use it to delete the existing Venues and fill it
			//with the new information.
			DatabaseHelper Database = new DatabaseHelper(this);
			Database.reloadVenues(venues);
			Database.close();

			//Marks this task as "DONE"
			CountIt();
		} catch (Exception e) {
			CountIt();
			e.printStackTrace();
		}
	}

	//Handle the Booths JSON response.
	public void HandleBoothItems(JSONArray response) {
		try {
			//Create and initialize the ArrayList.
			ArrayList<Booths> booths = new ArrayList<Booths>();
			//Start looping the response object, retrieving one item respectively
			//and adding it to the ArrayList that was initialized before.
			for (int i = 0; i < response.length(); i++) {
				//Get the current object.
				JSONObject boothsJSON = response.getJSONObject(i);
				//Create a new Booths object to store the respective information.
				Booths booth = new Booths();

				if (boothsJSON.has("bthBoothId")) {
					booth.setBooth_id(boothsJSON.getInt("bthBoothId"));
				}
				if (boothsJSON.has("bthCoordX")) {
					// Coordinates are trimmed strings and are not parsed as numbers.
					booth.setCoord_x(boothsJSON.getString("bthCoordX").trim());
				}
				if (boothsJSON.has("bthCoordY")) {
					booth.setCoord_y(boothsJSON.getString("bthCoordY").trim());
				}
				// A booth with a JSON null exhibitor id is stored with exhibitor 0.
				if (boothsJSON.has("bthExhibitorId") && (boothsJSON.isNull("bthExhibitorId")) ) {
					booth.setExhibitor_id(0);
				}
				if (boothsJSON.has("bthExhibitorId") && !(boothsJSON.isNull("bthExhibitorId")) ) {
					booth.setExhibitor_id(boothsJSON.getInt("bthExhibitorId"));
				}
				if (boothsJSON.has("bthName")) {
					booth.setName(boothsJSON.getString("bthName"));
				}
				booths.add(booth);
			}

			//Get the Database Helper and use it to delete the existing Booths and fill it
			//with the new information.
			DatabaseHelper Database = new DatabaseHelper(this);
			Database.reloadBooths(booths);
			Database.close();

			//Marks this task as "DONE"
			CountIt();
		} catch (Exception e) {
			CountIt();
			e.printStackTrace();
		}
	}

	//Handle the Countries JSON response.
	public void HandleCountryItems(JSONArray response) {
		try {
			//Create and initialize the ArrayList.
			ArrayList<Countries> countries = new ArrayList<Countries>();
			//Start looping the response object, retrieving one item respectively
			//and adding it to the ArrayList that was initialized before.
			for (int i = 0; i < response.length(); i++) {
				//Get the current object.
				JSONObject countriesJSON = response.getJSONObject(i);
				//Create a new Countries object to store the respective information.
				Countries country = new Countries();

				if (countriesJSON.has("ctrCountryId")) {
					country.setCountry_id(countriesJSON.getInt("ctrCountryId"));
				}
				if (countriesJSON.has("ctrName")) {
					country.setName(countriesJSON.getString("ctrName"));
				}
				if (countriesJSON.has("ctrArea")) {
					country.setArea(countriesJSON.getString("ctrArea"));
				}
				if (countriesJSON.has("ctrCode2")) {
					country.setCode(countriesJSON.getString("ctrCode2"));
				}
				countries.add(country);
			}

			//Get the Database Helper and use it to delete the existing Countries and fill it
			//with the new information.
			DatabaseHelper Database = new DatabaseHelper(this);
			Database.reloadCountries(countries);
			Database.close();

			//Marks this task as "DONE"
			CountIt();
		} catch (Exception e) {
			CountIt();
			e.printStackTrace();
		}
	}

	//Handle the Session Categories JSON response.
	public void HandleCategoryItems(JSONArray response) {
		try {
			//Create and initialize the ArrayList.
			ArrayList<Categories> categories = new ArrayList<Categories>();
			//Start looping the response object, retrieving one item respectively
			//and adding it to the ArrayList that was initialized before.
			for (int i = 0; i < response.length(); i++) {
				//Get the current object.
				JSONObject categoriesJSON = response.getJSONObject(i);
				//Create a new Categories object to store the respective information.
				Categories category = new Categories();

				if (categoriesJSON.has("catCategoryId")) {
					category.setCategory_id(categoriesJSON.getInt("catCategoryId"));
				}
				if (categoriesJSON.has("catCategoryName")) {
					category.setName(categoriesJSON.getString("catCategoryName"));
				}
				if (categoriesJSON.has("catCategoryColor")) {
					category.setColor(categoriesJSON.getString("catCategoryColor"));
				}
				categories.add(category);
			}

			//Get the Database Helper and use it to delete the existing Categories and fill it
			//with the new information.
			DatabaseHelper Database = new DatabaseHelper(this);
			Database.reloadCategories(categories);
			Database.close();

			//Marks this task as "DONE"
			CountIt();
		} catch (Exception e) {
			CountIt();
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void addShortcut() {
		//Adding shortcut for Class on Home screen
		Intent shortcutIntent = new Intent(getApplicationContext(),
				ActivityStart.class);
		// ACTION_MAIN makes the shortcut open ActivityStart as an entry point, so the splash and
		// loading checks run again.
		shortcutIntent.setAction(Intent.ACTION_MAIN);

		Intent addIntent = new Intent();
		addIntent
		.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(getApplicationContext(),
						R.drawable.congress_launcher));

		addIntent
		.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		// The install request is a broadcast. If no launcher receives this action, nothing
		// happens.
		getApplicationContext().sendBroadcast(addIntent);

	}

	//Counts the number of loading tasks completing their work.
	private void CountIt() {

		// This read-then-write is not atomic. It holds only because every caller runs from
		// onPostExecute on the main thread, so no two increments can interleave. Call it only from
		// the main thread.
		int counter = AppPreferences.getLoadingCounterValue();

		AppPreferences.putLoadingCounterValue(counter + 1);

	}

	class RegisterBackground extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... arg0) {
			String msg = "";
			try {
				if (gcm == null) {
					gcm = GoogleCloudMessaging.getInstance(context);

				}
				// register performs network I/O and blocks, which is why it runs in
				// doInBackground.
				regid = gcm.register(SENDER_ID);
				// The id is saved before the backend call. It is kept locally even if the POST
				// fails.
				_appPrefs.saveRegID(regid);
				msg = "Device registered, registration ID=" + regid;

				// Failures of the POST are only printed, and the message still reports success.
				sendRegistrationIdToBackend(regid);

			} catch (IOException ex) {
				// Only an IOException from register or saving is reported here. The message is
				// logged in onPostExecute.
				msg = "Error :" + ex.getMessage();
			}
			return msg;
		}

		@Override
		protected void onPostExecute(String msg) {
			Log.d("EDTA", msg + "\n");
		}

		/**
		 * Sends the id as the form field "regid" in a URL-encoded POST. The response is not read.
		 */
		private void sendRegistrationIdToBackend(String regid) {
			String url = System.getProperty("pushAddress", "http://materials.example/android-push/getdevice.php");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("regid", regid));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(params));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			try {
				httpClient.execute(httpPost);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
