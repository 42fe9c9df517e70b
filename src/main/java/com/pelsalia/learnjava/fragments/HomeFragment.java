/*
 * Builds the home tab: a grid of the pages in MainActivity.displayPages whose page type is 1, a
 * related-apps list parsed from a JSON string resource, an optional banner ad, and buttons for
 * search, invites, rating and a social page. Navigation walks the page tree by matching parentID
 * to currentID: a domain's children fill groupDisplayPages and a group's children fill
 * articleDisplayPages, and each list goes to the next activity through DataHolder before it
 * starts. Because these lists are static and shared, loadGroups must fill groupDisplayPages before
 * loadArticleListActivity or loadArticleActivity index into it.
 */
package com.pelsalia.learnjava.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsalia.learnjava.R;
import com.pelsalia.learnjava.activity.ArticleActivity;
import com.pelsalia.learnjava.activity.ArticleListActivity;
import com.pelsalia.learnjava.activity.GroupListActivity;
import com.pelsalia.learnjava.activity.MainActivity;
import com.pelsalia.learnjava.activity.SearchActivity;
import com.pelsalia.learnjava.adapter.AppsListAdapter;
import com.pelsalia.learnjava.adapter.DomainGridAdapter;
import com.pelsalia.learnjava.bean.AppBean;
import com.pelsalia.learnjava.bean.DisplayPage;
import com.pelsalia.learnjava.bean.SettingsBean;
import com.pelsalia.learnjava.utils.DataHolder;
import com.pelsalia.learnjava.utils.DialogResponse;
import com.pelsalia.learnjava.utils.NonScrollListView;
import com.pelsalia.learnjava.utils.StaticValues;
import com.pelsalia.learnjava.utils.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Implements DialogResponse so that the rate dialog reports the user's choice back to
 * processFinish.
 */
public class HomeFragment extends Fragment implements DialogResponse {
    static String TAG = "HomeFragment";
    /**
     * Static because the static loadGroups passes it to startActivityForResult. onActivityResult
     * resumes an auto-load only for this request code.
     */
    public static final int ACTION_LINK_MOVE = 2000;
    public final int ACTION_SEARCH_MOVE = 1000;
    public final int REQUEST_INVITE = 3000;
    NonScrollListView domainList;
    NonScrollListView appsList;
    LinearLayout appsListLayout;
    ScrollView mainScrollView;
    Uri intentUri;
    DialogResponse dialogResponse = null;
    LinearLayout inviteImage, rateUsImage, facebookLikeImage, searchLayout;
    ArrayList<DisplayPage> favouriteDisplayPages = new ArrayList<>();
    /**
     * These lists are static so the static navigation helpers and the link branch all work on
     * them. Each list is cleared and refilled before use, so it holds only the result of the
     * latest navigation step.
     */
    static ArrayList<DisplayPage> domainDisplayPages = new ArrayList<>();
    static ArrayList<DisplayPage> groupDisplayPages = new ArrayList<>();
    static ArrayList<DisplayPage> articleDisplayPages = new ArrayList<>();

    ArrayList<AppBean> appBeans = new ArrayList<>();
    static HomeFragment homeFragment;
    DomainGridAdapter domainGridAdapter;
    AppsListAdapter appsListAdapter;
    AdView adView;
    SettingsBean settingsBean;

    public static String FACEBOOK_URL = "https://www.facebook.com/example.page";
    public static String FACEBOOK_PAGE_ID = "example.page";

