/*
 * Shows the titles of a set of article pages and opens the chosen one. The pages come from
 * DataHolder under ARTICLE_DISPLAY_PAGES, and each page becomes one DrawerBean row in the same
 * order. Tapping a row stores the same list back in DataHolder and starts ArticleActivity for a
 * result with the row's position. When that screen returns, this one also finishes with RESULT_OK,
 * but only if StaticValues.AUTOLOAD is 5. A banner ad is requested only when a stored counter is
 * above a resource threshold and the device is online.
 */
package com.pelsalia.learnjava.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelsalia.learnjava.R;
import com.pelsalia.learnjava.adapter.ArticleDrawerListAdapter;
import com.pelsalia.learnjava.bean.DisplayPage;
import com.pelsalia.learnjava.bean.DrawerBean;
import com.pelsalia.learnjava.utils.DataHolder;
import com.pelsalia.learnjava.utils.NonScrollListView;
import com.pelsalia.learnjava.utils.StaticValues;
import com.pelsalia.learnjava.utils.Util;

import java.util.ArrayList;
import java.util.Collection;

public class ArticleListActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView textView;
    TextView articleTitle;
    NonScrollListView articleList;
    /**
     * Request code passed when starting ArticleActivity; onActivityResult logs the result but does
     * not check which request it answers.
     */
    public final int ACTION_LINK_MOVE = 2000;
    AdView adView;
    ArticleDrawerListAdapter articleDrawerListAdapter;
    String TAG = "ArticleListActivity";
    /**
     * Filled once in onCreate from DataHolder. It stays empty if that lookup fails, which gives an
     * empty list on screen.
     */
    ArrayList<DisplayPage> articleDisplayPages = new ArrayList<>();
    ArrayList<DrawerBean> drawerBeans = new ArrayList<>();
    int articlePosition=0;
    /**
     * Replaced by the ARTICLE_TITLE extra, and getStringExtra returns null when that extra is
     * absent. The value is shown in the header and forwarded to ArticleActivity as TITLE.
     */
    String title="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        // Any exception while reading the toolbar title or the extras is only printed, and
        // onCreate carries on with whatever fields were already set.
        try
        {
            textView = toolbar.findViewById(R.id.title);
            textView.setText(getIntent().getStringExtra("GROUP_TITLE"));
            Log.d(TAG, "getIntent().getStringExtra(\"GROUP_TITLE\") : " + getIntent().getStringExtra("GROUP_TITLE"));

            Intent intent =  getIntent();
            title = intent.getStringExtra("ARTICLE_TITLE");
            articlePosition = intent.getIntExtra("ARTICLE_POSITION",0);
            // Nested so that a failed read from the holder keeps the title and position already
            // taken from the intent. A missing entry makes addAll throw NullPointerException, and
            // a value that is not a Collection throws ClassCastException.
            try {
                articleDisplayPages.addAll((Collection<DisplayPage>) DataHolder.get().getLargeData(DataHolder.ARTICLE_DISPLAY_PAGES));
            }catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }catch (Exception ex)
        {
            ex.printStackTrace();
        }


        articleTitle = findViewById(R.id.article_title);
        articleList = findViewById(R.id.article_list);
        adView = findViewById(R.id.adView);

        Util.setFullScreen(this);



        articleTitle.setText(title);
        // This must run before the adapter below is built, because loadDrawerList replaces
        // drawerBeans with a new list. An adapter made over the old list would show nothing.
        loadDrawerList(articleDisplayPages);
        articleDrawerListAdapter = new ArticleDrawerListAdapter(this,drawerBeans);
        articleList.setAdapter(articleDrawerListAdapter);

        articleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Puts this screen's pages back under the shared key just before launching, so the
                // holder holds them at launch time even if another screen stored something else
                // there meanwhile.
                DataHolder.get().setLargeData(DataHolder.ARTICLE_DISPLAY_PAGES,articleDisplayPages);

                Intent intent = new Intent(ArticleListActivity.this,ArticleActivity.class);
                // i is also the index into articleDisplayPages, because loadDrawerList builds
                // exactly one row per page in list order.
                intent.putExtra("ARTICLE_POSITION",i);
                intent.putExtra("TITLE",title);
                startActivityForResult(intent,ACTION_LINK_MOVE);
            }
        });

        loadAd();
    }

    /**
     * Acts only on the static flag; requestCode, resultCode and data are not used for the
     * decision. For example, with AUTOLOAD equal to 5 this screen returns RESULT_OK with its own
     * launching intent and closes; with any other value it stays open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG,"onActivityResult : "+resultCode);


            Log.d(TAG, "#BACK Article List Activity");
            if (StaticValues.AUTOLOAD == 5)
            {
                Log.d(TAG, "#BACK Article List Activity Auto Load");
                setResult(RESULT_OK, getIntent());
                finish();
            }

    }

    /**
     * The banner starts hidden and becomes visible only in onAdLoaded. If the stored count is not
     * above native_ad_end_count, no request is made: with a threshold of 3, a count of 3 shows
     * nothing and a count of 4 sends a request.
     */
    void loadAd()
    {
        adView.setVisibility(View.GONE);

        if (Util.retrieveIntFromSharedPrefrence(ArticleListActivity.this,StaticValues.AdsStopperKey)>getResources().getInteger(R.integer.native_ad_end_count)) {
            if (Util.isOnline(ArticleListActivity.this)) {
                AdRequest adRequest = new AdRequest.Builder()

                        .addTestDevice(getResources().getString(R.string.test_device_1))
                        .addTestDevice(getResources().getString(R.string.test_device_2))
                        .build();
                adView.loadAd(adRequest);

                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        adView.setVisibility(View.GONE);

                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();

                        Log.d(TAG, "Adding View  : " + adView);
                        adView.setVisibility(View.VISIBLE);

                    }
                });
            } else {
                adView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces drawerBeans with a fresh list holding one bean per page, carrying only the page
     * title. It then builds and attaches its own adapter, so an empty input gives an empty list
     * view.
     */
    void loadDrawerList(ArrayList<DisplayPage> displayPages)
    {
        drawerBeans = new ArrayList<DrawerBean>();

        for (int r = 0; r < displayPages.size(); r++) {

            DrawerBean drawerBean = new DrawerBean();

            String title = displayPages.get(r).getTitle();


            drawerBean.setDrawerName(title);
            Log.d(TAG, "After replacement : title : " + title);

            drawerBeans.add(drawerBean);
        }

        articleDrawerListAdapter = new ArticleDrawerListAdapter(this, drawerBeans);
        articleList.setAdapter(articleDrawerListAdapter);
        articleDrawerListAdapter.notifyDataSetChanged();
        Log.d(TAG, "loadDrawerList : drawerBeans.size() : " + drawerBeans.size());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes the screen, and the case then falls through to the superclass
            // result instead of returning true.
            case android.R.id.home: {

                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
