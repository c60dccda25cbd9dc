/*
 * Fills rows of an e-material order list, one per order. getView looks up the order's talk and,
 * when the talk has a speaker, that speaker. It copies the title, speaker name, times and question
 * flag into locals and closes both helpers before touching the views. The row's outer layout
 * carries the order as its tag, and an indicator icon shows whether the talk accepts questions.
 * Times and date are reformatted from the stored timestamps.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Order;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Speakers;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Talks;
import com.obderex.ERA_EDTA_2015_DEMO.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OrdersAdapter extends ArrayAdapter<Order> {
 final ArrayList<Order> list;

    public OrdersAdapter(Context context, int textViewResourceId, ArrayList<Order> objects) {
        super(context, textViewResourceId, objects);
        this.list = objects;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        //noinspection ConstantConditions
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.list_item_ematerial_order, parent, false);
        }


        Order order = list.get(position);

        DatabaseHelper db = new DatabaseHelper(getContext());
        ArrayList<Talks> talk = db.getThatTalk(order.getTalk_id());

        DatabaseHelper db2 = new DatabaseHelper(getContext());
        String speakerName = "";
        // The talk lookup must return at least one talk, because get(0) is unchecked. A speaker id
        // of 0 means no speaker: the second lookup is skipped and the name stays empty.
        int speakerId = talk.get(0).getSpeaker_id();
        if(speakerId != 0)
        {
            ArrayList<Speakers> speaker = db2.getThatSpeaker(speakerId);
            String speakerLN = speaker.get(0).getLast_name();
            String speakerFN = speaker.get(0).getName();
            // Last name, one space, then first name.
            speakerName = speakerLN + " " + speakerFN;
        }
        String talkTitle = talk.get(0).getTitle();
        String startTime = talk.get(0).getStart_time();
        String endTime = talk.get(0).getEnd_time();

        boolean QA;
        int allow_QA = talk.get(0).getAllow_q_a();
        // Only 1 counts as allowing questions; any other value hides the indicator with GONE.
        if (allow_QA == 1) {
            QA = true;
        } else {
            QA = false;
        }

        // Both helpers can be closed here because every value needed later has already been copied
        // into locals.
        db.close();
        db2.close();

        RelativeLayout lytTheTalkItem = (RelativeLayout) row.findViewById(R.id.lytTheTalkItem);
        // Tagging the outer layout lets a click on it report which order was tapped.
        lytTheTalkItem.setTag(order);

        TextView txtDate = (TextView) row.findViewById(R.id.txtDate);
        TextView txtTimeFrom = (TextView) row.findViewById(R.id.txtTimeFrom);
        TextView txtTimeTo = (TextView) row.findViewById(R.id.txtTimeTo);
        TextView title = (TextView) row.findViewById(R.id.txtTalkName);
        TextView txtSpeaker = (TextView) row.findViewById(R.id.txtSpeakerName);
        ImageButton imgIndicatorQA = (ImageButton) row.findViewById(R.id.imgIndicatorQA);

        if(QA)
            imgIndicatorQA.setVisibility(View.VISIBLE);
        else
            imgIndicatorQA.setVisibility(View.GONE);

        // Unlike the library lists, this list shows a title stored as "null" as written.
        title.setText(talkTitle);
        txtSpeaker.setText(speakerName);

        try {
            // A start at 10:00:00 shows as 10:00, and the date as day.month.year with a trailing
            // dot; a parse failure only prints the stack trace.
            SimpleDateFormat toFullDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date timeStart = toFullDate.parse(startTime);
            Date timeEnd = toFullDate.parse(endTime);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

            String shortTimeStart = sdf.format(timeStart);
            String shortTimeEnd = sdf.format(timeEnd);
            txtTimeFrom.setText(shortTimeStart);
            txtTimeTo.setText(shortTimeEnd);

            SimpleDateFormat sdd = new SimpleDateFormat("dd.MM.yyyy.");
            String shortDateSession = sdd.format(timeStart);
            txtDate.setText(shortDateSession);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return row;
    }

}
