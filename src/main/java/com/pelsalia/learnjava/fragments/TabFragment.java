/*
 * Builds a tabbed screen whose tab count, titles and icons follow three optional-section flags in
 * the shared SettingsBean, with a home tab always first. onCreateView reads the settings and
 * stores the page count in the static int_items. It reads an optional link from the fragment
 * arguments, wires MyAdapter to the ViewPager and TabLayout, then adds icons and starts the banner
 * ad. MyAdapter picks each page's fragment and title from the same flags, and hands the link to
 * HomeFragment only while StaticValues.AUTOLOAD is 0. DetailOnPageChangeListener works through
 * shared StaticValues fields, running a pending auto-load once when the first page is selected.
 */
package com.pelsalia.learnjava.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelsalia.learnjava.R;
import com.pelsalia.learnjava.bean.SettingsBean;
import com.pelsalia.learnjava.utils.DataHolder;
import com.pelsalia.learnjava.utils.StaticValues;
import com.pelsalia.learnjava.utils.Util;

import java.util.Objects;

public class TabFragment extends Fragment {

    String TAG = "TabFragment";
    /**
     * Cached instance for getInstance; being static, it lives as long as the class stays loaded.
     */
    static TabFragment tabFragment;
    SettingsBean settingsBean;
    /**
     * Link read from the arguments in onCreateView; MyAdapter passes it on to HomeFragment.
     */
    Uri intentUri;

    AdView adView;

    /**
     * These static view and adapter references are replaced on every onCreateView, so they point
     * at the most recently built view.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    public static MyAdapter myAdapter;
    /**
     * Page count returned by getCount: 1 plus the number of enabled optional sections, so 1 to 4.
     * When settingsBean is null it keeps its earlier value, which is 0 before any assignment.
     */
    public static int int_items;

    /**
     * Indexes as setupTabIcons uses them: 0 for the home tab, 1 board, 2 favourites, 3 progress.
     */
    private int[] tabIcons = {
            R.drawable.sd_learn,
            R.drawable.sd_board,
            R.drawable.ic_favourite,
            R.drawable.sd_progress
    };


    /**
     * This is a Singleton implementation to retrieve an instance
     * of {@link TabFragment}
     *
     * @return singleton {@link TabFragment} instance
     */
    public static TabFragment getInstance() {
        // Only the first call creates a fragment; later calls return that same object.
        if (tabFragment != null)
            return tabFragment;

        tabFragment = new TabFragment();

        return tabFragment;
    }

    /*
     * Inflate the layout for this fragment
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tab_layout, null);

        // The settings come from DataHolder. A null result leaves int_items unchanged and makes
        // setupTabIcons return without setting icons.
        settingsBean = (SettingsBean) DataHolder.get().getLargeData(DataHolder.SETTINGS);
        adView = view.findViewById(R.id.adView);

        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);

        //Initial configuration
        if (settingsBean != null) {
            // The branches count enabled flags: three give 4 tabs, two give 3, one gives 2, none
            // gives 1. For example, progress off with board and favourites on matches the second
            // branch and yields 3.
            if (settingsBean.isDisplayProgressFragment() &&
                    settingsBean.isDisplayBoardFragment() &&
                    settingsBean.isDisplayFavouritesFragment()) {
                int_items = 4;
            } else if ((!settingsBean.isDisplayProgressFragment() &&
                    settingsBean.isDisplayBoardFragment() &&
                    settingsBean.isDisplayFavouritesFragment()) ||
                    (settingsBean.isDisplayProgressFragment() &&
                            !settingsBean.isDisplayBoardFragment() &&
                            settingsBean.isDisplayFavouritesFragment()) ||
                    (settingsBean.isDisplayProgressFragment() &&
                            settingsBean.isDisplayBoardFragment() &&
                            !settingsBean.isDisplayFavouritesFragment())) {
                int_items = 3;
            } else if ((!settingsBean.isDisplayProgressFragment() &&
                    !settingsBean.isDisplayBoardFragment() &&
                    settingsBean.isDisplayFavouritesFragment()) ||
                    (!settingsBean.isDisplayProgressFragment() &&
                            settingsBean.isDisplayBoardFragment() &&
                            !settingsBean.isDisplayFavouritesFragment()) ||
                    (settingsBean.isDisplayProgressFragment() &&
                            !settingsBean.isDisplayBoardFragment() &&
                            !settingsBean.isDisplayFavouritesFragment())) {
                int_items = 2;
            } else {
                int_items = 1;
            }
        }

        Log.d(TAG, "Tabs count : " + int_items);

        try {
            // A missing arguments Bundle or a missing "INTENTURI" key ends in the catch. intentUri
            // then stays null, so an earlier link is not handed on again.
            intentUri = null;
            intentUri = Uri.parse(getArguments().getString("INTENTURI"));
        } catch (Exception e) {
            Log.e(TAG, "INTENT URI Exception : " + e.toString());
        }

        /*
         * Configuring adapter for tab view
         */
        myAdapter = new MyAdapter(getChildFragmentManager());
        // The adapter must be set before the TabLayout binding, because setupWithViewPager builds
        // one tab per adapter page and reads its titles.
        viewPager.setAdapter(myAdapter);
        viewPager.addOnPageChangeListener(new DetailOnPageChangeListener());
        // setupTabIcons has to run after this call, since getTabAt only finds tabs once they
        // exist.
        tabLayout.setupWithViewPager(viewPager);

