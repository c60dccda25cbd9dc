/*
 * Builds each row of a speaker's talk list from the Talks item at that position: the title, a
 * timeline toggle whose state is read from the database, and the date and start and end times
 * reformatted from the stored timestamps. Rows are reused through convertView, so every call
 * rewrites the tag and each view it fills.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Talks;
import com.obderex.ERA_EDTA_2015_DEMO.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Lists a speaker's talks with date and times. The item layout's tag is its Talks, read by its
 * onClick (Talk_OnClick) and by the timeline toggle placed directly inside it.
 */
public class SpeakerInformationAdapter extends ArrayAdapter<Talks> {
    /**
     * getView reads each row's item from this list by position.
     */
    final ArrayList<Talks> list;

    public SpeakerInformationAdapter(Context context, int textViewResourceId, ArrayList<Talks> objects) {
        super(context, textViewResourceId, objects);
        this.list = objects;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.list_item_speaker_talk, parent, false);
        }

        Talks talk = list.get(position);
        // The tag is set on every call, reused rows included, so click handlers that read it get
        // the talk the row now shows.
        row.setTag(talk);

        TextView txtTalkName = (TextView) row.findViewById(R.id.txtTalkName);
        TextView txtDate = (TextView) row.findViewById(R.id.txtDate);
        TextView txtTimeFrom = (TextView) row.findViewById(R.id.txtTimeFrom);
        TextView txtTimeTo = (TextView) row.findViewById(R.id.txtTimeTo);
        ToggleButton chkToTimeline = (ToggleButton) row.findViewById(R.id.chkToTimeline);

        txtTalkName.setText(talk.getTitle());

        // One database lookup per bound row; the helper is closed right after reading whether the
        // talk's id is in the timeline table.
        DatabaseHelper db = new DatabaseHelper(getContext());
        chkToTimeline.setChecked(db.isItOnTimeline(talk.getTalk_id()));
        db.close();

        try {
            // Stored times must be in yyyy-MM-dd HH:mm:ss form or parse throws; for example an end
            // time ending in 17:45:00 is shown as 17:45.
            SimpleDateFormat toFullDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date timeStart = toFullDate.parse(talk.getStart_time());
            Date timeEnd = toFullDate.parse(talk.getEnd_time());
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

            txtTimeFrom.setText(sdf.format(timeStart));
            txtTimeTo.setText(sdf.format(timeEnd));
            txtDate.setText(new SimpleDateFormat("dd.MM.yyyy.").format(timeStart));
        } catch (ParseException e) {
            // A parse failure is only logged, and the row is still returned with its title and
            // toggle set.
            e.printStackTrace();
        }

        return row;
    }
}
