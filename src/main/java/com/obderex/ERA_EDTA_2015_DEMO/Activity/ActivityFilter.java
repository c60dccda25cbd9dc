/*
 * Builds the advanced filter screen from the filter parts stored in AppPreferences: presentation
 * type, four days, time, categories, session number, room and an e-material flag. onCreate
 * inflates the shared header and, if the stored all-materials string is empty, builds it once from
 * the database. It then sets each summary view and toggle from preferences and attaches touch
 * listeners that open the sub-screen editing each part. Summaries are written only during
 * onCreate, so edits made in sub-screens show when this screen is created again. Day and
 * e-material toggles write to AppPreferences as they change, and several listeners interact
 * through the reset button's visibility.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.AppPreferences;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Categories;
import com.obderex.ERA_EDTA_2015_DEMO.Model.FilterItem;
import com.obderex.ERA_EDTA_2015_DEMO.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * Filter screen that shows the saved search filter and lets the user change it. The state is
 * static and the views belong to this screen; everything shown is rebuilt from AppPreferences
 * each time the screen is created.
 */
public class ActivityFilter extends Activity {
    /**
     * Day toggles for the four days plus the e-material switch; their listeners store each new
     * state in AppPreferences.
     */
    ToggleButton
            tglDay1,
            tglDay2,
            tglDay3,
            tglDay4,
            emat_available;
    /**
     * Summary labels for stored choices; each is hidden when its stored value is the empty string.
     */
    TextView
            txtSesCat1,
            txtSelectedTime,
            txtSelectedSessionNo,
            txtSelectedRoom,
            txtDay1,
            txtDay2,
            txtDay3,
            txtDay4;
    /**
     * Day rows and the tappable rows that open the sub-screens for each filter part.
     */
    LinearLayout
            Day1,
            Day2,
            Day3,
            Day4,
            lytPresentationType,
            categoryList,
            lytTime,
            lytSessionNo,
            lytRoom;
    RelativeLayout
            lytSessionCat;
    /**
     * Static space-joined list of material texts, filled only when AppPreferences holds no
     * all-materials string yet; being static, it keeps its last value between screens until the
     * loop rebuilds it.
     */
    static String materials = "";
    Button
            btnSearch,
            btnReset;
    /**
     * Set to false on each create and on reset.
     */
    static boolean showReset;
    /**
     * Instance kept for the instance getters (the presentation-type flags and room names); the
     * other preference calls are static on the class.
     */
    AppPreferences _appPrefs;
    TextView txtPType;
    private TextView txtHeaderTitle;
    private RelativeLayout lytHeader;
    private LinearLayout btnLeft;
    private ImageButton imgLeft;
    private LinearLayout btnRight;
    private ImageButton imgRight;
    /**
     * Space-separated day strings from AppPreferences.getDays, parsed with the dd.MM.yyyy pattern
     * below.
     */
    static String storedDays;
    /**
     * Tokens of storedDays; index 0 to 3 map to the four day labels.
     */
    static ArrayList<String> days;
    /**
     * Parsed dates; only as many are assigned as there are parsable entries, up to four, and being
     * static they keep values from an earlier create when fewer entries parse.
     */
    static Date  theDay1,  theDay2, theDay3, theDay4 ;

