/*
 * Shows one army composition under a toolbar titled with the "title" extra. The "id" extra is
 * resolved at run time as a string resource name in this app's package, and that resource's text
 * fills the composition view. The back arrow only finishes the activity.
 */
package com.raldador.app1;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

/**
 * Shows one army composition. ComboActivity passes the extras "title" and "id"; the id names the
 * string resource that holds the composition.
 */
public class ComboDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combo_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The action bar's own title is blanked, so the custom toolbar_title view filled next
        // holds the only title text.
        getSupportActionBar().setTitle("");
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra("title"));

        // getIdentifier turns a name such as "goho" into R.string.goho, as the tests check. The id
        // must name an existing string resource, because the int is passed to setText as a
        // resource id.
        int composition = getResources().getIdentifier(getIntent().getStringExtra("id"), "string", getPackageName());
        ((TextView) findViewById(R.id.composition)).setText(composition);
    }
}
