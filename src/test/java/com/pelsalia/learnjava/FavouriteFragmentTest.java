package com.pelsalia.learnjava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.pelsalia.learnjava.activity.ArticleActivity;
import com.pelsalia.learnjava.activity.MainActivity;
import com.pelsalia.learnjava.fragments.FavouriteFragment;
import com.pelsalia.learnjava.utils.Util;

import org.junit.Test;

import java.util.List;

public class FavouriteFragmentTest extends AppTest {

    private static View favouriteTab(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        idle();
        return FavouriteFragment.getInstance().getView();
    }

    @Test
    public void showsTheFavouritesWithTheirDomainAndGroupAndOpensOneInItsGroup() {
        syncedPages();
        Util.storeFavourites(context, pages().get(6));
        MainActivity main = startMain();
        View tab = favouriteTab(main);
        assertEquals(View.GONE, tab.findViewById(R.id.no_favourites_text).getVisibility());
        assertTrue(visibleTexts(tab).containsAll(List.of("Primitive Types", "Basics - Variables")));

        shadowOf((ListView) tab.findViewById(R.id.favourite_list)).performItemClick(0);
        assertEquals("Primitive Types", articleAt(nextStarted(main, ArticleActivity.class)));
    }

    @Test
    public void withoutFavouritesShowsTheNoFavouritesText() {
        syncedPages();
        View tab = favouriteTab(startMain());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.no_favourites_text).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.favourite_list).getVisibility());
    }
}
