/*
 * Fills rows of the stored library, using the same row layout as the order-based library list. For
 * each entry getView looks up the talk and, when one exists, its speaker, then writes the title,
 * speaker name, date and times. It shows the ask-question button only for talks that allow
 * questions and makes the PDF button visible with its label. Unlike the order-based list, it only
 * reads the database. The row and its webcast, email and PDF buttons all carry the entry as their
 * tag.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Library;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Speakers;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Talks;
import com.obderex.ERA_EDTA_2015_DEMO.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OfflineLibraryAdapter extends ArrayAdapter<Library> {
    /**
     * The same reference as the list given to ArrayAdapter, so positions index it directly.
     */
    final ArrayList<Library> list;

    public OfflineLibraryAdapter(Context context, int textViewResourceId, ArrayList<Library> objects) {
        super(context, textViewResourceId, objects);
        this.list = objects;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        //noinspection ConstantConditions
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.list_item_library, parent, false);
        }


        // The tag that the row and its buttons hand back.
        Library libraryItem = list.get(position);

        Button btnEmail = (Button) row.findViewById(R.id.btnEmail);
        Button btnPDFdownload = (Button) row.findViewById(R.id.btnPDFdownload);
       Button btnAskQuestion = (Button) row.findViewById(R.id.btnAskQuestion);
        Button btnWebcast = (Button) row.findViewById(R.id.btnWebcast);

        // db, db2 and getMaterial are all closed together once the row has been filled, on both
        // branches.
        final DatabaseHelper db = new DatabaseHelper(getContext());
        ArrayList<Talks> talk = db.getThatTalk(libraryItem.getTalk_id());

        final DatabaseHelper db2 = new DatabaseHelper(getContext());
        final DatabaseHelper getMaterial = new DatabaseHelper(getContext());

        row.setTag(libraryItem);

        btnWebcast.setTag(libraryItem);
        btnEmail.setTag(libraryItem);
        btnPDFdownload.setTag(libraryItem);

        TextView txtDate = (TextView) row.findViewById(R.id.txtDate);

        TextView txtTimeFrom = (TextView) row.findViewById(R.id.txtTimeFrom);
        TextView txtTimeTo = (TextView) row.findViewById(R.id.txtTimeTo);
        TextView title = (TextView) row.findViewById(R.id.txtTalkName);
        TextView txtSpeaker = (TextView) row.findViewById(R.id.txtSpeakerName);

        // With no matching talk, the row is emptied below.
        if(talk.size()>0)
        {

            // Requires the talk's speaker id to match at least one speaker, since get(0) is taken
            // without a size check; the name is shown with the last name first.
            ArrayList<Speakers> speaker = db2.getThatSpeaker(talk.get(0).getSpeaker_id());

            String speakerLN = speaker.get(0).getLast_name();
            String speakerFN = speaker.get(0).getName();
            String speakerName = speakerLN + " " + speakerFN;
            String talkTitle = talk.get(0).getTitle();
            // A title stored as the literal text "null" is shown as blank.
            if (talkTitle.equals("null"))
                talkTitle = "";

            String startTime = talk.get(0).getStart_time();
            String endTime = talk.get(0).getEnd_time();

            int allow_QA = talk.get(0).getAllow_q_a();

            boolean QA;

            // Only the value 1 enables questions; 0 or any other value hides the button with GONE,
            // so it takes no space in the row.
            if (allow_QA == 1) {
                QA = true;
            } else {
                QA = false;
            }

            btnAskQuestion.setVisibility(QA ? View.VISIBLE : View.GONE);

            title.setText(talkTitle);
            txtSpeaker.setText(speakerName);

            try {
                // Start and end must parse as yyyy-MM-dd HH:mm:ss; a start at 16:45:00 shows as
                // 16:45, and the date as day.month.year with a trailing dot. On failure only the
                // stack trace is printed.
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

            // Set on every row that has a talk, so a recycled view always shows the button and its
            // label.
            btnPDFdownload.setVisibility(View.VISIBLE);
            btnPDFdownload.setText("Download PDF");

        }
        else
        {
            // A recycled row keeps nothing of the talk it showed before.
            title.setText("");
            txtSpeaker.setText("");
            txtTimeFrom.setText("");
            txtTimeTo.setText("");
            txtDate.setText("");
        }

        db.close();
        db2.close();
        getMaterial.close();

        return row;
    }



}
