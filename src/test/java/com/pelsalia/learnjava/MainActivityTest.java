/*
 * Checks the main screen's tabs, drawer entries and banners. The tabs shown follow a SettingsBean
 * placed in the DataHolder before start. tabTitles and tabIcons read the TabLayout back in order
 * so titles and icon resources can be compared as lists. startMainWith resets the app before each
 * start, so one case can start several main activities with different settings.
 */
package com.pelsalia.learnjava;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.pelsalia.learnjava.activity.MainActivity;
import com.pelsalia.learnjava.activity.SettingsActivity;
import com.pelsalia.learnjava.activity.VisitUsWebview;
import com.pelsalia.learnjava.bean.SettingsBean;
import com.pelsalia.learnjava.fragments.FavouriteFragment;
import com.pelsalia.learnjava.fragments.GlossaryFragment;
import com.pelsalia.learnjava.fragments.HomeFragment;
import com.pelsalia.learnjava.utils.DataHolder;
import com.pelsalia.learnjava.utils.StaticValues;
import com.pelsalia.learnjava.utils.Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends AppTest {

    private static List<String> tabTitles(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        return titles;
    }

    /**
     * resourceOf turns each tab's icon into its drawable resource id so the list compares with
     * R.drawable values.
     */
    private static List<Integer> tabIcons(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.tabs);
        List<Integer> icons = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            icons.add(resourceOf(tabs.getTabAt(i).getIcon()));
        }
        return icons;
    }

    @Test
    public void showsTheLearnTodayAndFavouriteTabsAndLoadsTheStoredFavourites() {
        syncedPages();
        Util.storeFavourites(context, pages().get(6));
        // The static favourites field is set to an empty list, so the last assertion shows that
        // start filled it from the stored favourite.
        StaticValues.favouriteDisplayPages = new ArrayList<>();
        MainActivity main = startMain();

        // With no settings stored, three tabs show, and pager positions 0 to 2 hold the home,
        // glossary and favourite fragments. displayPages holds every synced page.
        assertEquals(List.of("LEARN", "TODAY", "FAVOURITE"), tabTitles(main));
        assertEquals(List.of(R.drawable.sd_learn, R.drawable.sd_board, R.drawable.ic_favourite), tabIcons(main));
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter();
        assertTrue(adapter.getItem(0) instanceof HomeFragment);
        assertTrue(adapter.getItem(1) instanceof GlossaryFragment);
        assertTrue(adapter.getItem(2) instanceof FavouriteFragment);
        assertEquals(pages().size(), MainActivity.displayPages.size());
        assertEquals("Primitive Types", StaticValues.favouriteDisplayPages.get(0).getTitle());
    }

    @Test
    public void theSettingsFlagsDecideTheTabs() {
        // Going by the titles each case yields, settings' three flags switch the progress, board
        // and favourites tabs in that order. All on gives four tabs; all off leaves only LEARN.
        MainActivity all = startMainWith(settings(true, true, true));
        assertEquals(List.of("LEARN", "PROGRESS", "TODAY", "FAVOURITE"), tabTitles(all));
        assertEquals(List.of(R.drawable.sd_learn, R.drawable.sd_progress, R.drawable.sd_board, R.drawable.ic_favourite), tabIcons(all));
        MainActivity none = startMainWith(settings(false, false, false));
        assertEquals(List.of("LEARN"), tabTitles(none));
        assertEquals(List.of(R.drawable.sd_learn), tabIcons(none));
        assertEquals(List.of("LEARN", "FAVOURITE"), tabTitles(startMainWith(settings(false, false, true))));
        // Without favourites the board page still has its place in the pager.
        assertEquals(List.of("LEARN", "TODAY"), tabTitles(startMainWith(settings(false, true, false))));
        // With progress and board on and favourites off, the board's GlossaryFragment sits at
        // pager index 2, after LEARN and PROGRESS.
        MainActivity progressAndBoard = startMainWith(settings(true, true, false));
        ViewPager pager = progressAndBoard.findViewById(R.id.viewpager);
        pager.setCurrentItem(2, false);
        idle();
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(2) instanceof GlossaryFragment);
    }

    /**
     * Resets and resyncs before each start, then places the settings in the DataHolder; they must
     * be there before startMain for the tabs to follow them.
     */
    private MainActivity startMainWith(SettingsBean settingsBean) {
        resetApp();
        syncedPages();
        DataHolder.get().setLargeData(DataHolder.SETTINGS, settingsBean);
        return startMain();
    }

    @Test
    public void drawerEntriesReachSettingsWebPagesMailMoreAppsAndRating() {
        syncedPages();
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        MainActivity main = startMain();
        ListView drawer = main.findViewById(R.id.drawer_list);

        // Drawer rows in order: 0 settings; 1 the site at base_url; 2 the licence page, on the
        // same web view screen; 3 mail to contact_email; 4 a store search for the publisher; 5 the
        // rating dialog.
        shadowOf(drawer).performItemClick(0);
        nextStarted(main, SettingsActivity.class);
        shadowOf(drawer).performItemClick(1);
        assertEquals(context.getString(R.string.base_url), nextStarted(main, VisitUsWebview.class).getStringExtra("URL"));
        // The site entry leaves the static isLicense flag false, and the licence entry sets it to
        // true.
        assertFalse(StaticValues.isLicense);
        shadowOf(drawer).performItemClick(2);
        nextStarted(main, VisitUsWebview.class);
        assertTrue(StaticValues.isLicense);
        shadowOf(drawer).performItemClick(3);
        Intent mail = next(main);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{context.getString(R.string.contact_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        shadowOf(drawer).performItemClick(4);
        assertEquals("market://search?q=Example+Publisher", next(main).getDataString());
        shadowOf(drawer).performItemClick(5);
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("RATE NOW", rate.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void bannersStayHiddenWithoutAnAdNetwork() {
        syncedPages();
        // An AdsStopperKey value of 10 is stored before start. After a one-second wait with no ad
        // network, both banners stay GONE.
        Util.storeIntIntoSharedPrefrence(context, StaticValues.AdsStopperKey, 10);
        MainActivity main = startMain();
        View tabs = main.findViewById(R.id.tabs);
        // The tab banner is looked up through the tabs' parent because the home fragment holds its
        // own adView with the same id.
        View tabBanner = ((View) tabs.getParent()).findViewById(R.id.adView);
        wait(1);
        assertEquals(View.GONE, tabBanner.getVisibility());
        assertEquals(View.GONE, HomeFragment.getInstance().getView().findViewById(R.id.adView).getVisibility());
    }
}
