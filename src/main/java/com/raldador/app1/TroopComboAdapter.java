/*
 * Binds the army composition list: each combo_list_item row is itself a TextView showing a combo's
 * title. A tap hands that combo and its position back to the owning ComboActivity's viewContent.
 */
package com.raldador.app1;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The Activity passed in must be a ComboActivity, because a tap on a row casts the context to
 * it.
 */
public class TroopComboAdapter extends ArrayAdapter<TroopCombo> {

    private final Activity context;

    private ArrayList<TroopCombo> values;

    public TroopComboAdapter(Activity context, ArrayList<TroopCombo> values) {
        super(context, R.layout.combo_list_item, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The cast holds because the inflated row's root is a TextView; convertView is either null
        // or a row this adapter inflated earlier.
        TextView rowView = (TextView) convertView;
        if (rowView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            rowView = (TextView) inflater.inflate(R.layout.combo_list_item, null);
        }

        // combo and position are final, so the listener below keeps the values of this bind.
        final TroopCombo combo = values.get(position);
        rowView.setText(combo.getTitle());
        // The listener is replaced on every bind so that a recycled row opens the combo it shows
        // now.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ComboActivity) context).viewContent(combo, position);
            }
        });
        return rowView;
    }
}
