/*
 * Adapter for the e-material parallel sessions list. Each row shows the session's number, name and
 * room, plus one sub-row per talk whose available_as_emat is 1. Each sub-row has an order toggle
 * that is checked when the talk is already in the current orders. getView opens one DatabaseHelper
 * per row for the room, talk and order lookups and closes it before returning. Rows are recycled,
 * so all per-row content is rebuilt on every call.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Sessions;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Talks;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Venues;
import com.obderex.ERA_EDTA_2015_DEMO.R;

import java.util.ArrayList;

/**
 * Lists the sessions in progress with one row per talk available as e-material. A talk row's tag
 * is its Talks; its order toggle (TalkToOrder_onClick) sits one layout deeper.
 */
public class EmatParallelSessionsAdapter extends ArrayAdapter<Sessions> {
    /**
     * This is the same list that is passed to super, kept so getView can read sessions by
     * position.
     */
    final ArrayList<Sessions> list;

    public EmatParallelSessionsAdapter(Context context, int textViewResourceId, ArrayList<Sessions> objects) {
        super(context, textViewResourceId, objects);
        this.list = objects;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and a new one is inflated only when none is given.
        View row = convertView;
        // The inflater is fetched on every call because the talk sub-rows need it too, not only
        // new rows.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (row == null) {
            row = inflater.inflate(R.layout.list_item_emat_parallel_session, parent, false);
        }

        Sessions session = list.get(position);
        // The row's tag is its Sessions object.
        row.setTag(session);

        TextView txtSessionNo = (TextView) row.findViewById(R.id.txtSessionNo);
        TextView txtSessionName = (TextView) row.findViewById(R.id.txtSessionName);
        TextView txtRoomName = (TextView) row.findViewById(R.id.txtRoomName);
        LinearLayout lytTalks = (LinearLayout) row.findViewById(R.id.lytTalks);

        txtSessionNo.setText(session.getLink());
        txtSessionName.setText(session.getName());

        DatabaseHelper db = new DatabaseHelper(getContext());
        ArrayList<Venues> room = db.getARoom(session.getVenue_id());
        // An empty room lookup shows a blank name instead of failing on get(0).
        txtRoomName.setText(room.isEmpty() ? "" : room.get(0).getName());

        // A recycled row still holds the talks of its earlier session.
        lytTalks.removeAllViews();
        // Talks not available as e-material are skipped, so a session without any shows no
        // sub-rows.
        for (Talks talk : db.getTalksBySession(session.getSession_id())) {
            if (talk.getAvailable_as_emat() == 1) {
                // Inflating with lytTalks as the parent but without attaching gives the sub-row
                // proper layout params; addView then attaches it.
                View talkRow = inflater.inflate(R.layout.list_item_emat_talk, lytTalks, false);
                // Each talk sub-row's tag is its Talks object, with the order toggle one layout
                // below it.
                talkRow.setTag(talk);
                ((TextView) talkRow.findViewById(R.id.txtTalkName)).setText(talk.getTitle());
                ((ToggleButton) talkRow.findViewById(R.id.chkToOrder)).setChecked(db.isItInCurrentOrders(talk.getTalk_id()));
                lytTalks.addView(talkRow);
            }
        }
        // The helper is closed only after the loop, because isItInCurrentOrders runs inside it.
        db.close();

        return row;
    }
}
