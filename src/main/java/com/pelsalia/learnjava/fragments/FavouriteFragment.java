/*
 * Android fragment that lists favourite pages and shows a banner ad. On view creation it loads
 * every page from a JSON string in shared preferences and binds an adapter over those pages and
 * the static StaticValues.favouriteDisplayPages list. It then shows either the list or a
 * no-favourites message. Tapping a row sets StaticValues.AUTOLOAD to 2 and passes the tapped
 * favourite and the full page list to Util.loadGroupById. onResume repeats the list-or-message
 * choice, because the favourites list is shared static state that other code can change.
 */
package com.pelsalia.learnjava.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsalia.learnjava.R;
import com.pelsalia.learnjava.adapter.FavouriteListAdapter;
import com.pelsalia.learnjava.bean.DisplayPage;
import com.pelsalia.learnjava.utils.NonScrollListView;
import com.pelsalia.learnjava.utils.StaticValues;
import com.pelsalia.learnjava.utils.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FavouriteFragment extends Fragment {
    public static String brandName;
    ArrayList<DisplayPage> displayPages = new ArrayList<>();
    FavouriteListAdapter favouriteListAdapter;
    NonScrollListView favouriteList;
    TextView noFavouritesText;
    String TAG = "FavouriteFragment";
    AdView adView;
    /**
     * Cached instance returned by getInstance. It is created on the first call and reused
     * afterwards, so every caller of getInstance gets the same fragment object.
     */
    static FavouriteFragment favouriteFragment;

    public static FavouriteFragment getInstance() {
        if (favouriteFragment == null)
            favouriteFragment = new FavouriteFragment();
        return favouriteFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_favourite, container, false);

        favouriteList = v.findViewById(R.id.favourite_list);
        adView = v.findViewById(R.id.adView);
        noFavouritesText = v.findViewById(R.id.no_favourites_text);
        // displayPages must be filled before the adapter is built because the adapter receives it.
        // getAllDisplayPages refills that same list object in place instead of replacing it.
        getAllDisplayPages();
        favouriteListAdapter = new FavouriteListAdapter(getActivity(), displayPages, StaticValues.favouriteDisplayPages);
        favouriteList.setAdapter(favouriteListAdapter);
        loadNativeAd();
        // loadFavourites calls notifyDataSetChanged on favouriteListAdapter, so it has to run
        // after the adapter is created above.
        loadFavourites();
        favouriteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    StaticValues.AUTOLOAD = 2;
                    // The page list is reloaded if it is empty, so Util.loadGroupById receives the
                    // full set even after the list was cleared.
                    if (displayPages.size() == 0)
                        getAllDisplayPages();

                    Log.w("DisplayPage", StaticValues.favouriteDisplayPages.size()+"");
                    // The tap position indexes the favourites list, not displayPages. A position
                    // past its end throws, and the catch below absorbs the error.
                    DisplayPage displayPage = StaticValues.favouriteDisplayPages.get(position);
                    if (displayPage != null) {
                        Log.w("DisplayPage","NULL LOADED");
                        Util.loadGroupById(getActivity(), displayPages, displayPage);
                    }else{
                        Log.w("DisplayPage","NULL TRACED");
                    }
                } catch (Exception e) {
                    Log.d(TAG, "Unable to perform click");
                }

            }
        });
        return v;
    }

    void getAllDisplayPages() {
        String displayJson = Util.retrieveStringFromSharedPref(getActivity(), StaticValues.mainKey);
        Type listType = new TypeToken<List<DisplayPage>>() {
        }.getType();
        List<DisplayPage> displayPageList = new Gson().fromJson(displayJson, listType);
        // clear followed by addAll replaces the contents while keeping the same list object the
        // adapter holds.
        displayPages.clear();
        displayPages.addAll(displayPageList);
    }

    public void loadFavourites() {
        // When the favourites list is null, visibility is left unchanged, so the layout's defaults
        // stay in effect.
        if (StaticValues.favouriteDisplayPages != null) {
            if (StaticValues.favouriteDisplayPages.size() > 0) {
                favouriteListAdapter.notifyDataSetChanged();
                favouriteList.setVisibility(View.VISIBLE);
                noFavouritesText.setVisibility(View.GONE);
            } else {
                favouriteList.setVisibility(View.GONE);
                noFavouritesText.setVisibility(View.VISIBLE);
            }
        }
    }

    void loadNativeAd() {
        // The ad starts hidden and becomes visible only in onAdLoaded, so a failed or skipped load
        // never shows an empty banner.
        adView.setVisibility(View.GONE);
        // An ad is requested only when the stored counter is strictly above the
        // native_ad_end_count resource. If the two are equal, the ad stays hidden.
        if (Util.retrieveIntFromSharedPrefrence(getActivity(), StaticValues.AdsStopperKey) > getResources().getInteger(R.integer.native_ad_end_count)) {
            if (Util.isOnline(getActivity())) {
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        // A failed ad load hides the view again, in case it was shown by an
                        // earlier load.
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

            } else
                adView.setVisibility(View.GONE);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume favouriteListAdapter notify");
        // The favourites list is static and shared, so refresh on return to pick up changes made
        // elsewhere, switching between the list and the no-favourites text.
        loadFavourites();
    }
}
