/*
 * Exercises the favourites tab of the main screen under Robolectric. Favourites stored before
 * start are listed with their title and a subtitle, and clicking one opens the article screen on
 * it. Starring on the article screen changes the tab once the main activity resumes. Each case
 * syncs the pages first, then reaches the tab through favouriteTab, which moves the pager and lets
 * the main looper run before reading the fragment's view.
 */
package com.pelsalia.learnjava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.pelsalia.learnjava.activity.ArticleActivity;
import com.pelsalia.learnjava.activity.MainActivity;
import com.pelsalia.learnjava.fragments.FavouriteFragment;
import com.pelsalia.learnjava.utils.DataHolder;
import com.pelsalia.learnjava.utils.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class FavouriteFragmentTest extends AppTest {

    /**
     * Jumps the pager to position 2 without animation; with default settings that is the FAVOURITE
     * tab, as MainActivityTest's tab titles show. idle lets the fragment create its view so the
     * static instance's view can be read. When the progress tab is on, position 2 holds another
     * fragment.
     */
    private static View favouriteTab(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        idle();
        return FavouriteFragment.getInstance().getView();
    }

    @Test
    public void showsTheFavouritesWithTheirDomainAndGroupAndOpensOneInItsGroup() {
        syncedPages();
        // Page 6 is "Primitive Types" under "Basics - Variables". It is stored before startMain so
        // the tab lists it on its first load.
        Util.storeFavourites(context, pages().get(6));
        MainActivity main = startMain();
        View tab = favouriteTab(main);
        assertEquals(View.GONE, tab.findViewById(R.id.no_favourites_text).getVisibility());
        assertTrue(visibleTexts(tab).containsAll(List.of("Primitive Types", "Basics - Variables")));

        // Row 0 is the only favourite, so the started ArticleActivity intent must point at that
        // article.
        shadowOf((ListView) tab.findViewById(R.id.favourite_list)).performItemClick(0);
        assertEquals("Primitive Types", articleAt(nextStarted(main, ArticleActivity.class)));
    }

    @Test
    public void aFavouriteWithNoParentIsListedWithoutASubtitle() {
        syncedPages();
        // Page 0, "Basics", has no parent, so it is listed with no subtitle and the empty-state
        // text is hidden; the visible texts are exactly that one title.
        Util.storeFavourites(context, pages().get(0));
        assertEquals(List.of("Basics"), visibleTexts(favouriteTab(startMain())));
    }

    @Test
    public void followsTheStarOnTheArticleScreenOnReturn() {
        syncedPages();
        // Built here instead of through startMain so the controller is kept for pause and resume.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        View tab = favouriteTab(main.get());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.no_favourites_text).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.favourite_list).getVisibility());

        // The article screen reads its list from the DataHolder. subList(5, 7) gives pages 5 and
        // 6, so ARTICLE_POSITION 1 selects page 6, "Primitive Types".
        DataHolder.get().setLargeData(DataHolder.ARTICLE_DISPLAY_PAGES, new ArrayList<>(pages().subList(5, 7)));
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class,
                new Intent(context, ArticleActivity.class).putExtra("ARTICLE_POSITION", 1)).setup().get();
        MenuItem star = ((Toolbar) article.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_favourite);
        // The star is toggled while main is paused, as it would be with the article on top. The
        // tab is checked after resume and idle, which lets queued refresh work run.
        main.pause();
        article.onOptionsItemSelected(star);
        main.resume();
        idle();
        assertEquals(View.GONE, tab.findViewById(R.id.no_favourites_text).getVisibility());
        assertTrue(visibleTexts(tab).containsAll(List.of("Primitive Types", "Basics - Variables")));

        // A second toggle removes the favourite again, so the list hides and the empty-state text
        // returns.
        main.pause();
        article.onOptionsItemSelected(star);
        main.resume();
        idle();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.no_favourites_text).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.favourite_list).getVisibility());
    }
}
