/*
 * Binds the drawer's TownHall items into menu_list_item rows, reusing recycled rows through a
 * ViewHolder kept as the row's tag. Each bind sets the name and resolves the icon name to a
 * drawable id at run time.
 */
package com.raldador.app1;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Binds the side drawer's town hall rows: each shows the hall's name and the drawable named by
 * its icon, such as "h11".
 */
public class MenuAdapter extends ArrayAdapter<TownHall> {

    private final Activity context;

    private ArrayList<TownHall> values;

    /**
     * Caches a row's two views so a recycled row skips findViewById.
     */
    static class ViewHolder {
        public ImageView icon;
        public TextView name;
    }

    public MenuAdapter(Activity context, ArrayList<TownHall> values) {
        super(context, R.layout.menu_list_item, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        // Only a new row is inflated and given a holder; a recycled convertView already carries
        // one, which the next step reads in both cases.
        if (rowView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            rowView = inflater.inflate(R.layout.menu_list_item, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) rowView.findViewById(R.id.icon);
            viewHolder.name = (TextView) rowView.findViewById(R.id.name);
            rowView.setTag(viewHolder);
        }

        ViewHolder holder = (ViewHolder) rowView.getTag();
        TownHall hall = values.get(position);
        holder.name.setText(hall.getName());
        // getIdentifier maps a name such as "h1" to R.drawable.h1, as the drawer test checks for
        // Town Hall 1. The icon must name an existing drawable of this package.
        holder.icon.setImageResource(context.getResources()
                .getIdentifier(hall.getIcon(), "drawable", context.getPackageName()));
        return rowView;
    }
}
