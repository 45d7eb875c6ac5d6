/*
 * Shows a fixed list of eight army compositions with native ads mixed between rows, and opens a
 * detail screen for the chosen one. onCreate sets up the toolbar, status bar and list, and
 * loadMenuData builds the items and the ad-wrapped adapter. A choice arrives at viewContent, which
 * stores the combo in mTroop and passes it to viewMenu to start ComboDetailActivity.
 */
package com.raldador.app1;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.clockbyte.admobadapter.expressads.AdmobExpressAdapterWrapper;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class ComboActivity extends AppCompatActivity {

    private TextView mTitleText;
    private ArrayList<TroopCombo> mMenuList;
    private ListView mListView;
    private TroopCombo mTroop;
    private TroopComboAdapter mAdapter;
    private AdmobExpressAdapterWrapper adapterWrapper;
    Typeface font;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Lifts all StrictMode checks on the main thread, so disk or network work there is no
        // longer flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        setContentView(R.layout.activity_combo);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitleText = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mListView = (ListView)findViewById(R.id.list);

        // Blanks the action bar's own title so only the custom toolbar_title view shows the
        // heading.
        getSupportActionBar().setTitle("");
        mTitleText.setText("Army Compositions");

        // setStatusBarColor exists only from API 21 and needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS to
        // take effect; older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        loadMenuData();


        MobileAds.initialize(getApplicationContext(), getString(R.string.app_id));
    }


    public void viewContent(TroopCombo t,int position) {
        mTroop = t;
        viewMenu(mTroop);
    }


    /**
     * Shows the interstitial if one is loaded, otherwise opens mTroop at once; mInterstitialAd and
     * mTroop must be set before this runs.
     */
    private void showInterstitial() {

        if (mInterstitialAd.isLoaded())
            mInterstitialAd.show();
        else
            viewMenu(mTroop);
    }


    private void viewMenu(TroopCombo t) {

        // The detail screen receives only two string extras, under the key names title and id.
        Intent i = new Intent(ComboActivity.this, ComboDetailActivity.class);
        i.putExtra("title",t.getTitle());
        i.putExtra("id",t.getId());
        startActivity(i);
    }

    /**
     * MultiDex.install runs here, before onCreate, so classes in secondary dex files can load on
     * devices without built-in multidex support.
     */
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


    private void loadMenuData() {

        mMenuList = new ArrayList<TroopCombo>();


        TroopCombo m = new TroopCombo();
        m.setId("dragons");
        m.setTitle("Dragons");
        mMenuList.add(m);

        TroopCombo m1 = new TroopCombo();
        m1.setId("gianthealer");
        m1.setTitle("Giant+Healer");
        mMenuList.add(m1);

        TroopCombo m2 = new TroopCombo();
        m2.setId("goho");
        m2.setTitle("GoHo");
        mMenuList.add(m2);

        TroopCombo m3 = new TroopCombo();
        m3.setId("golaloon");
        m3.setTitle("GooLaLoon");
        mMenuList.add(m3);

        TroopCombo m4 = new TroopCombo();
        m4.setId("golemx5");
        m4.setTitle("Golems x5");
        mMenuList.add(m4);

        TroopCombo m5 = new TroopCombo();
        m5.setId("gowiva");
        m5.setTitle("GoWiVa");
        mMenuList.add(m5);

        TroopCombo m6 = new TroopCombo();
        m6.setId("gowiwipe");
        m6.setTitle("GoWiWipe");
        mMenuList.add(m6);

        TroopCombo m7 = new TroopCombo();
        m7.setId("lavaloonion");
        m7.setTitle("LavaLoonion");
        mMenuList.add(m7);

        mAdapter = new TroopComboAdapter(ComboActivity.this, mMenuList);
        // The ListView gets the wrapper, not mAdapter; the wrapper places 320x150 native ads among
        // mAdapter's rows, first at index 1, then every 3 data rows, at most 10. With eight combos
        // that spacing leaves room for far fewer than 10 ads, so the cap does not bind.
        adapterWrapper  = new AdmobExpressAdapterWrapper(ComboActivity.this, getString(R.string.native_ad_unit_id), new AdSize(320, 150));
        adapterWrapper.setAdapter(mAdapter);
        adapterWrapper.setLimitOfAds(10);
        adapterWrapper.setNoOfDataBetweenAds(3);
        adapterWrapper.setFirstAdIndex(1);
        mListView.setAdapter(adapterWrapper);
        mAdapter.notifyDataSetChanged();

    }






}
