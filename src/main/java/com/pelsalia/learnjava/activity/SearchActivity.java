/*
 * Lets the user search the lesson pages stored as JSON in shared preferences and open a match.
 * onCreate loads every page into displayPages once. Typing or the search button then calls
 * reloadSearchList, which refills searchDisplayPages in place and tells the adapter to redraw.
 * Tapping a result passes that page, together with the full page list, to Util.loadGroupById. Both
 * lists are created with the activity and never reassigned, so they stay the same instances that
 * were handed to the adapter.
 */
package com.pelsalia.learnjava.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsalia.learnjava.R;
import com.pelsalia.learnjava.adapter.SearchListAdapter;
import com.pelsalia.learnjava.bean.DisplayPage;
import com.pelsalia.learnjava.bean.SettingsBean;
import com.pelsalia.learnjava.utils.StaticValues;
import com.pelsalia.learnjava.utils.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity {

    String TAG = "SearchActivity";

    Toolbar toolbar;
    EditText editText;
    ImageView searchButton;
    ListView searchList;
    TextView nullText;
    Switch deepSearchSwitch;
    SearchListAdapter searchListAdapter;

    /**
     * Every page read from shared preferences. It is filled only by getAllDisplayPages and is the
     * source scanned by each search.
     */
    ArrayList<DisplayPage> displayPages = new ArrayList<>();
    /**
     * The current matches, cleared and refilled by reloadSearchList. Row positions in the list
     * view index into this list.
     */
    ArrayList<DisplayPage> searchDisplayPages = new ArrayList<>();

    SettingsBean settingsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getAllDisplayPages();
        Log.d(TAG, "mainActivity.displayPages size : " + displayPages.size());

        editText = findViewById(R.id.search_box);
        searchList = findViewById(R.id.search_list);
        nullText = findViewById(R.id.null_text);
        deepSearchSwitch = findViewById(R.id.deep_search_checkbox);
        searchButton = findViewById(R.id.search_button);

        nullText.setVisibility(View.GONE);

        setTitle("Search Topics");

        Util.setFullScreen(this);


        // Both lists are passed by reference. reloadSearchList changes searchDisplayPages and
        // calls notifyDataSetChanged rather than building a new adapter.
        searchListAdapter = new SearchListAdapter(SearchActivity.this, displayPages, searchDisplayPages);
        searchList.setAdapter(searchListAdapter);

        editText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            // Runs on every edit. A trimmed query shorter than three characters leaves the
            // previous results on screen. The switch is read at each change, so toggling it alone
            // does not re-run the search.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // Searches once the query in the box has three or more characters.
                if (editText.getText().toString().trim().length() >= 3) {
                    if (deepSearchSwitch.isChecked()) {
                        reloadSearchList(editText.getText().toString().trim(), true);
                    } else {
                        reloadSearchList(editText.getText().toString().trim(), false);
                    }
                }
            }

        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button accepts any non-blank query, so a short query such as "io" is
                // searched only by pressing it, never while typing.
                if (editText.getText().toString().trim().length() > 0) {
                    if (deepSearchSwitch.isChecked()) {
                        reloadSearchList(editText.getText().toString().trim(), true);
                    } else {
                        reloadSearchList(editText.getText().toString().trim(), false);
                    }
                }
            }
        });


        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position i refers to searchDisplayPages, the list the rows were drawn from,
                // while the full displayPages list is passed along with the chosen page.
                StaticValues.AUTOLOAD = 3;
                Util.loadGroupById(SearchActivity.this, displayPages, searchDisplayPages.get(i));
            }
        });

    }

    /**
     * Parses the JSON string stored under StaticValues.mainKey with Gson, using a TypeToken so the
     * result is a typed List of DisplayPage. It then replaces the contents of displayPages rather
     * than the list itself.
     */
    void getAllDisplayPages() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<DisplayPage>>() {
        }.getType();
        List<DisplayPage> pages = gson.fromJson(Util.retrieveStringFromSharedPref(SearchActivity.this, StaticValues.mainKey), type);
        displayPages.clear();
        displayPages.addAll(pages);
    }

    /**
     * Scans every page in order, so results keep the stored order, and rebuilds searchDisplayPages
     * from scratch on each call. For example, the query "Loop" matches the title "For loops"
     * because both sides are lowercased.
     */
    void reloadSearchList(String query, boolean deepSearch) {
        searchDisplayPages.clear();
        Log.d(TAG, "Searching ... " + query);
        for (int i = 0; i < displayPages.size(); i++) {
            Log.d(TAG, "displayPages.get(i).getTitle() : " + displayPages.get(i).getTitle());
            // Matching is a case-insensitive substring test on the trimmed query. Pages with a
            // null parent ID or a null title never match by title in either mode.
            if (!deepSearch) {
                if (displayPages.get(i).getTitle() != null && displayPages.get(i).getTitle().toLowerCase().contains(query.toLowerCase()) && displayPages.get(i).getParentID() != null)
                    searchDisplayPages.add(displayPages.get(i));
            } else {
                // Deep mode requires both title and content to be non-null, so a page with null
                // content is skipped even when its title matches. A match in either field adds the
                // page only once.
                if (displayPages.get(i).getTitle() != null && displayPages.get(i).getPageContent() != null)
                    if ((displayPages.get(i).getTitle().toLowerCase().contains(query.toLowerCase())
                            && displayPages.get(i).getParentID() != null)
                            ||
                            (displayPages.get(i).getPageContent().toLowerCase().contains(query.toLowerCase())
                                    && displayPages.get(i).getParentID() != null))
                        searchDisplayPages.add(displayPages.get(i));
            }

        }


        // The adapter is notified in both branches so that an empty result clears the old rows
        // while the empty-state text shows.
        if (searchDisplayPages.size() > 0) {
            nullText.setVisibility(View.GONE);
            searchListAdapter.notifyDataSetChanged();
        } else {
            nullText.setVisibility(View.VISIBLE);
            searchListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's back arrow closes the screen, and the event is still passed on to the
        // superclass.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