    /**
     * Creates one shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static HomeFragment getInstance() {
        if (homeFragment == null)
            homeFragment = new HomeFragment();
        Log.d(TAG, "getInstance : " + homeFragment);
        return homeFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        dialogResponse = this;
        // The settings come from DataHolder. They go to the grid adapter and to SearchActivity.
        settingsBean = (SettingsBean) DataHolder.get().getLargeData(DataHolder.SETTINGS);
        Log.d(TAG, " display pages size : " + MainActivity.displayPages.size());
        // A missing arguments bundle or INTENTURI key throws inside this block. Any exception
        // leaves intentUri unchanged, which is null unless a link is waiting (it is cleared once
        // used), so the link branch is skipped.
        try {
            intentUri = Uri.parse(getArguments().getString("INTENTURI"));
        } catch (Exception e) {
            Log.e(TAG, "INTENT URI Exception : " + e.toString());
        }
        domainList = view.findViewById(R.id.domain_grid);
        appsListLayout = view.findViewById(R.id.apps_list_layout);
        appsList = view.findViewById(R.id.apps_list);
        adView = view.findViewById(R.id.adView);
        mainScrollView = view.findViewById(R.id.main_scroll_view);
        inviteImage = view.findViewById(R.id.invite_layout);
        rateUsImage = view.findViewById(R.id.rate_us_layout);
        facebookLikeImage = view.findViewById(R.id.facebook_like_layout);
        searchLayout = view.findViewById(R.id.search_layout);
        appsListLayout.setVisibility(View.VISIBLE);

        // The list is cleared first because it is static and outlives the view. Without the clear,
        // every rebuild of the view would add the domains again.
        domainDisplayPages.clear();
        for (int d = 0; d < MainActivity.displayPages.size(); d++) {
            if (MainActivity.displayPages.get(d).getPageType() == 1)
                domainDisplayPages.add(MainActivity.displayPages.get(d));
        }
        for (int d = 0; d < domainDisplayPages.size(); d++) {
            Log.d(TAG, "Domain Title : " + domainDisplayPages.get(d).getTitle() + " : Order no : " + domainDisplayPages.get(d).getOrderNo());
        }
        domainGridAdapter = new DomainGridAdapter(getActivity(), domainDisplayPages, MainActivity.displayPages, settingsBean);
        domainList.setAdapter(domainGridAdapter);

        //For load article from url
        if (intentUri != null) {
            Log.d(TAG, "intentUri not null");
            DisplayPage article = new DisplayPage();
            for (int i = 0; i < MainActivity.displayPages.size(); i++) {

                // Matches a page only when its requestURL equals the incoming URI with the
                // append_url text removed, exactly. If several match, the last one wins. If none
                // match, article stays a fresh DisplayPage and no article is opened.
                if (MainActivity.displayPages.get(i).getRequestURL() != null && MainActivity.displayPages.get(i).getRequestURL().equals(intentUri.toString().replaceAll(getContext().getResources().getString(R.string.append_url), ""))) {
                    article = MainActivity.displayPages.get(i);
                }
            }
            // The link is used once: a later view of this tab opens no article.
            intentUri = null;
            getArguments().remove("INTENTURI");

            // Walks up one level. The group is the page whose currentID equals the article's
            // parentID; with no match it stays an empty DisplayPage.
            DisplayPage group = new DisplayPage();
            for (int i = 0; i < MainActivity.displayPages.size(); i++) {
                if (MainActivity.displayPages.get(i).getCurrentID() != null && MainActivity.displayPages.get(i).getCurrentID().equals(article.getParentID()))
                    group = MainActivity.displayPages.get(i);
            }

            // Makes the same lookup one level higher, from the group's parentID.
            DisplayPage domain = new DisplayPage();
            for (int i = 0; i < MainActivity.displayPages.size(); i++) {
                if (MainActivity.displayPages.get(i).getCurrentID() != null && MainActivity.displayPages.get(i).getCurrentID().equals(group.getParentID()))
                    domain = MainActivity.displayPages.get(i);
            }
            Log.d(TAG, "tempDisplayPages.size() inside : " + groupDisplayPages.size());
            // The article's siblings, in displayPages order, become the list that ArticleActivity
            // pages through. ARTICLE_POSITION is the article's index in that list.
            articleDisplayPages.clear();
            for (int d = 0; d < MainActivity.displayPages.size(); d++) {
                if (MainActivity.displayPages.get(d).getParentID() != null && MainActivity.displayPages.get(d).getParentID().equals(article.getParentID()))
                    articleDisplayPages.add(MainActivity.displayPages.get(d));
            }
            // Refilled with the group's siblings, which is the same set that loadGroups would
            // collect for the matched domain.
            groupDisplayPages.clear();
            for (int d = 0; d < MainActivity.displayPages.size(); d++) {
                if (MainActivity.displayPages.get(d).getParentID() != null && MainActivity.displayPages.get(d).getParentID().equals(group.getParentID()))
                    groupDisplayPages.add(MainActivity.displayPages.get(d));
            }
            DataHolder.get().setLargeData(DataHolder.ARTICLE_DISPLAY_PAGES, articleDisplayPages);
            Intent intent = new Intent(getActivity(), ArticleActivity.class);
            intent.putExtra("TITLE", group.getTitle());
            intent.putExtra("ARTICLE_POSITION", articleDisplayPages.indexOf(article));
            // When no page matched, article is a fresh DisplayPage that is not in the list.
            // indexOf then returns -1 and no activity starts.
            if (articleDisplayPages.contains(article))
                startActivity(intent);
        }

        domainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position indexes domainDisplayPages, and loadGroups uses that same list.
                loadGroups(getActivity(), i);
            }
        });

        appsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position indexes appBeans. The app URL is appended to rate_us_uri_prefix.
                loadAppInPlayStore(getActivity(), appBeans.get(i).getAppUrl());
            }
        });

        Log.d(TAG, "StaticValues.AUTOLOAD : " + StaticValues.AUTOLOAD);
        // A positive AUTOLOAD replays a saved domain, group and article position by opening the
        // three screens in turn. autoLoad sets AUTOLOAD back to 0, so the replay happens once.
        if (StaticValues.AUTOLOAD > 0)
            autoLoad(getActivity(), StaticValues.domainPosition, StaticValues.groupPosition, StaticValues.articlePosition);

        loadNativeAd(adView);
        loadAppList();

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("SETTINGS", settingsBean);
                // The search screen is started with ACTION_SEARCH_MOVE, and onActivityResult takes
                // no action for that code.
                startActivityForResult(intent, ACTION_SEARCH_MOVE);
            }
        });

        inviteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInviteClicked();
            }
        });

        facebookLikeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, the retry dialog is shown instead of opening the page.
                if (Util.isOnline(getActivity())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(getFacebookPageURL(getActivity())));
                    startActivity(intent);
                } else
                    Util.showRetryInternetConnectionDialog(getActivity());
            }
        });

        rateUsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this fragment as the callback, so the dialog's answer arrives in
                // processFinish with isRateUs set.
                Util.RateApp(getActivity(), dialogResponse);
            }
        });
        return view;
    }

    private void onInviteClicked() {
        // The invitation title, message and deep link all come from string resources.
        Intent intent = new AppInviteInvitation.IntentBuilder(getString(R.string.invitation_title))
                .setMessage(getString(R.string.invitation_message))
                .setDeepLink(Uri.parse(getString(R.string.invitation_deep_link)))
                .build();
        startActivityForResult(intent, REQUEST_INVITE);
    }

    public String getFacebookPageURL(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else { //older versions of fb app
                return "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return FACEBOOK_URL; //normal web url
        }
    }

    void loadAppList() {
        appBeans.clear();
        String appJSON = getResources().getString(R.string.related_apps_json);
        Log.d(TAG, "appbeen : " + appJSON);

        // The TypeToken keeps the generic element type, so Gson builds AppBean elements rather
        // than maps.
        Type listType = new TypeToken<ArrayList<AppBean>>() {
        }.getType();

        Gson gson = new Gson();
        // appBeans is replaced by the parsed list, so the adapter below and the row click handler
        // index the same list.
        appBeans = gson.fromJson(appJSON, listType);
        Log.d(TAG, "Appbeen size : " + appBeans.size());

        appsListAdapter = new AppsListAdapter(getActivity(), appBeans);
        appsList.setAdapter(appsListAdapter);
        appsListAdapter.notifyDataSetChanged();

        for (AppBean appBean : appBeans)
            Log.d(TAG, "Json : " + appBean.getJSON());

        // The apps section is hidden when the parsed list is empty.
        if (appBeans.size() > 0)
            appsListLayout.setVisibility(View.VISIBLE);
        else
            appsListLayout.setVisibility(View.GONE);
    }

    /**
     * Keeps the ad hidden until one arrives. An ad is requested only when the stored AdsStopperKey
     * count is greater than native_ad_end_count and the device is online. For example, with an end
     * count of 5, a stored 6 loads an ad but a stored 5 does not. onAdLoaded shows the view, and a
     * failed load keeps it hidden.
     */
    void loadNativeAd(final AdView adView) {
        adView.setVisibility(View.GONE);
        if (Util.retrieveIntFromSharedPrefrence(getActivity(), StaticValues.AdsStopperKey) > getResources().getInteger(R.integer.native_ad_end_count)) {
            if (Util.isOnline(getActivity())) {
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
            } else
                adView.setVisibility(View.GONE);
        }
    }

