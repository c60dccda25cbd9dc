/*
 * Fills one row of a list of orders with the talk each order refers to. For each position getView
 * looks the talk up in the local database and adds that talk to the library table when it is not
 * there yet. It then looks up the talk's speaker and writes the title, speaker name, date and
 * start and end times into the row. Each lookup uses its own DatabaseHelper, and the helpers
 * opened at the top of getView are closed together just before the row is returned. A separate
 * helper logs whether external storage can be read and written.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Adapter;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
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

public class LibraryAdapter extends ArrayAdapter<Order> {
    /**
     * Holds the same ArrayList reference handed to ArrayAdapter, so getView reads items by the
     * position the list view asks for.
     */
    final ArrayList<Order> list;
    String pdfName = "";
    String pdfURL;

    public LibraryAdapter(Context context, int textViewResourceId, ArrayList<Order> objects) {
        super(context, textViewResourceId, objects);
        this.list = objects;
    }


    /**
     * Reuses convertView when the list view passes one in; otherwise it inflates the library row
     * layout without attaching it to parent, because the list view attaches rows itself.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        //noinspection ConstantConditions
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.list_item_library, parent, false);
        }


        final Order order = list.get(position);



        final Button btnEmail = (Button) row.findViewById(R.id.btnEmail);
        final Button btnPDFdownload = (Button) row.findViewById(R.id.btnPDFdownload);

        Button btnWebcast = (Button) row.findViewById(R.id.btnWebcast);

        TextView txtDate = (TextView) row.findViewById(R.id.txtDate);
        TextView txtTimeFrom = (TextView) row.findViewById(R.id.txtTimeFrom);
        TextView txtTimeTo = (TextView) row.findViewById(R.id.txtTimeTo);
        TextView title = (TextView) row.findViewById(R.id.txtTalkName);
        TextView txtSpeaker = (TextView) row.findViewById(R.id.txtSpeakerName);


        // db, db2 and getMaterial are all closed together after the if/else, so any early return
        // added before that point would leave them open.
        final DatabaseHelper db = new DatabaseHelper(getContext());
        // Only the first matching talk is used. An empty result leaves the row empty.
        final ArrayList<Talks> talk = db.getThatTalk(list.get(position).getTalk_id());

        String pdfDir = Environment.getExternalStorageDirectory().toString();


        final DatabaseHelper db2 = new DatabaseHelper(getContext());
        final DatabaseHelper getMaterial = new DatabaseHelper(getContext());

        // The row and the webcast button carry the order as their tag, so a listener can recover
        // the order from the clicked view.
        row.setTag(order);

        btnWebcast.setTag(order);

        if(talk.size()>0)
        {
            final DatabaseHelper lib1 = new DatabaseHelper(getContext());
            // Showing a row also records it: if the talk is not yet in the library, it is added
            // with this order's id, so library membership follows what has been displayed.
            boolean result = lib1.isItInLibrary(talk.get(0).getTalk_id());
            lib1.close();
            if (!result) {
                //add to library
                DatabaseHelper lib2 = new DatabaseHelper(getContext());
                lib2.addToLibrary(talk.get(0).getTalk_id(), list.get(position).getOrder_id());
                lib2.close();
            }

            // Assumes the speaker id matches at least one speaker, because get(0) is taken without
            // a size check and an empty list throws IndexOutOfBoundsException.
            ArrayList<Speakers> speaker = db2.getThatSpeaker(talk.get(0).getSpeaker_id());
            getMaterial.getThatMaterial(talk.get(0).getTalk_id());

            String speakerLN = speaker.get(0).getLast_name();
            String speakerFN = speaker.get(0).getName();
            // The last name comes first, separated from the first name by one space.
            String speakerName = speakerLN + " " + speakerFN;
            String talkTitle = talk.get(0).getTitle();
            // A title stored as the literal text "null" is shown as blank.
            if (talkTitle.equals("null"))
                talkTitle = "";

            String startTime = talk.get(0).getStart_time();
            String endTime = talk.get(0).getEnd_time();

            title.setText(talkTitle);
            txtSpeaker.setText(speakerName);

            try
            {
                // Both timestamps must be in yyyy-MM-dd HH:mm:ss form; a start at 14:05:00 shows
                // as 14:05, and the date line shows day.month.year with a trailing dot.
                SimpleDateFormat toFullDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date timeStart=toFullDate.parse(startTime);
                Date timeEnd=toFullDate.parse(endTime);
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

                String shortTimeStart=sdf.format(timeStart);
                String shortTimeEnd=sdf.format(timeEnd);
                txtTimeFrom.setText(shortTimeStart);
                txtTimeTo.setText(shortTimeEnd);

                SimpleDateFormat sdd = new SimpleDateFormat("dd.MM.yyyy.");
                String shortDateSession=sdd.format(timeStart);
                txtDate.setText(shortDateSession);

            }
            catch (ParseException e)
            {
                // On a parse failure only the stack trace is printed, and the time and date views
                // keep whatever text they already held.
                e.printStackTrace();
            }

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

    /**
     * Maps the external storage state to two flags and only logs them: mounted gives readable and
     * writable, read-only gives readable only, and any other state gives neither.
     */
    private void checkExternalMedia(){
        boolean mExternalStorageAvailable;
        boolean mExternalStorageWriteable;
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // Can read and write the media
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // Can only read the media
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        } else {
            // Can't read or write
            mExternalStorageAvailable = mExternalStorageWriteable = false;
        }

        Log.d("EDTA", "External Media: readable = "
                + mExternalStorageAvailable + ", writable = "
                + mExternalStorageWriteable);
    }


}
