/*
 * Fills rows of a poster session list directly from the Sessions objects, with one database lookup
 * per row for the room name. Each row shows the session name, its link text as the session number,
 * the room, and the start day and month.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Sessions;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Venues;
import com.obderex.ERA_EDTA_2015_DEMO.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PosterSessionsAdapter extends ArrayAdapter<Sessions> {
    final ArrayList<Sessions> list;

    public PosterSessionsAdapter(Context context, int textViewResourceId, ArrayList<Sessions> objects) {
        super(context, textViewResourceId, objects);
        this.list = objects;



    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        //noinspection ConstantConditions
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.list_item_poster, parent, false);
        }


        Sessions session = list.get(position);

        row.setTag(session);


        TextView txtSessionName = (TextView) row.findViewById(R.id.txtSessionName);
        txtSessionName.setText(list.get(position).getName());
        TextView txtSessionRoom = (TextView) row.findViewById(R.id.txtRoomName);
        TextView txtSessionDate = (TextView) row.findViewById(R.id.txtDate);
        TextView txtSessionNo = (TextView) row.findViewById(R.id.txtSessionNo);


        DatabaseHelper dbGetARoom = new DatabaseHelper(getContext());

        // A venue id of 0 means no room: the lookup is skipped and the text cleared, so a recycled
        // row shows no old room. A non-zero id must match a venue, since get(0) is unchecked.
        if(list.get(position).getVenue_id()!=0)
        {
            ArrayList<Venues> room = dbGetARoom.getARoom(list.get(position).getVenue_id());
            txtSessionRoom.setText(room.get(0).getName());
        }
        else
        {
            txtSessionRoom.setText("");
        }

        txtSessionNo.setText(list.get(position).getLink());
        txtSessionName.setText(list.get(position).getName());

        try
        {
            String startTime = list.get(position).getStart_time();
            String endTime = list.get(position).getEnd_time();

            // Only the start is parsed, and it must be in yyyy-MM-dd HH:mm:ss form. The date shows
            // as a two-digit day, a dot, a two-digit month and a dot, with no year.
            SimpleDateFormat toFullDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date timeStart=toFullDate.parse(startTime);

           SimpleDateFormat sdd = new SimpleDateFormat("dd.MM.");
                String shortDateSession=sdd.format(timeStart);
            txtSessionDate.setText(shortDateSession);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        // Closed after the date step, so the helper is released whether or not parsing threw
        // ParseException.
        dbGetARoom.close();

        return row;
    }

}
