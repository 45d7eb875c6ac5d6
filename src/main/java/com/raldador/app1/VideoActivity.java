/*
 * Shows a fixed list of YouTube videos with native ads mixed in, and opens a chosen video in
 * whatever app handles its watch link. onCreate sets up the toolbar and status bar, then
 * populateVideoData builds the Video list, wraps a VideoAdapter in the ad wrapper and attaches it
 * to the list view. A tap on a row's play button calls back into viewContent. viewContent looks up
 * the id by position in mVideoList and passes it to openYouTubeApp through the mYouTubeId field,
 * so that field is always set just before the intent is built.
 */
package com.raldador.app1;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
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

public class VideoActivity extends AppCompatActivity {

    /**
     * Inner adapter over mVideoList; the list view is given the ad wrapper around it, not this
     * adapter directly.
     */
    private VideoAdapter mAdapter;

    //Toolbar fonts
    private Typeface font;
    private TextView mTitleText;

    //AdMob
    private AdmobExpressAdapterWrapper adapterWrapper;
    InterstitialAd mInterstitialAd;

    //Unique ID for the YouTube video
    private String mYouTubeId;
    private String mId = "";

    //Video list view
    private ListView mListView;

    //List of videos
    private ArrayList<Video> mVideoList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_video);

        //Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // getSupportActionBar, used further down to blank the default title, returns this toolbar
        // only after this call.
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        // The back arrow finishes this activity instead of navigating up, so the user returns to
        // whatever screen started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitleText= (TextView) toolbar.findViewById(R.id.toolbar_title);

        //To disable default title
        getSupportActionBar().setTitle("");
        // The visible title comes from this custom TextView, since the action bar's own title was
        // set to empty just above.
        mTitleText.setText("Videos");

        // setStatusBarColor exists only from API 21, and the flag is needed for the window to
        // paint the status bar background itself.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        //Video list
        mListView = (ListView) findViewById(R.id.listview);
        // Must run after mListView is assigned, because populateVideoData ends by setting the
        // adapter on it.
        populateVideoData();
        
        // AdMob
        MobileAds.initialize(getApplicationContext(), getString(R.string.app_id));
    }
    
    /**
     * The video is looked up by position in mVideoList, the same list the adapter reads, so the
     * row index maps straight to its entry; the Video argument is not used.
     */
    public void viewContent(Video v, int position){
        //Get the youtube video id
        mYouTubeId = mVideoList.get(position).getVideoId();

        //Load view
        openYouTubeApp();
    }
    
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            openYouTubeApp();
        }
    }

    /**
     * Builds the 23 hard-coded entries in display order, then wires the adapter chain:
     * VideoAdapter reads mVideoList, the ad wrapper wraps it, and the list view shows the wrapper.
     */
    private void populateVideoData() {
        mVideoList = new ArrayList<Video>();

        Video video = new Video();
        video.setTitle("TOP 5 Best TH 9 Attack Strategy for Clan Wars");
        video.setVideoId("5y7Ww-yKx0U");
        mVideoList.add(video);
        
        video = new Video();
        video.setTitle("NEW TOP STRATEGY!");
        video.setVideoId("tsopeFagRWQ");
        mVideoList.add(video);
        
        video = new Video();
        video.setTitle("3 STAR EVERY TIME! New Update Overpowered Strategy");
        video.setVideoId("p_eGhQgtjrs");
        mVideoList.add(video);
        
        video = new Video();
        video.setTitle("NEW \"BABYLOON\" Attack Strategy - Legend of the Last Baby Dragon!");
        video.setVideoId("NT1bBHwT1rk");
        mVideoList.add(video);
        
        video = new Video();
        video.setTitle("HOW TO \"GOVAHO\" TH9 3 Star Attack Strategy");
        video.setVideoId("GVdyC0tz4oE");
        mVideoList.add(video);
        
        video = new Video();
        video.setTitle("NEW 3 Star TH 9 Attack Strategy That Is Overpowered and Easy To Use");
        video.setVideoId("oW8x5EMgrxw");
        mVideoList.add(video);
        
        video = new Video();
        video.setTitle("TH8 3 STAR GOWIPE GUIDE");
        video.setVideoId("q7bB72Yp4MM");
        mVideoList.add(video);
        
        video = new Video();
        video.setTitle("TH8 GoWiPe Fail vs Success");
        video.setVideoId("MMI5E4kyeFA");
        mVideoList.add(video);
        
        video = new Video();
        video.setTitle("(3 Star) GO-VA-HO attack strategy for TH9!");
        video.setVideoId("1y5rOitDDfU");
        mVideoList.add(video);
        
        video = new Video();
        video.setTitle("How To: TH10 Bowler Attack Strategy for 3 Stars!");
        video.setVideoId("Dre2KgBZlbU");
        mVideoList.add(video);
        
        video = new Video();
        video.setTitle("Town hall 8 (Th8) War Base 2016! - ANTi TH9, ANTi GoWipe/GoHo/Hog/Dragons");
        video.setVideoId("je6Oi-WZM_o");
        mVideoList.add(video);
        
        video = new Video();
        video.setTitle("Town Hall 8 (TH8) War Base 2016");
        video.setVideoId("YAPgS7c6gW4");
        mVideoList.add(video);
        
        video = new Video();
        video.setTitle("Level 10 Clan!");
        video.setVideoId("7My2Nmxc9uY");
        mVideoList.add(video);
        
        video = new Video();
        video.setTitle("Wall breaker destroys Town Hall");
        video.setVideoId("9_XN1bzMPyk");
        mVideoList.add(video);
        
        video = new Video();
        video.setTitle("Three Star Clan War SPECIALIST");
        video.setVideoId("VWCa8Oluzv8");
        mVideoList.add(video);
        
        video = new Video();
        video.setTitle("BABY DRAGON MOST POWERFUL NEW TROOP?");
        video.setVideoId("fQoALkUM3iM");
        mVideoList.add(video);
        
        video = new Video();
        video.setTitle("How to Use CLONE SPELL and SKELETON SPELL in Clash of Clans");
        video.setVideoId("e2iR4TV9Ucs");
        mVideoList.add(video);
        
        video = new Video();
        video.setTitle("Overpowered Strategy: GOWIVA Destroys Max TH11 Base");
        video.setVideoId("p_eGhQgtjrs");
        mVideoList.add(video);
        
        video = new Video();
        video.setTitle("Only Miners. Max 48 Miners Attack Maxed Out Bases");
        video.setVideoId("Ahun7OpXk_Q");
        mVideoList.add(video);
        
        video = new Video();
        video.setTitle("Bowlers + Valkyries Ultimate Attack Strategy");
        video.setVideoId("zP25nb4nTeU");
        mVideoList.add(video);
        
        video = new Video();
        video.setTitle("Mass Bowlers 3 Star Attack Strategy! Get to Legend League Easy!");
        video.setVideoId("-YnUpXdOMso");
        mVideoList.add(video);
        
        video = new Video();
        video.setTitle("55 Miner & 27 Baby Dragon Attacks vs Max TH11!");
        video.setVideoId("uqwT1JnuR9Y");
        mVideoList.add(video);
        
        video = new Video();
        video.setTitle("IMMORTAL MINER!! (1 miner and all Healers!!");
        video.setVideoId("o8-riOlCs14");
        mVideoList.add(video);

        mAdapter = new VideoAdapter(this, mVideoList);
        // The wrapper takes the ad unit id from resources and requests native ads sized 320 by
        // 150.
        adapterWrapper   = new AdmobExpressAdapterWrapper(this, getString(R.string.native_ad_unit_id), new AdSize(320,150));
        adapterWrapper.setAdapter(mAdapter);

        //set the number of native ads to display
        adapterWrapper.setLimitOfAds(15);

        //insert one native ad block after N of data-items from your original adapter
        adapterWrapper.setNoOfDataBetweenAds(2);

        //specify the index on which the first ad will be loaded
        adapterWrapper.setFirstAdIndex(1);

        // The list view gets the wrapper, which mixes ad rows in among the VideoAdapter rows
        // according to the settings above.
        mListView.setAdapter(adapterWrapper);
        // Refreshes the inner adapter once the wrapper is attached, so rows are drawn from the
        // now-filled list.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a watch URL from mYouTubeId. ACTION_VIEW lets the system pick the YouTube app or a
     * browser, and startActivity throws ActivityNotFoundException if nothing can handle the link.
     */
    private void openYouTubeApp() {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.youtube.com/watch?v=" + mYouTubeId)));
    }
    
    /**
     * MultiDex.install has to run this early, before the app loads classes from secondary dex
     * files on devices without native multidex support.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


}
