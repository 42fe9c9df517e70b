/*
 * Builds the main screen in onCreate: a toolbar whose home button opens the navigation drawer, the
 * page list taken from DataHolder into the static displayPages, the favourites reloaded from
 * storage, and TabFragment placed in the container with the forwarded link. The drawer rows are
 * built from six fixed names. A click closes the drawer and passes the row's name to
 * openDrawerItem, which matches it against the same literal strings. A name changed in only one of
 * the two places stops that row from doing anything.
 */
package com.pelsalia.learnjava.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelsalia.learnjava.R;
import com.pelsalia.learnjava.adapter.MainDrawerListAdapter;
import com.pelsalia.learnjava.bean.DisplayPage;
import com.pelsalia.learnjava.bean.DrawerBean;
import com.pelsalia.learnjava.fragments.HomeFragment;
import com.pelsalia.learnjava.fragments.TabFragment;
import com.pelsalia.learnjava.utils.DataHolder;
import com.pelsalia.learnjava.utils.StaticValues;
import com.pelsalia.learnjava.utils.Util;

import java.util.ArrayList;

/**
 * Main screen: the tabs of TabFragment and a drawer with the app's other parts. The pages come
 * from what SplashActivity put in DataHolder; every list screen reads them from displayPages.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this activity and keeps its last pages when DataHolder holds none.
     */
    public static ArrayList<DisplayPage> displayPages = new ArrayList<>();
    Toolbar toolbar;
    DrawerLayout drawerLayout;
    ListView drawerList;
    ArrayList<DrawerBean> drawerBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Only valid after setSupportActionBar; the home button it shows is handled in
        // onOptionsItemSelected to open the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_main_grid);

        // Without pages in DataHolder the earlier list is kept rather than replaced with null.
        if (DataHolder.get().getLargeData(DataHolder.DISPLAY_PAGES) != null) {
            displayPages = (ArrayList<DisplayPage>) DataHolder.get().getLargeData(DataHolder.DISPLAY_PAGES);
        }
        // Nothing else loads the stored favourites. The list is refilled in place, because the
        // favourites adapter holds it.
        StaticValues.favouriteDisplayPages.clear();
        StaticValues.favouriteDisplayPages.addAll(Util.retrieveAllFavourites(this));

        // The deep-link URI that SplashActivity forwarded goes on to the tabs.
        TabFragment tabFragment = TabFragment.getInstance();
        Bundle arguments = new Bundle();
        // The extra is null on a start without a link, and the bundle then carries a null URI.
        arguments.putString("INTENTURI", getIntent().getStringExtra("INTENTURI"));
        tabFragment.setArguments(arguments);
        // commit() is asynchronous, so the tabs appear only after the main looper runs the
        // transaction.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, tabFragment).commit();

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerList = findViewById(R.id.drawer_list);
        loadDrawerList();
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                drawerLayout.closeDrawer(GravityCompat.START);
                // The row index is also the index into drawerBeans, because the adapter gets this
                // same list in the same order.
                openDrawerItem(drawerBeans.get(i).getDrawerName());
            }
        });

        Util.setFullScreen(this);
    }

    /**
     * Fills drawerBeans in the order of the names; that order is the on-screen order the click
     * handler indexes into.
     */
    void loadDrawerList() {
        String[] drawerNames = {"Settings", "Visit us", "License", "Contact us", "More apps", "Rate us"};
        for (String drawerName : drawerNames) {
            DrawerBean drawerBean = new DrawerBean();
            drawerBean.setDrawerName(drawerName);
            drawerBeans.add(drawerBean);
        }
        // The last index, 5, is "Rate us", the only row given an icon; every other row's icon
        // stays null.
        drawerBeans.get(drawerNames.length - 1).setDrawerIcon(ContextCompat.getDrawable(this, R.drawable.ic_nav_rate));
        drawerList.setAdapter(new MainDrawerListAdapter(this, drawerBeans));
    }

    void openDrawerItem(String drawerName) {
        switch (drawerName) {
            case "Settings":
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case "Visit us":
                // Cleared here because a previous License tap may have left it set, which would
                // show the license page instead of the URL extra.
                StaticValues.isLicense = false;
                Intent intent = new Intent(this, VisitUsWebview.class);
                intent.putExtra("URL", getResources().getString(R.string.base_url));
                startActivity(intent);
                break;
            case "License":
                // VisitUsWebview loads license_url while this flag is set.
                StaticValues.isLicense = true;
                startActivity(new Intent(this, VisitUsWebview.class));
                break;
            case "Contact us":
                Util.composeEmail(this, new String[]{getResources().getString(R.string.contact_email)});
                break;
            case "More apps":
                Util.openMoreApps(this);
                break;
            case "Rate us":
                // The home tab answers the dialog: it opens the store page and stores the flag.
                Util.RateApp(this, HomeFragment.getInstance());
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button stands in for the drawer toggle; any other menu item goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
