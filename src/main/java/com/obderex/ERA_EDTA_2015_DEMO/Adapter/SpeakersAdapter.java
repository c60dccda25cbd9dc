/*
 * Inflates a new row or reuses convertView for each position, then fills its one TextView from the
 * Speakers item at that position.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obderex.ERA_EDTA_2015_DEMO.Model.Speakers;
import com.obderex.ERA_EDTA_2015_DEMO.R;

import java.util.ArrayList;

/**
 * Lists speakers, last name first. The row's tag is its Speakers, which the row's onClick
 * (Speaker_OnClick) reads.
 */
public class SpeakersAdapter extends ArrayAdapter<Speakers> {
    final ArrayList<Speakers> list;

    public SpeakersAdapter(Context context, int textViewResourceId, ArrayList<Speakers> objects) {
        super(context, textViewResourceId, objects);
        this.list = objects;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.list_item_speaker, parent, false);
        }

        Speakers speaker = list.get(position);
        // The tag is reset on every call, so a reused row reports the speaker it now shows.
        row.setTag(speaker);

        TextView txtSpeakerName = (TextView) row.findViewById(R.id.txtSpeakerName);
        // The two parts are joined by one space; a null part appears as the text null, because
        // Java string concatenation turns null into "null".
        txtSpeakerName.setText(speaker.getLast_name() + " " + speaker.getName());

        return row;
    }
}
