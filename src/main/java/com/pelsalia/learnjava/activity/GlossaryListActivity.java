/*
 * Lists glossary entries, each a map with NAME and CONTENT keys, taken from GlossaryListAdapter
 * after it is initialized with a string resource. A SimpleAdapter displays the static
 * filteredList, and every change to the search field rebuilds that list from a case-sensitive
 * substring match on NAME. Tapping an entry opens GlossaryViewActivity with the entry's name and
 * content as extras. The count text always reports the size of filteredList.
 */
package com.pelsalia.learnjava.activity;

import android.content.Intent;
import android.content.res.AssetManager;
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
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pelsalia.learnjava.R;
import com.pelsalia.learnjava.adapter.GlossaryListAdapter;
import com.pelsalia.learnjava.utils.Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class GlossaryListActivity extends AppCompatActivity {

    ListView fullList;
    /**
     * These lists are static, so they outlive an instance. filteredList is the adapter's backing
     * list and must only be changed in place (clear/addAll); if it were reassigned, the adapter
     * would keep showing the old list.
     */
    static ArrayList<HashMap<String, String>> allList = new ArrayList<HashMap<String, String>>();
    static ArrayList<HashMap<String, String>> filteredList = new ArrayList<HashMap<String, String>>();
    TextView countTxt, textView;
    SimpleAdapter adapter;
    EditText searchEditText;
    /**
     * Static and assigned in onCreate; readFileContent relies on it, so calling that method before
     * any instance is created throws NullPointerException.
     */
    static AssetManager assetManager;

    Toolbar toolbar;

    /**
     * Sizes the buffer from available(), reads once, and decodes with the platform default
     * charset. On IOException it returns the literal "NO", which callers cannot tell apart from a
     * file whose content is "NO".
     */
    public static String readFileContent(String filename) {
        try {
            InputStream is = assetManager.open(filename);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer);

        } catch (IOException e) {
            e.printStackTrace();
            return "NO";
        }
    }

    /**
     * Checks a file-system path with File.exists, not an entry in the app's assets.
     */
    public static Boolean checkExist(String filename) {
        File file = new File(filename);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glossary_list);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        assetManager = getAssets();


        fullList = findViewById(R.id.fullList);
        countTxt = findViewById(R.id.countTxt);
        searchEditText = findViewById(R.id.search_edittext);


        textView = toolbar.findViewById(R.id.title);
        textView.setText("Glossary");


        // Initializes the entry source with the application context and the search_list string
        // resource before GetSelectData reads it below.
        GlossaryListAdapter.init(getApplicationContext(), R.string.search_list);

        // Adapter : 2nd: data list, 3rd: item layout, 4th: keys, 5th: text view ids
        adapter = new SimpleAdapter(GlossaryListActivity.this, filteredList,
                R.layout.glossary_list_adapter_layout, new String[]{"NAME"}, new int[]{
                R.id.text1});

        fullList.setAdapter(adapter);

        // Because the lists are static, they still hold entries from an earlier instance. Without
        // these clears, reopening the screen would show every entry twice.
        if (!filteredList.isEmpty())
            filteredList.clear();
        if (!allList.isEmpty())
            allList.clear();

        // allList keeps the full set for restoring an empty search, and filteredList starts as a
        // copy of it.
        allList.addAll(GetSelectData());
        filteredList.addAll(allList);


        countTxt.setText(filteredList.size() + " Key Points");
        adapter.notifyDataSetChanged();
        Log.w("-------------------->", "" + allList.size());

        fullList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes filteredList, the list the adapter shows, so a tap after
                // filtering picks the filtered entry. A missing NAME or CONTENT key throws
                // NullPointerException on toString.
                HashMap<String, String> item = filteredList.get(i);
                Log.w("Before Call", item.get("NAME").toString());

                Log.w("Before Call", item.get("CONTENT").toString());

                Intent explain = new Intent(GlossaryListActivity.this,
                        GlossaryViewActivity.class);
                explain.putExtra("NAME", item.get("NAME").toString());
                explain.putExtra("CONTENT", item.get("CONTENT").toString());

                startActivityForResult(explain, 0);

            }
        });


        searchEditText
                .addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        searchList(searchEditText.getText().toString());
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

        Util.setFullScreen(GlossaryListActivity.this);
    }

    protected void onListItemClick(ListView l, View v, int position, long id) {

        HashMap<String, String> item = filteredList.get(position);
        Log.w("Before Call", item.get("NAME").toString());

        Intent explain = new Intent(GlossaryListActivity.this,
                GlossaryViewActivity.class);
        explain.putExtra("NAME", item.get("NAME").toString());
        explain.putExtra("CONTENT", item.get("CONTENT").toString());

        startActivityForResult(explain, 0);

    }

    /**
     * Whitespace-only or empty text restores the full list. Otherwise the untrimmed field text is
     * the query, so toLowerCase affects only the emptiness check: "Str" matches "String" but not
     * "string", and " Str" with a leading space needs that space in the name.
     */
    public void searchList(String s) {
        filteredList.clear();

        if (s.trim().toLowerCase().trim().equals("")) {

            filteredList.addAll(allList);

        } else {

            filteredList.addAll(GetSelectData(searchEditText.getText().toString()));

        }

        adapter.notifyDataSetChanged();
        countTxt.setText(filteredList.size() + " Key Points");
    }

    public ArrayList<HashMap<String, String>> GetSelectData() {
        return GlossaryListAdapter.getsearchList();
    }

    /**
     * A linear scan that keeps the source order and tests NAME with case-sensitive contains. An
     * entry without NAME throws NullPointerException.
     */
    public ArrayList<HashMap<String, String>> GetSelectData(String query) {

        ArrayList<HashMap<String, String>> wordList = GlossaryListAdapter.getsearchList();
        ArrayList<HashMap<String, String>> matchingWords = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < wordList.size(); i++) {

            HashMap<String, String> item = wordList.get(i);

            if (item.get("NAME").contains(query))
                matchingWords.add(item);

        }

        return matchingWords;

    }


    /**
     * Overridden so every launch from this screen plays the entry animation right after the new
     * activity is started.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.flow_in_entrance,R.anim.flow_in_exit);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns RESULT_OK with an empty intent, then closes with the exit animation.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.flow_out_entrance,R.anim.flow_out_exit);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }


    }
}