        /*
         * Add Icons to the Tabs
         */
        setupTabIcons();


        loadNativeAd();

        return view;
    }

    /**
     * Shows a banner ad only when a counter stored in shared preferences exceeds
     * R.integer.native_ad_end_count and the device is online; otherwise the ad view stays hidden.
     */
    void loadNativeAd() {
        // Hidden first so the view stays gone on every early return and until an ad actually
        // loads.
        adView.setVisibility(View.GONE);

        // For example, with a threshold of 5, a stored value of 5 returns here and 6 continues.
        if (!(Util.retrieveIntFromSharedPrefrence(getActivity(), StaticValues.AdsStopperKey) > getResources().getInteger(R.integer.native_ad_end_count)))
            return;

        if (Util.isOnline(getActivity())) {
            // The two test device IDs come from string resources; requests from those devices
            // receive test ads.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(getResources().getString(R.string.test_device_1))  // An example device ID
                    .addTestDevice(getResources().getString(R.string.test_device_2))  // An example device ID
                    .build();
            adView.loadAd(adRequest);
            // A failed load keeps the view gone, while a loaded ad makes it visible.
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


    /**
     * Configure the icons for Tabs
     */
    private void setupTabIcons() {
        // Without settings there are no flags to match the tabs against.
        if (settingsBean == null)
            return;
        // Tab 0 always gets the home icon. The progress, board and favourites icons follow in that
        // order for whichever flags are on, matching getPageTitle. Objects.requireNonNull turns a
        // null tab into an exception, and the catch only logs it.
        try {
            if (settingsBean.isDisplayProgressFragment() && settingsBean.isDisplayBoardFragment() && settingsBean.isDisplayFavouritesFragment()) {
                Objects.requireNonNull(tabLayout.getTabAt(0)).setIcon(tabIcons[0]);
                Objects.requireNonNull(tabLayout.getTabAt(1)).setIcon(tabIcons[3]);
                Objects.requireNonNull(tabLayout.getTabAt(2)).setIcon(tabIcons[1]);
                Objects.requireNonNull(tabLayout.getTabAt(3)).setIcon(tabIcons[2]);
            } else if ((settingsBean.isDisplayProgressFragment() && !settingsBean.isDisplayBoardFragment() && !settingsBean.isDisplayFavouritesFragment())) {
                Objects.requireNonNull(tabLayout.getTabAt(0)).setIcon(tabIcons[0]);
                Objects.requireNonNull(tabLayout.getTabAt(1)).setIcon(tabIcons[3]);
            } else if ((!settingsBean.isDisplayProgressFragment() && settingsBean.isDisplayBoardFragment() && !settingsBean.isDisplayFavouritesFragment())) {
                Objects.requireNonNull(tabLayout.getTabAt(0)).setIcon(tabIcons[0]);
                Objects.requireNonNull(tabLayout.getTabAt(1)).setIcon(tabIcons[1]);
            } else if ((!settingsBean.isDisplayProgressFragment() && !settingsBean.isDisplayBoardFragment() && settingsBean.isDisplayFavouritesFragment())) {
                Objects.requireNonNull(tabLayout.getTabAt(0)).setIcon(tabIcons[0]);
                Objects.requireNonNull(tabLayout.getTabAt(1)).setIcon(tabIcons[2]);
            } else if ((settingsBean.isDisplayProgressFragment() && settingsBean.isDisplayBoardFragment() && !settingsBean.isDisplayFavouritesFragment())) {
                Objects.requireNonNull(tabLayout.getTabAt(0)).setIcon(tabIcons[0]);
                Objects.requireNonNull(tabLayout.getTabAt(1)).setIcon(tabIcons[3]);
                Objects.requireNonNull(tabLayout.getTabAt(2)).setIcon(tabIcons[1]);
            } else if ((!settingsBean.isDisplayProgressFragment() && settingsBean.isDisplayBoardFragment() && settingsBean.isDisplayFavouritesFragment())) {
                Objects.requireNonNull(tabLayout.getTabAt(0)).setIcon(tabIcons[0]);
                Objects.requireNonNull(tabLayout.getTabAt(1)).setIcon(tabIcons[1]);
                Objects.requireNonNull(tabLayout.getTabAt(2)).setIcon(tabIcons[2]);
            } else if ((settingsBean.isDisplayProgressFragment() && !settingsBean.isDisplayBoardFragment() && settingsBean.isDisplayFavouritesFragment())) {
                Objects.requireNonNull(tabLayout.getTabAt(0)).setIcon(tabIcons[0]);
                Objects.requireNonNull(tabLayout.getTabAt(1)).setIcon(tabIcons[3]);
                Objects.requireNonNull(tabLayout.getTabAt(2)).setIcon(tabIcons[2]);
            } else {
                // Reached when no flag is set, which leaves only the home tab.
                Objects.requireNonNull(tabLayout.getTabAt(0)).setIcon(tabIcons[0]);
            }
        } catch (Exception e) {
            Log.e(TAG, "setupTabIcons exp : " + e.toString());
        }
    }

    /**
     * Adapter for the Tab view
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the fragment for a page index below getCount. For positions 1 and 2 it returns
         * null when neither of the checked flags is on.
         */
        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;

            Log.d(TAG, "getItem : " + position);
            switch (position) {
                case 0:
                    Log.d(TAG, "Loading 0th fragment : home");
                    fragment = HomeFragment.getInstance();
                    // The link is attached only when no auto-load is pending (AUTOLOAD is 0).
                    if (StaticValues.AUTOLOAD == 0 && intentUri != null) {
                        Log.d(TAG, "intentUri not null");
                        Bundle bundle = new Bundle();
                        bundle.putString("INTENTURI", intentUri.toString());
                        fragment.setArguments(bundle);
                    }
                    break;
                case 1:
                    // The board page comes before favourites, as in getPageTitle.
                    if (settingsBean.isDisplayBoardFragment()) {
                        Log.d(TAG, "Loading 1st fragment : board");
                        fragment = new GlossaryFragment();
                    } else if (settingsBean.isDisplayFavouritesFragment()) {
                        fragment = FavouriteFragment.getInstance();
                    }
                    break;
                case 2:
                    // Position 2 holds the board page only when progress is also on; otherwise it
                    // goes to favourites. With progress off and board and favourites on, position
                    // 1 gives GlossaryFragment and position 2 gives FavouriteFragment.
                    if (settingsBean.isDisplayBoardFragment() && settingsBean.isDisplayProgressFragment()) {
                        fragment = new GlossaryFragment();
                    } else if (settingsBean.isDisplayFavouritesFragment()) {
                        Log.d(TAG, "Loading 2nd fragment : favourite");
                        fragment = FavouriteFragment.getInstance();
                    }
                    break;
                // Position 3 exists only when all four tabs are shown, so favourites comes last.
                case 3:
                    Log.d(TAG, "Loading 3rd fragment : favourite");
                    fragment = FavouriteFragment.getInstance();
                    break;
                // Positions outside 0 to 3 fall back to the home fragment.
                default:
                    fragment = HomeFragment.getInstance();
            }

            Log.d(TAG, "getItem : Selecting fragment : " + fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Read at call time from the static field, so it reflects the latest onCreateView.
            return int_items;
        }

        /**
         * Titles follow the same order as the icons: home first, then progress, board and
         * favourites for those enabled.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return settingsBean.getHomeFragmentName();
                case 1:
                    // Cases 1 and 2 have no break. If none of their checks returns, execution
                    // continues into the following case and ends with the favourites name from
                    // case 3.
                    if (settingsBean.isDisplayProgressFragment())
                        return settingsBean.getProgressFragmentName();
                    else if (settingsBean.isDisplayBoardFragment())
                        return settingsBean.getBoardFragmentName();
                    else if (settingsBean.isDisplayFavouritesFragment())
                        return settingsBean.getFavouriteFragmentName();
                case 2:
                    if (settingsBean.isDisplayBoardFragment() && settingsBean.isDisplayProgressFragment()) {
                        return settingsBean.getBoardFragmentName();
                    } else if (settingsBean.isDisplayFavouritesFragment())
                        return settingsBean.getFavouriteFragmentName();
                case 3:
                    return settingsBean.getFavouriteFragmentName();
            }
            // Only reached for positions outside 0 to 3.
            return null;
        }
    }

    /**
     * Runs a pending auto-load when the first page is selected and records whether the first page
     * is showing.
     */
    class DetailOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int pageNumber) {
            Log.d(TAG, "DetailOnPageChangeListener : " + pageNumber);

            if (pageNumber == 0 && StaticValues.AUTOLOAD == 2) {
                // getItem(0) always yields HomeFragment.getInstance(), so the cast holds. With
                // AUTOLOAD at 2, no link arguments are attached.
                HomeFragment homeFragment = (HomeFragment) myAdapter.getItem(pageNumber);
                if (StaticValues.AUTOLOAD == 2) {
                    Log.d(TAG, "Autoloading from tab fragment");
                    // AUTOLOAD is reset before autoLoad runs, so selecting page 0 again does not
                    // repeat the load. The positions come from the shared StaticValues fields.
                    StaticValues.AUTOLOAD = 0;
                    HomeFragment.autoLoad(getActivity(), StaticValues.domainPosition, StaticValues.groupPosition, StaticValues.articlePosition);

                }
                StaticValues.FIRST_TAB_FRAGMENT = true;
            } else {
                // FIRST_TAB_FRAGMENT ends up true exactly when page 0 is the selected page.
                StaticValues.FIRST_TAB_FRAGMENT = pageNumber == 0;
            }
        }
    }
}