    /**
     * Runs the whole screen setup in one pass: header, materials cache, view lookups, restoring
     * stored state, then listeners. Listeners for the day and e-material toggles are attached only
     * after their stored states are restored, so restoring does not fire them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // setContentView must come before any findViewById, otherwise the lookups below return
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter);

        _appPrefs   = new AppPreferences(getApplicationContext());

        // Cleared on every create so a fresh screen starts with it false.
        showReset   = false;

        //Header
        LayoutInflater inflater = (LayoutInflater) this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The header layout is inflated into lytHeader with attachToRoot true, which is what makes
        // btnLeft, imgRight and the title findable from the activity afterwards.
        lytHeader   = (RelativeLayout) findViewById(R.id.lytHeader);
        inflater.inflate(R.layout.header, lytHeader, true);

        btnLeft     = (LinearLayout) findViewById(R.id.btnLeft);
        imgLeft     = (ImageButton) findViewById(R.id.imgLeft);
        btnRight    = (LinearLayout) findViewById(R.id.btnRight);
        imgRight    = (ImageButton) findViewById(R.id.imgRight);
        txtHeaderTitle = (TextView) findViewById(R.id.txtHeaderTitle);
        txtHeaderTitle.setText("Advanced filter");

        // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this listener;
        // without it ACTION_UP would never arrive and the back action would not run.
        btnLeft.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Pressed drawable while the finger is down; it is swapped back after the new
                    // screen is started.
                    imgLeft.setBackgroundResource(R.drawable.edta_nav_back_pressed);
                    handled = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Opens the programme screen with a new Intent; this screen is not finished
                    // here.
                    Intent intent = new Intent(getApplicationContext(), ActivityCongressProgramme.class);
                    startActivity(intent);

                    imgLeft.setBackgroundResource(R.drawable.edta_nav_back);
                    handled = true;
                }
                return handled;
            }
        });
        // Same press pattern as the back button, but ACTION_UP opens the home screen.
        btnRight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    imgRight.setBackgroundResource(R.drawable.edta_nav_home_pressed);
                    handled = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    Intent intent = new Intent(getApplicationContext(), ActivityHome.class);
                    startActivity(intent);

                    imgRight.setBackgroundResource(R.drawable.edta_nav_home);
                    handled = true;
                }
                return handled;
            }
        });

        //region Materials

        if (AppPreferences.getFilterEmatAll().equals("")) {
            // Database read happens only while the stored all-materials string is empty, so after
            // the first save this block is skipped.
            DatabaseHelper db = new DatabaseHelper(this);
            ArrayList<FilterItem> sessionsWithEmats = db.getFilterMaterials();

            // Index of the last row; with an empty list it is -1, but the loop below then never
            // runs and materials stays as it was.
            int lastItem = sessionsWithEmats.size()-1;

            // Joining is decided by comparing texts, not positions: a row whose text equals the
            // first row's restarts the string with a trailing space, one equal to the last row's
            // is appended bare, others get a trailing space. Example: A, B, C gives "A " then "A B
            // " then "A B C". A later row repeating the first row's text restarts the string.
            for (FilterItem session : sessionsWithEmats) {
                if (sessionsWithEmats.get(0).getFilterText().equals(session.getFilterText())) {
                    materials = session.getFilterText() + " ";
                } else {
                    if (sessionsWithEmats.get(lastItem).getFilterText().equals(session.getFilterText())) {
                        materials += session.getFilterText();
                    } else {
                        materials += session.getFilterText() + " ";
                    }
                }
            }

            Log.d("EDTA", materials);

            //save all materials
            AppPreferences.setFilterEmatAll(materials);
        }

        //endregion

        lytPresentationType     =   (LinearLayout)   findViewById(R.id.lytPresentationType);
        Day1                    =   (LinearLayout)   findViewById(R.id.Day1);
        Day2                    =   (LinearLayout)   findViewById(R.id.Day2);
        Day3                    =   (LinearLayout)   findViewById(R.id.Day3);
        Day4                    =   (LinearLayout)   findViewById(R.id.Day4);
        lytTime                 =   (LinearLayout)   findViewById(R.id.lytTime);
        lytSessionCat           =   (RelativeLayout)   findViewById(R.id.lytSessionCat);
        lytSessionNo            =   (LinearLayout)   findViewById(R.id.lytSessionNo);
        lytRoom                 =   (LinearLayout)   findViewById(R.id.lytRoom);
        btnSearch               =   (Button)    findViewById(R.id.btnSearch);
        btnReset                =   (Button)    findViewById(R.id.btnReset);
        txtPType                =   (TextView)  findViewById(R.id.txtPType);
        tglDay1                 =   (ToggleButton) findViewById(R.id.tglDay1);
        tglDay2                 =   (ToggleButton) findViewById(R.id.tglDay2);
        tglDay3                 =   (ToggleButton) findViewById(R.id.tglDay3);
        tglDay4                 =   (ToggleButton) findViewById(R.id.tglDay4);
        txtDay1                 =   (TextView) findViewById(R.id.txtDay1);
        txtDay2                 =   (TextView) findViewById(R.id.txtDay2);
        txtDay3                 =   (TextView) findViewById(R.id.txtDay3);
        txtDay4                 =   (TextView) findViewById(R.id.txtDay4);
        txtSelectedTime         =   (TextView) findViewById(R.id.txtSelectedTime);
        categoryList            =   (LinearLayout) findViewById(R.id.categoryList);
        txtSesCat1              =   (TextView)  findViewById(R.id.txtSesCat1);
        txtSelectedSessionNo    =   (TextView)  findViewById(R.id.txtSelectedSessionNo);
        txtSelectedRoom         =   (TextView)  findViewById(R.id.txtSelectedRoom);
        emat_available          =   (ToggleButton)  findViewById(R.id.tglEmatAvailable);

        //region Presentation type
        //PRESENTATION TYPE

        if (AppPreferences.getFilterPresentationType().equals("")) {
            // Presentation type summary is hidden when nothing is stored; otherwise its text is
            // shown and reset becomes visible.
            txtPType.setVisibility(View.GONE);
        }else{
            txtPType.setVisibility(View.VISIBLE);
            txtPType.setText(AppPreferences.getFilterPresentationType());
            btnReset.setVisibility(View.VISIBLE);
        }

        // Names of the presentation types flagged in preferences, added in the fixed order
        // lecture, symposium, poster.
        ArrayList<String> ptTypes = new ArrayList<>();

        if(_appPrefs.isPTLecture()){
            ptTypes.add("lecture");
        }
        if(_appPrefs.isPTSymposium()){
            ptTypes.add("symposium");
        }
        if(_appPrefs.isPTPoster()){
            ptTypes.add("poster");
        }

        //endregion

        //region Days
        Day1.setVisibility(View.VISIBLE);
        // All four day rows are forced visible before their labels are filled.
        Day2.setVisibility(View.VISIBLE);
        Day3.setVisibility(View.VISIBLE);
        Day4.setVisibility(View.VISIBLE);

        storedDays = AppPreferences.getDays();

        //get dates...
        days    = new ArrayList<String>(Arrays.asList(storedDays.split(" ")));
        // Splitting an empty stored string yields one empty token, so parsing index 0 throws and
        // the catch leaves every day label as set by the layout.
        int daysNo   = days.size();
        // Stored form is day.month.year; the display form is the short month name and day of month
        // in the default locale.
        SimpleDateFormat dayStored = new SimpleDateFormat("dd.MM.yyyy");
        SimpleDateFormat dayDisplay    =new SimpleDateFormat("MMM dd");
        String currentDay = "";

        // Only indexes 0 to 3 fill labels; extra tokens are ignored. A ParseException ends the
        // whole loop, so days after the bad token keep their earlier labels.
        try {
            for (int i = 0; i < daysNo; i++) {
                if (i == 0) {
                    theDay1      = dayStored.parse(days.get(0));
                    currentDay = dayDisplay.format(theDay1);
                    txtDay1.setText(currentDay);
                }
                if (i == 1) {
                    theDay2      = dayStored.parse(days.get(1));
                    currentDay = dayDisplay.format(theDay2);
                    txtDay2.setText(currentDay);
                }
                if (i == 2) {
                    theDay3      = dayStored.parse(days.get(2));
                    currentDay = dayDisplay.format(theDay3);
                    txtDay3.setText(currentDay);
                }
                if (i == 3) {
                    theDay4     = dayStored.parse(days.get(3));
                    currentDay = dayDisplay.format(theDay4);
                    txtDay4.setText(currentDay);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //Check Days
        tglDay1.setChecked(AppPreferences.isFilterDay1());
        // Restoring checked states here happens before listeners exist, so no preference write or
        // view hiding happens during restore.
        tglDay2.setChecked(AppPreferences.isFilterDay2());
        tglDay3.setChecked(AppPreferences.isFilterDay3());
        tglDay4.setChecked(AppPreferences.isFilterDay4());

        // Net reset logic: the first branch shows reset when this day was unchecked but another
        // day is on, the second shows it when this day is on, so reset ends visible exactly when
        // any of the four days is checked. Other filter parts are not consulted in this listener.
        tglDay1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //RESET button settings
                if(!isChecked && (tglDay2.isChecked() || tglDay3.isChecked() || tglDay4.isChecked())){
                    btnReset.setVisibility(View.VISIBLE);
                }else {
                    btnReset.setVisibility(View.GONE);
                }

                //Show button reset
                if (isChecked) {
                    btnReset.setVisibility(View.VISIBLE);
                }

                // The new flag is stored before clearFilterIfDaysChanged runs, so that call sees
                // the updated day.
                AppPreferences.setFilterDay1(isChecked);

                //clear all days if the days arrray count is changed
                AppPreferences.clearFilterIfDaysChanged();

                //TIME DURATION
                txtSelectedTime.setVisibility(View.GONE);

                //CATEGORY LIST
                categoryList.setVisibility(View.GONE);

                //SESSION NO
                txtSelectedSessionNo.setVisibility(View.GONE);

                //ROOM NO
                txtSelectedRoom.setVisibility(View.GONE);

                //EMATERIALS
                emat_available.setChecked(false);

            }
        });

        // Same logic as the first day toggle, with this day's own flag and the other three days in
        // the reset check.
        tglDay2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //RESET button settings
                if(!isChecked && (tglDay1.isChecked() || tglDay3.isChecked() || tglDay4.isChecked())){
                    btnReset.setVisibility(View.VISIBLE);
                }else {
                    btnReset.setVisibility(View.GONE);
                }

                //Show button reset
                if (isChecked) {
                    btnReset.setVisibility(View.VISIBLE);
                }

                // The day flag is written before the clear call, as for the first day.
                AppPreferences.setFilterDay2(isChecked);
                //clear all days if the days arrray count is changed
                AppPreferences.clearFilterIfDaysChanged();

                //TIME DURATION
                txtSelectedTime.setVisibility(View.GONE);

                //CATEGORY LIST
                categoryList.setVisibility(View.GONE);

                //SESSION NO
                txtSelectedSessionNo.setVisibility(View.GONE);

                //ROOM NO
                txtSelectedRoom.setVisibility(View.GONE);

                //EMATERIALS
                emat_available.setChecked(false);

            }
        });

        // Same as the other day listeners, for the third day.
        tglDay3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //RESET button settings
                if(!isChecked && (tglDay1.isChecked() || tglDay2.isChecked() || tglDay4.isChecked())){
                    btnReset.setVisibility(View.VISIBLE);
                }else {
                    btnReset.setVisibility(View.GONE);
                }

                //Show button reset
                if (isChecked) {
                    btnReset.setVisibility(View.VISIBLE);
                }

                // Flag stored before clearFilterIfDaysChanged, as for the other days.
                AppPreferences.setFilterDay3(isChecked);
                //clear all days if the days arrray count is changed
                AppPreferences.clearFilterIfDaysChanged();

                //TIME DURATION
                txtSelectedTime.setVisibility(View.GONE);

                //CATEGORY LIST
                categoryList.setVisibility(View.GONE);

                //SESSION NO
                txtSelectedSessionNo.setVisibility(View.GONE);

                //ROOM NO
                txtSelectedRoom.setVisibility(View.GONE);

                //EMATERIALS
                emat_available.setChecked(false);
            }
        });

        // Same as the other day listeners, for the fourth day.
        tglDay4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //RESET button settings
                if(!isChecked && (tglDay1.isChecked() || tglDay2.isChecked() || tglDay3.isChecked())){
                    btnReset.setVisibility(View.VISIBLE);
                }else {
                    btnReset.setVisibility(View.GONE);
                }

                //Show button reset
                if (isChecked) {
                    btnReset.setVisibility(View.VISIBLE);
                }

                // Flag stored before clearFilterIfDaysChanged, as for the other days.
                AppPreferences.setFilterDay4(isChecked);
                //clear all days if the days arrray count is changed
                AppPreferences.clearFilterIfDaysChanged();

                //TIME DURATION
                txtSelectedTime.setVisibility(View.GONE);

                //CATEGORY LIST
                categoryList.setVisibility(View.GONE);

                //SESSION NO
                txtSelectedSessionNo.setVisibility(View.GONE);

                //ROOM NO
                txtSelectedRoom.setVisibility(View.GONE);

                //EMATERIALS
                emat_available.setChecked(false);
            }
        });

        //Check Time Duration
        if (AppPreferences.getFilterTimes().equals("")) {

            // Time summary stays hidden when no time range is stored.
            txtSelectedTime.setVisibility(View.GONE);

        }else{
            // A stored time also hides the session and room summaries and unchecks e-material, but
            // the session, room and e-material blocks below run later and set these again from
            // their own stored values. The e-material listener isn't attached yet, so this
            // setChecked writes nothing.
            txtSelectedTime.setText(AppPreferences.getFilterTimes());
            txtSelectedTime.setVisibility(View.VISIBLE);
            btnReset.setVisibility(View.VISIBLE);

            //SESSION NO
            txtSelectedSessionNo.setVisibility(View.GONE);

            //ROOM NO
            txtSelectedRoom.setVisibility(View.GONE);

            //emat
            emat_available.setChecked(false);
        }

        //Check Category List
        if (AppPreferences.getFilterCategory().equals("")) {
            // Category summary is hidden when no category ids are stored.
            txtSesCat1.setVisibility(View.GONE);
        }else{

            // Collects category names, each followed by a blank line.
            String cat = "";

            // Stored categories are ids separated by single whitespace characters; each token must
            // be an integer for parseInt. Example: "3 7" looks up ids 3 and 7 and yields name3,
            // blank line, name7, blank line.
            String [] selectedItemsArray = AppPreferences.getFilterCategory().split("\\s");
            // iterate over the selected category ids
            for (String item : Arrays.asList(selectedItemsArray)) {
                Log.d("EDTA", item);

                // A new helper per id; only the first row returned for the id supplies the name.
                DatabaseHelper db = new DatabaseHelper(this);
                ArrayList<Categories> category = db.getThatCategory(Integer.parseInt(item));

                cat += category.get(0).getName() + "\n\n";

                // Visibility, text and reset are set on every pass, so after the loop the label
                // holds all names.
                txtSesCat1.setVisibility(View.VISIBLE);
                txtSesCat1.setText(cat);
                btnReset.setVisibility(View.VISIBLE);
            }
        }

        //Check Session No
        if (AppPreferences.getFilterSessionNo().equals("")) {

            // Session number summary is hidden when none is stored.
            txtSelectedSessionNo.setVisibility(View.GONE);

        }else{

            // Shows the stored session number text and makes reset visible.
            txtSelectedSessionNo.setVisibility(View.VISIBLE);
            txtSelectedSessionNo.setText(AppPreferences.getFilterSessionNo());
            btnReset.setVisibility(View.VISIBLE);
        }

        //Check Room
        if (AppPreferences.getFilterRoom().equals("")) {

            // Room summary is hidden when no room is stored.
            txtSelectedRoom.setVisibility(View.GONE);

        }else{

            txtSelectedRoom.setVisibility(View.VISIBLE);
            // The emptiness check reads getFilterRoom, while the shown text comes from the
            // separate instance getter getFilterRoomNames.
            txtSelectedRoom.setText(_appPrefs.getFilterRoomNames());
            btnReset.setVisibility(View.VISIBLE);
        }

        //Emat
        emat_available.setChecked(AppPreferences.isFilterEmatAvailable());
        // Unlike the day listeners, this reset check covers every filter part: reset stays visible
        // if e-material is on, or if it was turned off while a presentation type, any day, a time,
        // a category, a session number or a room remains. The day listeners and the reset button
        // uncheck this toggle, which runs this listener whenever the state actually changes.
        emat_available.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new flag is stored first, before the reset visibility is worked out.
                AppPreferences.setFilterEmatAvailable(isChecked);

                //RESET button settings
                if(!isChecked && ( !AppPreferences.getFilterPresentationType().equals("") ||
                        tglDay1.isChecked() ||
                        tglDay2.isChecked() ||
                        tglDay3.isChecked() ||
                        tglDay4.isChecked() ||
                        AppPreferences.getFilterTimes().equals("") == false ||
                        AppPreferences.getFilterCategory().equals("") == false ||
                        AppPreferences.getFilterSessionNo().equals("") == false ||
                        AppPreferences.getFilterRoom().equals("") == false)
                        ){
                    btnReset.setVisibility(View.VISIBLE);
                }else {
                    btnReset.setVisibility(View.GONE);
                }

                //Show button reset
                if (isChecked) {
                    btnReset.setVisibility(View.VISIBLE);
                }

            }
        });

        //#0074c9
        lytPresentationType.setOnTouchListener(new View.OnTouchListener() {
            // Shared row pattern: ACTION_DOWN turns the label white and bold on the highlight
            // colour and returns true so the later events arrive; ACTION_CANCEL restores the
            // resting look without navigating; ACTION_UP restores it and then opens the
            // presentation type sub-screen.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The label is looked up by id on each event rather than kept in a field.
                    TextView txt = (TextView) findViewById(R.id.txtPresentationType);
                    txt.setTextColor(Color.WHITE);
                    txt.setTypeface(null, Typeface.BOLD);
                    lytPresentationType.setBackgroundColor(Color.parseColor("#0080c7"));
                    handled = true;

                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {

                    TextView txt = (TextView) findViewById(R.id.txtPresentationType);
                    txt.setTextColor(Color.parseColor("#0074c9"));
                    txt.setTypeface(null, Typeface.NORMAL);
                    lytPresentationType.setBackgroundColor(Color.WHITE);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    TextView txt = (TextView) findViewById(R.id.txtPresentationType);
                    txt.setTextColor(Color.parseColor("#0074c9"));
                    txt.setTypeface(null, Typeface.NORMAL);
                    lytPresentationType.setBackgroundColor(Color.WHITE);

                    // The sub-screen edits the stored presentation type; this screen shows the
                    // change only when it is created again.
                    Intent present = new Intent(getApplicationContext(), ActivityFilterPresentationType.class);
                    startActivity(present);
                    handled = true;
                }
                return handled;
            }
        });

        //#0074c9
        lytTime.setOnTouchListener(new View.OnTouchListener() {
            // Same row pattern as presentation type; ACTION_UP opens the time sub-screen.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    TextView txt = (TextView) findViewById(R.id.txtTime);
                    txt.setTextColor(Color.WHITE);
                    txt.setTypeface(null, Typeface.BOLD);
                    lytTime.setBackgroundColor(Color.parseColor("#0080c7"));
                    handled = true;

                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {

                    TextView txt = (TextView) findViewById(R.id.txtTime);
                    txt.setTextColor(Color.parseColor("#0074c9"));
                    txt.setTypeface(null, Typeface.NORMAL);
                    lytTime.setBackgroundColor(Color.WHITE);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    TextView txt = (TextView) findViewById(R.id.txtTime);
                    txt.setTextColor(Color.parseColor("#0074c9"));
                    txt.setTypeface(null, Typeface.NORMAL);
                    lytTime.setBackgroundColor(Color.WHITE);

                    // The Intent carries no extras; the chosen time is stored through preferences.
                    Intent present = new Intent(getApplicationContext(), ActivityFilterTime.class);
                    startActivity(present);

                    handled = true;
                }
                return handled;
            }
        });

        //#0074c9
        lytSessionCat.setOnTouchListener(new View.OnTouchListener() {
            // Same row pattern, but the resting background restored on cancel and release is a
            // separate grey shade instead of white.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    TextView txt = (TextView) findViewById(R.id.txtSessionCat);
                    txt.setTextColor(Color.WHITE);
                    txt.setTypeface(null, Typeface.BOLD);
                    lytSessionCat.setBackgroundColor(Color.parseColor("#0080c7"));
                    handled = true;

                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {

                    TextView txt = (TextView) findViewById(R.id.txtSessionCat);
                    txt.setTextColor(Color.parseColor("#0074c9"));
                    txt.setTypeface(null, Typeface.NORMAL);
                    lytSessionCat.setBackgroundColor(Color.parseColor("#f1f1f1"));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    TextView txt = (TextView) findViewById(R.id.txtSessionCat);
                    txt.setTextColor(Color.parseColor("#0074c9"));
                    txt.setTypeface(null, Typeface.NORMAL);
                    lytSessionCat.setBackgroundColor(Color.parseColor("#f1f1f1"));

                    // Opens the category picker; its saved ids feed the category summary on the
                    // next create.
                    Intent present = new Intent(getApplicationContext(), ActivityFilterSessionCategory.class);
                    startActivity(present);

                    handled = true;
                }
                return handled;
            }
        });

        //#0074c9
        lytSessionNo.setOnTouchListener(new View.OnTouchListener() {
            // Same row pattern with a white resting background; ACTION_UP opens the session number
            // sub-screen.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    TextView txt = (TextView) findViewById(R.id.txtSessionNo);
                    txt.setTextColor(Color.WHITE);
                    txt.setTypeface(null, Typeface.BOLD);
                    lytSessionNo.setBackgroundColor(Color.parseColor("#0080c7"));
                    handled = true;

                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {

                    TextView txt = (TextView) findViewById(R.id.txtSessionNo);
                    txt.setTextColor(Color.parseColor("#0074c9"));
                    txt.setTypeface(null, Typeface.NORMAL);
                    lytSessionNo.setBackgroundColor(Color.WHITE);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    TextView txt = (TextView) findViewById(R.id.txtSessionNo);
                    txt.setTextColor(Color.parseColor("#0074c9"));
                    txt.setTypeface(null, Typeface.NORMAL);
                    lytSessionNo.setBackgroundColor(Color.WHITE);

                    Intent present = new Intent(getApplicationContext(), ActivityFilterSessionNo.class);
                    startActivity(present);

                    handled = true;
                }
                return handled;
            }
        });

        //#0074c9
        lytRoom.setOnTouchListener(new View.OnTouchListener() {
            // Same row pattern as the category row, including its grey resting background;
            // ACTION_UP opens the room sub-screen.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    TextView txt = (TextView) findViewById(R.id.txtRoom);
                    txt.setTextColor(Color.WHITE);
                    txt.setTypeface(null, Typeface.BOLD);
                    lytRoom.setBackgroundColor(Color.parseColor("#0080c7"));
                    handled = true;

                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {

                    TextView txt = (TextView) findViewById(R.id.txtRoom);
                    txt.setTextColor(Color.parseColor("#0074c9"));
                    txt.setTypeface(null, Typeface.NORMAL);
                    lytRoom.setBackgroundColor(Color.parseColor("#f1f1f1"));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    TextView txt = (TextView) findViewById(R.id.txtRoom);
                    txt.setTextColor(Color.parseColor("#0074c9"));
                    txt.setTypeface(null, Typeface.NORMAL);
                    lytRoom.setBackgroundColor(Color.parseColor("#f1f1f1"));

                    Intent present = new Intent(getApplicationContext(), ActivityFilterRoom.class);
                    startActivity(present);

                    handled = true;
                }
                return handled;
            }
        });
        //endregion

        //#0074c9
        btnSearch.setOnTouchListener(new View.OnTouchListener() {
            // The search button inverts its look while pressed (black text on white) and returns
            // to white bold text on the highlight colour on cancel or release.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    btnSearch.setTextColor(Color.BLACK);
                    btnSearch.setTypeface(null, Typeface.NORMAL);
                    btnSearch.setBackgroundColor(Color.WHITE);

                    handled = true;

                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {

                    btnSearch.setTextColor(Color.WHITE);
                    btnSearch.setTypeface(null, Typeface.BOLD);
                    btnSearch.setBackgroundColor(Color.parseColor("#0080c7"));

                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    btnSearch.setTextColor(Color.WHITE);
                    btnSearch.setTypeface(null, Typeface.BOLD);
                    btnSearch.setBackgroundColor(Color.parseColor("#0080c7"));

                    // The results screen is started with no extras; the filter itself is only in
                    // AppPreferences.
                    Intent present = new Intent(getApplicationContext(), ActivityFilterViewSessions.class);
                    startActivity(present);

                    handled = true;
                }
                return handled;
            }
        });
        //#0074c9
        btnReset.setOnTouchListener(new View.OnTouchListener() {
            // Reset uses the same press styling as search, in grey; its ACTION_UP hides every
            // summary, unchecks the toggles, clears stored filter data and hides itself.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    btnReset.setTextColor(Color.BLACK);
                    btnReset.setTypeface(null, Typeface.NORMAL);
                    btnReset.setBackgroundColor(Color.GRAY);
                    handled = true;

                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {

                    btnReset.setTextColor(Color.WHITE);
                    btnReset.setTypeface(null, Typeface.BOLD);
                    btnReset.setBackgroundColor(Color.parseColor("#0080c7"));

                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    btnReset.setTextColor(Color.WHITE);
                    btnReset.setTypeface(null, Typeface.BOLD);
                    btnReset.setBackgroundColor(Color.parseColor("#0080c7"));

                    //PRESENTATION TYPE
                    txtPType.setVisibility(View.GONE);

                    //DAY
                    Day1.setVisibility(View.VISIBLE);
                    Day2.setVisibility(View.VISIBLE);
                    Day3.setVisibility(View.VISIBLE);
                    Day4.setVisibility(View.VISIBLE);
                    // Each setChecked(false) on a day that was on fires that day's listener, which
                    // writes false to its preference, calls clearFilterIfDaysChanged and may show
                    // reset again.
                    tglDay1.setChecked(false);
                    tglDay2.setChecked(false);
                    tglDay3.setChecked(false);
                    tglDay4.setChecked(false);

                    //TIME DURATION
                    txtSelectedTime.setVisibility(View.GONE);

                    //CATEGORY LIST
                    txtSesCat1.setVisibility(View.GONE);

                    //SESSION NO
                    txtSelectedSessionNo.setVisibility(View.GONE);

                    //ROOM NO
                    txtSelectedRoom.setVisibility(View.GONE);

                    //EMATERIALS
                    emat_available.setChecked(false);

                    // Runs after the toggles are cleared, so the preference writes made by their
                    // listeners are followed by a full reset of the stored filter.
                    AppPreferences.resetFilterData();

                    showReset = false;

                    // Hidden last because the day and e-material listeners fired above may have
                    // made it visible again.
                    btnReset.setVisibility(View.GONE);

                    // Search is set back to its released look on every reset.
                    btnSearch.setTextColor(Color.WHITE);
                    btnSearch.setTypeface(null, Typeface.BOLD);
                    btnSearch.setBackgroundColor(Color.parseColor("#0080c7"));

                    handled = true;
                }
                return handled;
            }
        });
    }
}
