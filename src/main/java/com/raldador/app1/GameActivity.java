/*
 * Serves as the home screen. onCreate passes each of four button ids with a target class to open,
 * and open gives that button a listener that starts the class with a plain explicit intent
 * carrying no extras.
 */
package com.raldador.app1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The launcher: one button for each screen of the app.
 */
public class GameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        open(R.id.videos, VideoActivity.class);
        open(R.id.videos_by_town_hall, VideoCategoryActivity.class);
        open(R.id.army_compositions, ComboActivity.class);
        open(R.id.funny_layouts, FunnyLayoutActivity.class);
    }

    /**
     * screen is final so the anonymous listener can capture it; every call makes its own listener,
     * so each button keeps its own target.
     */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GameActivity.this, screen));
            }
        });
    }
}
