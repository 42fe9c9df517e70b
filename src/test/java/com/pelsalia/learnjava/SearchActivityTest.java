/*
 * Checks the search screen reached from the home search bar. Title search needs three letters and
 * lists matching articles with their path. Deep search also matches page content, and no match
 * shows the null text. type appends one character at a time, so each keystroke changes the box's
 * text, and then it idles.
 */
package com.pelsalia.learnjava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import com.google.gson.Gson;
import com.pelsalia.learnjava.activity.ArticleActivity;
import com.pelsalia.learnjava.activity.MainActivity;
import com.pelsalia.learnjava.activity.SearchActivity;
import com.pelsalia.learnjava.bean.DisplayPage;
import com.pelsalia.learnjava.utils.StaticValues;
import com.pelsalia.learnjava.utils.Util;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class SearchActivityTest extends AppTest {

    private static void type(SearchActivity search, String text) {
        for (char letter : text.toCharArray()) {
            ((EditText) search.findViewById(R.id.search_box)).append(String.valueOf(letter));
        }
        idle();
    }

    /**
     * Counts rows in the list's adapter, not views on screen.
     */
    private static int results(SearchActivity search) {
        return ((ListView) search.findViewById(R.id.search_list)).getAdapter().getCount();
    }

    @Test
    public void theHomeSearchBarOpensSearchWhereThreeTypedLettersListTheMatchingTitles() {
        syncedPages();
        MainActivity main = startMain();
        main.findViewById(R.id.search_layout).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, nextStarted(main, SearchActivity.class)).setup().get();

        // Two letters give no results. The third, making "pri", lists only Primitive Types with
        // its path.
        type(search, "pr");
        assertEquals(0, results(search));
        type(search, "i");
        assertEquals(1, results(search));
        assertTrue(texts(search).containsAll(List.of("Primitive Types", "Basics - Variables")));

        shadowOf((ListView) search.findViewById(R.id.search_list)).performItemClick(0);
        assertEquals("Primitive Types", articleAt(nextStarted(search, ArticleActivity.class)));
        // Opening a result also finishes the search screen.
        assertTrue(search.isFinishing());
    }

    @Test
    public void deepSearchAlsoLooksInTheContentAndNoMatchShowsTheNullText() {
        syncedPages();
        startMain();
        // A cached page without a title is passed over in both modes.
        ArrayList<DisplayPage> cached = pages();
        cached.add(page(102, 10L, 3, 102, "Untitled"));
        cached.get(9).setTitle(null);
        Util.storeStringInSharedPref(context, StaticValues.mainKey, new Gson().toJson(cached));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The phrase is only in page content. Title search finds nothing and shows the null text;
        // turning deep search on and pressing the button finds one page.
        type(search, "about primitive");
        assertEquals(0, results(search));
        assertEquals(View.VISIBLE, search.findViewById(R.id.null_text).getVisibility());

        ((Switch) search.findViewById(R.id.deep_search_checkbox)).setChecked(true);
        search.findViewById(R.id.search_button).performClick();
        assertEquals(1, results(search));
        assertEquals(View.GONE, search.findViewById(R.id.null_text).getVisibility());

        // Domains have no parent and are never listed.
        ((EditText) search.findViewById(R.id.search_box)).setText("About");
        assertEquals(pages().size() - 2, results(search));
    }
}
