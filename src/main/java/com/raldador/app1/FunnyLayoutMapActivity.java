/*
 * Shows the full image and figures of one funny layout, taken only from string extras of the
 * starting intent. The toolbar reads "Map #" plus the id, and the image name is appended to the
 * layouts host's uploads folder and loaded with Picasso. The counts fill the layout_figures
 * format, so view 340, download 98 and like 51 read "Views: 340, Downloads: 98, Likes: 51".
 */
package com.raldador.app1;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * Shows one funny layout: its image and its figures, from the extras image, view, download, id
 * and like that FunnyLayoutActivity.viewMap passes.
 */
public class FunnyLayoutMapActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funny_layout_map);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setTitle("");
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("Map #" + getIntent().getStringExtra("id"));

        // The extra is appended unchanged, so it must be a bare file name such as smiley.png.
        String image = "http://layouts-host.example/img/uploads/funny_layouts/" + getIntent().getStringExtra("image");
        // Picasso loads off the main thread and shows ic_placeholder both while loading and when
        // the load fails, so a missing image leaves the placeholder in place.
        Picasso.with(this).load(image).placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder)
                .into((ImageView) findViewById(R.id.image));
        ((TextView) findViewById(R.id.details)).setText(getString(R.string.layout_figures,
                getIntent().getStringExtra("view"), getIntent().getStringExtra("download"),
                getIntent().getStringExtra("like")));
    }
}
