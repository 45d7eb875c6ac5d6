/*
 * Adapts a list of Video items into rows with a title, a thumbnail fetched by Picasso and a play
 * button. Each play tap is routed back to the hosting activity's viewContent with the row's
 * position.
 */
package com.raldador.app1;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class VideoAdapter extends ArrayAdapter<Video> {
	private final Activity context;
	private ArrayList<Video> values;
    private Typeface font;

	public VideoAdapter(Activity context, ArrayList<Video> values) {
		super(context, R.layout.video_list_item, values);
		this.context = context;
		this.values = values;
	} 

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a new view is inflated only when convertView is null, and its child
		// views are cached in a ViewHolder tag so later binds skip the lookups.
		View rowView = convertView;

		ViewHolder viewHolder;
    		if(rowView==null){
			LayoutInflater inflater = context.getLayoutInflater();
			rowView = inflater.inflate(R.layout.video_list_item, null); 

			viewHolder = new ViewHolder();
			viewHolder.play = (Button)rowView.findViewById(R.id.play);
			viewHolder.thumb = (ImageView)rowView.findViewById(R.id.thumb);
			viewHolder.text = (TextView)rowView.findViewById(R.id.text);
			rowView.setTag(viewHolder);
		}
		else{
			viewHolder=(ViewHolder)rowView.getTag();
		}

		viewHolder.text.setText(values.get(position).getTitle());

		// The thumbnail URL is built from the video id; Picasso loads it asynchronously into the
		// ImageView of whichever row is being bound.
		String thumb = "http://img.youtube.com/vi/" + values.get(position).getVideoId() + "/hqdefault.jpg";
		Picasso.with(context).load(thumb).into(viewHolder.thumb);

        final Video v = values.get(position);

		// The listener is replaced on every bind so a recycled button reports the current
		// position; any host other than the two video activities fails the cast.
		viewHolder.play.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {   
				//The adapter is shared by both video screens
				if (context instanceof VideoActivity) {
					((VideoActivity)context).viewContent(v, position);
				} else {
					((VideoCategoryActivity)context).viewContent(v, position);
				}
			}
		});

		return rowView;
	}

	static class ViewHolder {
		public TextView text;
        public ImageView thumb;
		public Button play;
	}

	@Override
	public int getCount() {       
		return values.size();
	}

	@Override
	public Video getItem(int position) {
		return values.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids are not stable across changes to the list.
		return position;
	}


}
