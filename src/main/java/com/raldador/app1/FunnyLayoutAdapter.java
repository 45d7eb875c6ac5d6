/*
 * Binds FunnyLayout items to map_list_item rows. Each row shows a Picasso-loaded thumbnail, the
 * title, and the view and download counts, and has a download button that hands the item to
 * FunnyLayoutActivity.viewMap. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.raldador.app1;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FunnyLayoutAdapter extends ArrayAdapter<FunnyLayout> {

    private final Activity context;

    private ArrayList<FunnyLayout> values;

    /**
     * Caches a row's child views so a recycled row skips findViewById.
     */
    static class ViewHolder {

        public ImageView image;
        public TextView info;
        public TextView details;
        public Button download;

    }

    public FunnyLayoutAdapter(Activity context, ArrayList<FunnyLayout> values) {
        super(context,R.layout.map_list_item, values);
        this.context = context;
        this.values = values;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View rowView = convertView;

        if (rowView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            rowView = inflater.inflate(R.layout.map_list_item, null);
            // configure view holder
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) rowView.findViewById(R.id.image);
            viewHolder.info = (TextView) rowView.findViewById(R.id.info);
            viewHolder.details = (TextView) rowView.findViewById(R.id.details);
            viewHolder.download = (Button) rowView.findViewById(R.id.download);
            rowView.setTag(viewHolder);
        }

        // fill data
        ViewHolder holder = (ViewHolder) rowView.getTag();

        // Thumbnails come from a fixed path joined with the item's image name; the placeholder
        // shows while loading and on error.
        String image = "http://layouts-host.example/img/uploads/funny_layouts/thumbs/" + values.get(position).getImage();

        Picasso.with(context).load(image).placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).into(holder.image);
        // For example, view 12 and download 3 give "Views: 12, Downloads: 3".
        holder.details.setText("Views: "+ values.get(position).getView()+", Downloads: "+ values.get(position).getDownload());
        holder.info.setText(values.get(position).getTitle());
        final FunnyLayout m = values.get(position);
        // The listener is set again on every bind so a recycled row opens its current item. The
        // cast requires the adapter to be built with a FunnyLayoutActivity.
        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((FunnyLayoutActivity) context).viewMap(m);
            }
        });
        return rowView;
    }

    @Override
    public int getCount() {
        return values.size();
    }


    @Override
    public FunnyLayout getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids arrive as strings and are parsed, so "42" gives 42, while a non-numeric id throws
        // NumberFormatException.
        return Integer.parseInt(values.get(position).getId());
    }
}
