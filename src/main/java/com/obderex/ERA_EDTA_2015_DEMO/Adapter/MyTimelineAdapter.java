/*
 * Fills rows of a personal timeline by following a chain of lookups from each entry's talk id. The
 * talk gives a session, and the session gives a venue and a category; each step uses a fresh
 * DatabaseHelper. The row shows the talk title, the session's link text as its number, the room
 * name, the category color on a button and the talk's start and end times. The lookups store their
 * ids and names in instance fields, so those fields hold the values of whichever row was rendered
 * last.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Categories;
import com.obderex.ERA_EDTA_2015_DEMO.Model.MyTimeline;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Session;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Talks;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Venues;
import com.obderex.ERA_EDTA_2015_DEMO.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyTimelineAdapter extends ArrayAdapter<MyTimeline> {
    final ArrayList<MyTimeline> list;
    /**
     * These fields are written and read only inside getView, so each call overwrites the values
     * left by the previous row.
     */
    String theRoomName = "";
    String talk_name = "";
    int talk_id,ses_id,room_id,category_id;
    String ses_no,ses_category;

    public MyTimelineAdapter(Context context, int textViewResourceId, ArrayList<MyTimeline> objects) {
        super(context, textViewResourceId, objects);
        this.list = objects;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        //noinspection ConstantConditions
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.list_item_my_timeline, parent, false);
        }

        MyTimeline timeline_item = list.get(position);

        row.setTag(timeline_item);

        TextView txtTalkName = (TextView) row.findViewById(R.id.txtTalkName);
        TextView txtTimeFrom = (TextView) row.findViewById(R.id.txtTimeFrom);
        TextView txtTimeTo = (TextView) row.findViewById(R.id.txtTimeTo);
        TextView txtSessionNo = (TextView) row.findViewById(R.id.txtSessionNo);
        TextView txtRoomName = (TextView) row.findViewById(R.id.txtRoomName);

        DatabaseHelper DBHelper = new DatabaseHelper(getContext());
        talk_id = list.get(position).getTalk_id();

        ArrayList<Talks> Talk = DBHelper.getThatTalk(talk_id);

        // Every lookup in this chain takes element 0 without a size check, so the talk, its
        // session, its venue and its category must each exist, or get(0) throws
        // IndexOutOfBoundsException.
        ses_id = Talk.get(0).getSession_id();

        DatabaseHelper GetDBSession = new DatabaseHelper(getContext());
        ArrayList<Session> session = GetDBSession.getThatSession(ses_id);

        // The session's link text is what the row shows as the session number.
        ses_no = session.get(0).getLink();

        talk_name = Talk.get(0).getTitle();
        txtTalkName.setText(talk_name);

        txtSessionNo.setText(ses_no);


        room_id = session.get(0).getVenue_id();


        DatabaseHelper DBHelp2getaRoom = new DatabaseHelper(getContext());
        ArrayList<Venues> Venue = DBHelp2getaRoom.getARoom(room_id);
        theRoomName = Venue.get(0).getName();
        txtRoomName.setText(theRoomName);



        category_id = session.get(0).getCategory_id();

        DatabaseHelper GetCategory = new DatabaseHelper(getContext());
        ArrayList<Categories> Category = GetCategory.getThatCategory(category_id);

        // The stored color must be in a form Color.parseColor accepts, such as "#RRGGBB";
        // "#FF0000" paints the button red, and an unparseable string throws
        // IllegalArgumentException.
        String categoryColor = Category.get(0).getColor();
        Button catColor = (Button) row.findViewById(R.id.imgCatColor);
        catColor.setBackgroundColor(Color.parseColor(categoryColor));

        try
        {
            // Times are cut from yyyy-MM-dd HH:mm:ss to HH:mm, so 09:30:00 becomes 09:30; this row
            // has no date view. A parse failure prints the stack trace and leaves the time views
            // as they were.
            String startTime = Talk.get(0).getStart_time();
            String endTime = Talk.get(0).getEnd_time();

            SimpleDateFormat toFullDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date timeStart = toFullDate.parse(startTime);
            Date timeEnd = toFullDate.parse(endTime);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

            String shortTimeStart = sdf.format(timeStart);
            String shortTimeEnd = sdf.format(timeEnd);
            txtTimeFrom.setText(shortTimeStart);
            txtTimeTo.setText(shortTimeEnd);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }





        return row;
    }
}