    /**
     * Replays navigation to a saved position. loadGroups fills groupDisplayPages for the domain
     * and starts GroupListActivity. The article list and the article screen are then started in
     * that order. The context must be an Activity because of the cast. AUTOLOAD is reset to 0 at
     * the end.
     */
    public static void autoLoad(Context context, int domainPosition, int groupPosition, int articlePosition) {
        Log.d(TAG, "Autoloading : domain : " + domainPosition + " : group : " + groupPosition + " : article : " + articlePosition);
        loadGroups((Activity) context, domainPosition);
        loadArticleListActivity(context, groupPosition, articlePosition);
        loadArticleActivity(context, groupPosition, articlePosition);
        StaticValues.AUTOLOAD = 0;
    }

    /**
     * Opens the first article of the group at groupPosition. It relies on groupDisplayPages having
     * been filled earlier.
     */
    public void loadArticleActivity(int groupPosition) {
        loadArticleActivity(getActivity(), groupPosition, 0);
    }

    /**
     * Collects the children of the domain at domainPosition. A domainPosition outside
     * domainDisplayPages throws before any activity starts.
     */
    public static void loadGroups(Activity context, int domainPosition) {
        // The list is cleared before it is refilled with the children of the chosen domain, so
        // pages from an earlier domain do not remain.
        groupDisplayPages.clear();
        for (int d = 0; d < MainActivity.displayPages.size(); d++) {
            if (MainActivity.displayPages.get(d).getParentID() != null && MainActivity.displayPages.get(d).getParentID().equals(domainDisplayPages.get(domainPosition).getCurrentID()))
                groupDisplayPages.add(MainActivity.displayPages.get(d));
        }
        Log.d(TAG, "tempDisplayPages.size() inside : " + groupDisplayPages.size());
        DataHolder.get().setLargeData(DataHolder.GROUP_DISPLAY_PAGES, groupDisplayPages);
        Intent intent = new Intent(context, GroupListActivity.class);
        intent.putExtra("GROUP_TITLE", domainDisplayPages.get(domainPosition).getTitle());
        int id = 0;
        // Picks a header image from the domain position. Positions 0 to 7 map to fixed drawables,
        // and any other position leaves id at 0. For example, position 2 sends
        // R.drawable.programs.
        switch (domainPosition) {
            case 0:
                id = R.drawable.basics;
                break;
            case 1:
                id = R.drawable.concepts;
                break;
            case 2:
                id = R.drawable.programs;
                break;
            case 3:
                id = R.drawable.annotations;
                break;
            case 4:
                id = R.drawable.oops;
                break;
            case 5:
                id = R.drawable.reference;
                break;
            case 6:
                id = R.drawable.optimization;
                break;
            case 7:
                id = R.drawable.ic_nav_srch;
                break;
        }

        intent.putExtra("IMAGE", id);
        // Started for a result with ACTION_LINK_MOVE so that onActivityResult can continue an
        // auto-load when the group screen returns.
        context.startActivityForResult(intent, ACTION_LINK_MOVE);
    }

