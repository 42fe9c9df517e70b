/*
 * Shows the pages of one group as a list and, when one is tapped, opens the article list for that
 * group. The group pages arrive through DataHolder under GROUP_DISPLAY_PAGES; the title and icon
 * arrive as intent extras. A tap collects every entry of MainActivity.displayPages whose parent ID
 * matches the tapped group's ID. It stores them in DataHolder under ARTICLE_DISPLAY_PAGES and
 * starts ArticleListActivity for a result. The banner ad stays hidden unless a stored counter
 * passes a configured threshold and the device is online.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelsalia.learnjava.R;
import com.pelsalia.learnjava.adapter.GroupListAdapter;
import com.pelsalia.learnjava.bean.DisplayPage;
import com.pelsalia.learnjava.utils.DataHolder;
import com.pelsalia.learnjava.utils.NonScrollListView;
import com.pelsalia.learnjava.utils.StaticValues;
import com.pelsalia.learnjava.utils.Util;

import java.util.ArrayList;
import java.util.Collection;

public class GroupListActivity extends AppCompatActivity {


    /**
     * Request code passed to startActivityForResult for ArticleListActivity; onActivityResult does
     * not check it, so any returning result is handled the same way.
     */
    public final int ACTION_LINK_MOVE = 2000;
    NonScrollListView groupList;
    GroupListAdapter groupListAdapter;
    Toolbar toolbar;
    ImageView groupIcon;
    TextView groupTitle;
    AdView adView;
    /**
     * groupDisplayPages backs the list adapter. articleDisplayPages is rebuilt on each tap and
     * handed over through DataHolder.
     */
    ArrayList<DisplayPage> groupDisplayPages = new ArrayList<>(), articleDisplayPages = new ArrayList<>();
    String TAG = "GroupListActivity";
    String title = "";
    int groupIconId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        Intent intent = getIntent();
        title = intent.getStringExtra("GROUP_TITLE");
        // The DataHolder entry is optional. If it is null the list stays empty, and no click can
        // reach loadArticleActivity.
        if (DataHolder.get().getLargeData(DataHolder.GROUP_DISPLAY_PAGES) != null) {
            // Unchecked cast: the stored object must be a collection of DisplayPage or this line
            // throws ClassCastException.
            groupDisplayPages.addAll((Collection<? extends DisplayPage>) DataHolder.get().getLargeData(DataHolder.GROUP_DISPLAY_PAGES));
        }
        // 0 is the default when no IMAGE extra was sent, and it means the layout's own icon is
        // kept (see the check below).
        groupIconId = intent.getIntExtra("IMAGE", 0);
        groupTitle = findViewById(R.id.group_title);
        groupList = findViewById(R.id.group_list);
        adView = findViewById(R.id.adView);
        groupIcon = findViewById(R.id.group_icon);
        Util.setFullScreen(GroupListActivity.this);
        if (groupIconId != 0) {
            groupIcon.setImageResource(groupIconId);
        }
        groupTitle.setText(title);
        groupListAdapter = new GroupListAdapter(GroupListActivity.this, groupDisplayPages);
        groupList.setAdapter(groupListAdapter);
        groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                loadArticleActivity(position);
            }

        });
        loadAd();
        Util.setFullScreen(GroupListActivity.this);
    }

    /**
     * The ad view starts GONE and is only shown from onAdLoaded, so a failed or skipped request
     * never leaves an empty banner on screen.
     */
    void loadAd() {
        adView.setVisibility(View.GONE);
        // Ads are requested only when the stored AdsStopperKey count is strictly greater than
        // native_ad_end_count. For example, with a threshold of 3, a count of 3 shows nothing and
        // a count of 4 requests an ad.
        if (Util.retrieveIntFromSharedPrefrence(this, StaticValues.AdsStopperKey) > getResources().getInteger(R.integer.native_ad_end_count)) {

            if (Util.isOnline(this)) {
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice(getResources().getString(R.string.test_device_1))
                        .addTestDevice(getResources().getString(R.string.test_device_2))
                        .build();
                adView.loadAd(adRequest);
                // The listener is attached after loadAd is called; its callbacks switch visibility
                // once the request finishes.
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        adView.setVisibility(View.GONE);
                        super.onAdFailedToLoad(errorCode);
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
     * Tapping a row opens the article list at its first article (index 0).
     */
    public void loadArticleActivity(int position) {
        loadArticleActivity(position, 0);
    }

    /**
     * position indexes groupDisplayPages and must be in range; articlePosition is passed through
     * to ArticleListActivity as ARTICLE_POSITION.
     */
    public void loadArticleActivity(int position, int articlePosition) {
        // Clearing first keeps articles from an earlier tap out of this group's list.
        articleDisplayPages.clear();
        for (int i = 0; i < MainActivity.displayPages.size(); i++) {
            // Entries with a null parent ID are skipped before equals is called, so top-level
            // pages never throw here.
            if (MainActivity.displayPages.get(i).getParentID() != null && MainActivity.displayPages.get(i).getParentID().equals(groupDisplayPages.get(position).getCurrentID())) {
                articleDisplayPages.add(MainActivity.displayPages.get(i));
            }
        }
        Log.d(TAG, "articlePosition : sent to articleactivity : " + articlePosition);
        // The same list object is stored each time, and the next tap clears and refills it.
        DataHolder.get().setLargeData(DataHolder.ARTICLE_DISPLAY_PAGES, articleDisplayPages);
        Intent intent = new Intent(GroupListActivity.this, ArticleListActivity.class);
        intent.putExtra("GROUP_TITLE", title);
        intent.putExtra("ARTICLE_POSITION", articlePosition);
        intent.putExtra("ARTICLE_TITLE", groupDisplayPages.get(position).getTitle());
        // The result comes back to onActivityResult, which may close this screen as well.
        startActivityForResult(intent, ACTION_LINK_MOVE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult : " + resultCode);
        Log.d(TAG, "#BACK Group List Activity");
        // When AUTOLOAD is 5, this screen finishes with RESULT_OK and its own intent, so the
        // closing continues up to whichever activity started it.
        if (StaticValues.AUTOLOAD == 5) {
            Log.d(TAG, "#BACK Group List Activity Auto Load");
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // app icon in action bar clicked; close this screen
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Even after finish(), the item is still passed to the superclass, and its return value is
        // used.
        return super.onOptionsItemSelected(item);
    }
}
