package com.raldador.app1;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.multidex.MultiDex;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.clockbyte.admobadapter.expressads.AdmobExpressAdapterWrapper;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Lists videos for one town hall, fetched from a server. mHall picks which hall, and the side
 * drawer lists halls 11 down to 1.
 */
public class VideoCategoryActivity extends AppCompatActivity 
    implements NavigationView.OnNavigationItemSelectedListener {

    public static final String LOG_TAG = VideoCategoryActivity.class.getSimpleName();

    private VideoAdapter mAdapter;

    //Side menu
    ListView mDrawerListView;
    NavigationView navigationView;

    //Town Hall details for the menu
    ArrayList<TownHall> mTownHallList;

    //Loading screen while fetching the data
    ProgressBar mProgress;

    //Title
    private TextView mTitleText;

    //Selected town hall number
    String mHall = "11";

    //Video list view
    private ListView mListView;

    //List of videos
    private ArrayList<Video> mVideoList;

    //Unique ID for the YouTube video
    private String mYouTubeId;

    //AdMob
    private AdmobExpressAdapterWrapper adapterWrapper;

    //Reload button
    Button mReloadButton;
    /**
     * This is the same view as mReloadButton, since both are found by R.id.reload.
     */
    private Button mRetryButton;
    private LinearLayout mRetryLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_category);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        // AdMob
        MobileAds.initialize(getApplicationContext(), getString(R.string.app_id));

        // Side Menu //
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // syncState draws the drawer icon for the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        //To disable the navigation menu item icon colors
        navigationView.setItemIconTintList(null);

        // This must run before MenuAdapter is built, because the adapter receives mTownHallList.
        populateTownHallData();

        mDrawerListView = (ListView) navigationView.findViewById(R.id.left_drawer);
        mDrawerListView.setAdapter(new MenuAdapter(this, mTownHallList));
        // Side Menu //

        //Progress bar that will be displayed until data is retrieved
        mProgress = (ProgressBar) findViewById(R.id.progress);
        mProgress.setVisibility(View.VISIBLE);

        //Video list
        mListView = (ListView) findViewById(R.id.listview);
        
        //Reload button
        mReloadButton = (Button) findViewById(R.id.reload);
        mReloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processData();
            }
        });

        //Setting the toolbar title
        mTitleText= (TextView) toolbar.findViewById(R.id.toolbar_title);

        mRetryButton = (Button) findViewById(R.id.reload);
		mRetryLayout = (LinearLayout)findViewById(R.id.retryLayout);

        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Drawer positions map straight onto mTownHallList. Position 0 is hall "11" and
                // position 10 is hall "1".
                mHall = mTownHallList.get(position).getHall();
                processData();

                DrawerLayout drawer = (DrawerLayout)findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
            }
        });
        //To disable default title
        getSupportActionBar().setTitle("");
        // Shows the default hall before the first fetch; processData sets the same text again.
        mTitleText.setText("Videos: Town Hall " + mHall);

        processData();
		
        // A View holds only one click listener, so this replaces the listener set on mReloadButton
        // above. Both call processData.
        mRetryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("CLICK", "CLICK");
                processData();
            }
        });
    }

    private void populateTownHallData() {
        mTownHallList = new ArrayList<TownHall>();
		// Counts down so position 0 is name "Town Hall 11", icon "h11", hall "11".
		for (int i = 11; i >= 1; i--){
			TownHall h = new TownHall();
			h.setName("Town Hall " + i);
			h.setIcon("h"+i);
            h.setHall(Integer.toString(i));
			mTownHallList.add(h);
		}
    }

    /**
     * Each element must wrap its fields under "Video", as in {"Video":{...}}. A null array gives
     * an empty list. An element without "Video" throws; GetDataTask catches that, mVideoList
     * stays as it was, and the retry panel shows.
     */
    private ArrayList<Video> getVideoData(JsonArray jarray) {
        ArrayList<Video> data = new ArrayList<Video>();
        Gson gson = new Gson();
        if (jarray != null) {
            for (int i=0;i<jarray.size();i++){
				Video v = gson.fromJson(jarray.get(i).getAsJsonObject().getAsJsonObject("Video").toString(), Video.class);
				data.add(v);
			}
        }
        return data;
    }

    /**
     * A new adapter and wrapper are built on every load instead of updating the old ones. A null
     * mVideoList means no fetch has succeeded yet, and then the list is left untouched.
     */
    private void loadData(){      
		if (mVideoList!=null){
            mAdapter = new VideoAdapter(this, mVideoList);
            adapterWrapper = new AdmobExpressAdapterWrapper(this, getString(R.string.native_ad_unit_id), new AdSize(320, 150));
            adapterWrapper.setAdapter(mAdapter);

            //set the number of native ads to display
            adapterWrapper.setLimitOfAds(30);

            //insert one native ad block after N of data-items from your original adapter
            adapterWrapper.setNoOfDataBetweenAds(2);

            //specify the index on which the first ad will be loaded
            adapterWrapper.setFirstAdIndex(1);
			
            mListView.setAdapter(adapterWrapper);

			mAdapter.notifyDataSetChanged();
            adapterWrapper.notifyDataSetChanged();
		}
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and leaves the activity only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // An id not listed here leaves mHall unchanged, but the data is still reloaded.
        if (id == R.id.hall11) {
            mHall = "11";
        } else if (id == R.id.hall10) {
            mHall = "10";
        } else if (id == R.id.hall9) {
            mHall = "9";
        } else if (id == R.id.hall8) {
            mHall = "8";
        } else if (id == R.id.hall7) {
            mHall = "7";
        } else if (id == R.id.hall6) {
            mHall = "6";
        } else if (id == R.id.hall5) {
            mHall = "5";
        } else if (id == R.id.hall4) {
            mHall = "4";
        } else if (id == R.id.hall3) {
            mHall = "3";
        } else if (id == R.id.hall2) {
            mHall = "2";
        } else if (id == R.id.hall1) {
            mHall = "1";
        }

        processData();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Each call starts a new task without cancelling earlier ones. Whichever task finishes last
     * decides what is shown.
     */
    private void processData(){
        if (isNetworkConnected()){
			
            mRetryLayout.setVisibility(View.GONE);
			
            //Show progress
            mProgress.setVisibility(View.VISIBLE);
			
            //Set title
            mTitleText.setText("Videos: Town Hall " + mHall);
			
            //Background task to fetch the data
            GetDataTask task = new GetDataTask();
            task.execute();
        } else {
			mRetryLayout.setVisibility(View.VISIBLE);
			mProgress.setVisibility(View.GONE);
			Toast.makeText(this, "No network connection!", Toast.LENGTH_SHORT).show();
        }
    }

    public void viewContent(Video v, int position){
        //Get the youtube video id
        mYouTubeId = mVideoList.get(position).getVideoId();

        //Load view
        openYouTubeApp();
    }

    private void openYouTubeApp() {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.youtube.com/watch?v=" + mYouTubeId)));
    }

    /**
     * This only checks that some network is active, not that the server can be reached. A failed
     * fetch shows the retry panel from GetDataTask.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return (networkInfo != null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // R.id.home is the app's own menu id, not android.R.id.home. After GameActivity opens, the
        // item still passes to super.
        if (id == R.id.home) {
            Intent i = new Intent(this, GameActivity.class);
            startActivity(i);
        }

        return super.onOptionsItemSelected(item);
    }
	
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Same MultiDex setup as in VideoActivity.
        MultiDex.install(this);
    }

    /**
     * Fetches on a background thread into mFetched. onPostExecute then runs on the UI thread,
     * assigns it to mVideoList and shows the list.
     */
    private class GetDataTask extends AsyncTask<Void, Void, Integer> {

        private ArrayList<Video> mFetched;

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                Json json = new Json();
				
                List<NameValuePair> data = new ArrayList<NameValuePair>();
				data.add(new BasicNameValuePair("key", ""));
                // mHall is read when the task runs. For example, hall "9" requests .../get_data/9.
                String url = "http://videos-api.example/videos/get_data/" + mHall;
                String response = json.postData(url, data);
                Log.d("Video Data", response);
                JsonElement jelement = new JsonParser().parse(response);
                JsonObject videos = jelement.getAsJsonObject();
                // The response is expected as {"videos":[...]}. A missing "videos" key gives a
                // null array, so the list comes out empty.
                if (videos != null) {
                    JsonArray video = videos.getAsJsonArray("videos");
                    mFetched = getVideoData(video);
                }
            } catch (Exception e) {
                Log.d("ERROR", e.toString());
                return 0;
            }
            // 1 when the fetch worked, 0 when it failed.
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            try {
                // Progress is hidden after a failed fetch too. The list, which may belong to an
                // earlier hall, is then cleared and the retry panel shows.
                mProgress.setVisibility(View.GONE);
                if (result == 0) {
                    mListView.setAdapter(null);
                    mRetryLayout.setVisibility(View.VISIBLE);
                    return;
                }
                mVideoList = mFetched;
                loadData();
                super.onPostExecute(result);
            } catch (Exception e) {
            }
        }
    }
}
