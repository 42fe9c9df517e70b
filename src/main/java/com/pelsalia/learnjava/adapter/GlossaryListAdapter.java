/*
 * Loads glossary entries from a JSON asset into a static list of maps and serves either the whole
 * list or one random entry. All state is static and shared, so init must run first. It stores the
 * context, takes its AssetManager, clears the list, then reads the asset whose file name is the
 * string resource passed in. Each JSON element becomes a map with NAME and CONTENT keys.
 */
package com.pelsalia.learnjava.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlossaryListAdapter {
    static ArrayList<HashMap<String, String>> searchList = new ArrayList<>();
    static String TAG="GlossaryListAdapter";
    static AssetManager assetManager;
    static Context context=null;

    public static void init(Context context,int resourceID){
        GlossaryListAdapter.context=context;
        assetManager=GlossaryListAdapter.context.getAssets();
        searchList.clear();
        try {
            getSearchList(GlossaryListAdapter.context.getResources().getString(resourceID));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Picks a uniform index. On an empty list, nextInt(0) throws IllegalArgumentException.
     */
    public static HashMap<String,String> getsearchRandomData(){

        Random rand = new Random();
        int randomIndex = rand.nextInt(searchList.size());
        return searchList.get(randomIndex);
    }

    /**
     * Appends without clearing, so calling it directly after init duplicates the entries. A
     * missing key or value throws JSONException and stops the loop, keeping the entries already
     * added.
     */
    public static void getSearchList(String fileName) throws JSONException {

        String coreData = readFileContent(fileName);
        Log.d(TAG, "getSearchList coreData : " + coreData);

        JSONArray entries = new JSONArray(coreData);
        Log.d(TAG, "getSearchList array legth : " + entries.length());
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            HashMap<String, String> searchItem = new HashMap<>();
            searchItem.put("NAME", entry.get("key").toString());
            searchItem.put("CONTENT", entry.get("value").toString());
            searchList.add(searchItem);
        }
    }

    public static String readFileContent(String fileName) {
        InputStream is;
        String text;

        try {
            is = assetManager.open(fileName);

            // available() is taken as the total size of the asset
            int size = is.available();

            // Read in the bytes
            byte[] buffer = new byte[size];
            is.read(buffer);

            // Convert the buffer into a string.
            text = new String(buffer);

            // Finally close the stream.
            is.close();

        } catch (IOException e) {
            e.printStackTrace();
            // The returned text is not JSON, so getSearchList's JSONArray parse throws, and init,
            // which has already cleared the list, leaves it empty.
            return "NO";
        }
        return text;
    }

    /**
     * Returns the live shared list itself, not a copy.
     */
    public static ArrayList<HashMap<String, String>> getsearchList(){
        return searchList;
    }



}