    void loadAppInPlayStore(Context context, String url) {
        // When online, the built store URL opens with ACTION_VIEW. When offline, the retry dialog
        // is shown.
        if (Util.isOnline(context)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getResources().getString(R.string.rate_us_uri_prefix) + url));
            startActivity(intent);
        } else
            Util.showRetryInternetConnectionDialog(context);
    }

    /**
     * Collects the children of the group at groupPosition into articleDisplayPages, shares them
     * through DataHolder and opens the article list. The group's title is sent as both GROUP_TITLE
     * and ARTICLE_TITLE. groupPosition must be a valid index into groupDisplayPages as last
     * filled.
     */
    static void loadArticleListActivity(Context context, int groupPosition, int articlePosition) {
        articleDisplayPages.clear();
        for (int i = 0; i < MainActivity.displayPages.size(); i++) {
            if (MainActivity.displayPages.get(i).getParentID() != null && MainActivity.displayPages.get(i).getParentID().equals(groupDisplayPages.get(groupPosition).getCurrentID()))
                articleDisplayPages.add(MainActivity.displayPages.get(i));
        }
        Log.d(TAG, "articlePosition : sent to articleactivity : " + articlePosition);
        DataHolder.get().setLargeData(DataHolder.ARTICLE_DISPLAY_PAGES, articleDisplayPages);
        Intent articleListIntent = new Intent(context, ArticleListActivity.class);
        articleListIntent.putExtra("GROUP_TITLE", groupDisplayPages.get(groupPosition).getTitle());
        articleListIntent.putExtra("ARTICLE_POSITION", articlePosition);
        articleListIntent.putExtra("ARTICLE_TITLE", groupDisplayPages.get(groupPosition).getTitle());
        context.startActivity(articleListIntent);


    }
    /**
     * Repeats the same collection as loadArticleListActivity, so it also works when called without
     * that method first. It then opens ArticleActivity at articlePosition.
     */
    static void loadArticleActivity(Context context, int groupPosition, int articlePosition) {
        articleDisplayPages.clear();
        for (int i = 0; i < MainActivity.displayPages.size(); i++) {
            if (MainActivity.displayPages.get(i).getParentID() != null && MainActivity.displayPages.get(i).getParentID().equals(groupDisplayPages.get(groupPosition).getCurrentID()))
                articleDisplayPages.add(MainActivity.displayPages.get(i));
        }
        Log.d(TAG, "articlePosition : sent to articleactivity : " + articlePosition);
        DataHolder.get().setLargeData(DataHolder.ARTICLE_DISPLAY_PAGES, articleDisplayPages);
        Intent articleIntent = new Intent(context, ArticleActivity.class);
        articleIntent.putExtra("ARTICLE_POSITION", articlePosition);
        articleIntent.putExtra("TITLE", groupDisplayPages.get(groupPosition).getTitle());
        context.startActivity(articleIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult");
        // Auto-load continues only when data came back, the request code is ACTION_LINK_MOVE and
        // AUTOLOAD is exactly 5. Other values, such as the 2 set in processFinish, do not resume
        // it here.
        if (data != null) {
            if (requestCode == ACTION_LINK_MOVE) {
                if (StaticValues.AUTOLOAD == 5) {
                    autoLoad(getActivity(), StaticValues.domainPosition, StaticValues.groupPosition, StaticValues.articlePosition);
                }
            }
        }
    }

    @Override
    public void processFinish(boolean isOk, boolean isRateUs, boolean isFavourite, boolean isGroup, String favouriteItemJSON, int index) {
        if (isOk) {
            if (isRateUs) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getResources().getString(R.string.rate_us_uri_prefix) + getResources().getString(R.string.app_link)));
                Util.storeBooleanInSharedPref(getContext(), StaticValues.rateUsKey, true);
                startActivity(intent);
            } else if (isFavourite) {
                StaticValues.AUTOLOAD = 2;
                Log.d(TAG, "favouriteDisplayPages.get(position) : " + favouriteDisplayPages.get(index).getJSON());
                Util.loadGroupById(getActivity(), MainActivity.displayPages, favouriteDisplayPages.get(index));
            }
        }
    }

}
