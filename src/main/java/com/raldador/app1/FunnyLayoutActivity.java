/*
 * loadData decides between starting GetDataTask and showing the retry panel; onCreate calls it
 * once and the retry button calls it again. The task posts a form to the server, turns the reply
 * into mData through getMapData, and onPostExecute binds mData through FunnyLayoutAdapter inside
 * the ad wrapper. Rows call back into viewMap, which forwards the chosen layout's fields to
 * FunnyLayoutMapActivity.
 */
package com.raldador.app1;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.clockbyte.admobadapter.expressads.AdmobExpressAdapterWrapper;
import com.google.android.gms.ads.AdSize;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Fetches funny layouts as JSON and lists them with ads between rows. A retry panel appears when
 * there is no network or the fetch fails.
 */
public class FunnyLayoutActivity extends AppCompatActivity {

    private ProgressBar mProgress;
    private ArrayList<FunnyLayout> mData;
    private ListView mListView;
    private FunnyLayoutAdapter mAdapter;
    AdmobExpressAdapterWrapper adapterWrapper;

    private TextView mTitleText;

    private Button mRetryButton;

    private LinearLayout mRetryLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Lifts all StrictMode checks on the main thread, so disk or network work there is no
        // longer flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        setContentView(R.layout.activity_funny_layout);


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
        mProgress = (ProgressBar)findViewById(R.id.progress);
        mRetryButton = (Button) findViewById(R.id.reload);
        mRetryLayout = (LinearLayout) findViewById(R.id.retryLayout);

        getSupportActionBar().setTitle("");
        mTitleText.setText("Funny Layouts");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }


        // Retry repeats the connectivity check, so with no network the panel simply stays visible.
        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("CLICK","CLICK");
                loadData();
            }
        });

        loadData();
    }

    /**
     * With a network it hides the panel, shows the spinner and starts a new GetDataTask; an
     * AsyncTask instance can execute only once, so each attempt needs a fresh one. Without a
     * network the panel shows and no request is made.
     */
    private void loadData() {

        if(isNetworkConnected()){
            mRetryLayout.setVisibility(View.GONE);
            mProgress.setVisibility(View.VISIBLE);
            new GetDataTask().execute();
        }else{
            mRetryLayout.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);
        }
    }

    /**
     * doInBackground returns 1 when mData was filled. If the fetch or parse throws, it returns 0,
     * mData keeps its previous value, and onPostExecute shows the retry panel.
     */
    private class GetDataTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            try {

                Json json = new Json();

                List<NameValuePair> data = new ArrayList<NameValuePair>();
                data.add(new BasicNameValuePair("key", ""));

                String url = "http://layouts-host.example/funny_layouts/get_funny_layouts";

                // The reply must be a JSON array; any other shape makes getAsJsonArray throw, and
                // the task returns 0.
                String str = json.postData(url, data);

                JsonElement jelement = new JsonParser().parse(str);
                JsonArray layout = jelement.getAsJsonArray();
                // mData is replaced only after the whole array has parsed, and it is then read on
                // the main thread in onPostExecute.
                mData =  getMapData(layout);

            } catch (Exception e) {
                Log.d("GET MAP ERROR",e.toString());
                return 0;
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Failure path: show the retry panel and hide the spinner, leaving the list as it was.
            if (result == 0) {
                mRetryLayout.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.GONE);
                return;
            }
            try {
                // Each successful load builds a new adapter and ad wrapper around the current
                // mData: ads start at index 1, then come every 2 data rows, at most 10. For
                // example, 30 layouts leave room for about 15 ad slots, so the cap cuts them to
                // 10.
                mAdapter = new FunnyLayoutAdapter(FunnyLayoutActivity.this, mData);
                adapterWrapper  = new AdmobExpressAdapterWrapper(FunnyLayoutActivity.this, getString(R.string.native_ad_unit_id), new AdSize(320, 150));
                adapterWrapper.setAdapter(mAdapter);
                adapterWrapper.setLimitOfAds(10);
                adapterWrapper.setNoOfDataBetweenAds(2);
                adapterWrapper.setFirstAdIndex(1);
                mListView.setAdapter(adapterWrapper);
                mAdapter.notifyDataSetChanged();
                adapterWrapper.notifyDataSetChanged();
                mProgress.setVisibility(View.GONE);
                super.onPostExecute(result);
            } catch(Exception e){

            }
        }
    }



    /**
     * Each array element must be an object holding the layout under the key FunnyLayout, as in
     * [{"FunnyLayout":{...}}], and Gson maps that inner object onto FunnyLayout. If an element
     * lacks the key, getAsJsonObject yields null and toString throws; doInBackground catches this
     * and the whole load counts as failed. A null array gives an empty list.
     */
    private ArrayList<FunnyLayout> getMapData(JsonArray jarray){

        ArrayList<FunnyLayout> data = new ArrayList<FunnyLayout>();

        Gson gson = new Gson();

        if(jarray!=null){
            for (int i = 0; i < jarray.size(); i++) {

                FunnyLayout m = gson.fromJson(jarray.get(i).getAsJsonObject().getAsJsonObject("FunnyLayout").toString(),FunnyLayout.class);
                data.add(m);
            }
        }


        return data;
    }

    /**
     * Reached from a row's download button; sends image, download, view, id and like as extras
     * under those names.
     */
    public void viewMap(FunnyLayout m){

        Intent i = new Intent(FunnyLayoutActivity.this, FunnyLayoutMapActivity.class);
        i.putExtra("image",m.getImage());
        i.putExtra("download",m.getDownload());
        i.putExtra("view",m.getView());
        i.putExtra("id",m.getId());
        i.putExtra("like",m.getLike());
        startActivity(i);
    }


    /**
     * Returns true whenever an active network record exists, without testing whether it carries
     * traffic; such cases end in a failed fetch and the retry panel.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            //There are no active networks.
            return false;
        } else
            return true;
    }

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
