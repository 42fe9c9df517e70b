/*
 * Checks the TODAY tab's key-point card, the previous-session card on the home screen, and the
 * glossary list and entry screens. The expected glossary is read from the same JSON asset the app
 * names in R.string.search_list. That asset is an array of objects with key and value, so
 * assertions compare what is shown with that data and not with fixed strings.
 */
package com.pelsalia.learnjava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelsalia.learnjava.activity.ArticleActivity;
import com.pelsalia.learnjava.activity.GlossaryListActivity;
import com.pelsalia.learnjava.activity.GlossaryViewActivity;
import com.pelsalia.learnjava.activity.MainActivity;
import com.pelsalia.learnjava.utils.StaticValues;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.List;
import java.util.Set;

public class GlossaryTest extends AppTest {

    /**
     * Builds a map from key to value. If a key repeats, the later value wins, since HashMap.put
     * overwrites.
     */
    private Map<String, String> glossary() throws Exception {
        InputStream asset = context.getAssets().open(context.getString(R.string.search_list));
        JSONArray entries = new JSONArray(new String(asset.readAllBytes(), StandardCharsets.UTF_8));
        Map<String, String> glossary = new HashMap<>();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            glossary.put(entry.getString("key"), entry.getString("value"));
        }
        return glossary;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void todayShowsARandomKeyPointRefreshPicksAgainAndGoOpensTheGlossary() throws Exception {
        syncedPages();
        MainActivity main = startMain();
        Map<String, String> glossary = glossary();
        Set<String> shown = new HashSet<>();
        // Twenty rounds of refresh. Each time the shown title must be a glossary key with its own
        // value as the description, and the subtitle repeats the title. Collecting the titles in a
        // set and requiring more than one shows that refresh does not keep showing the same entry.
        for (int i = 0; i < 20; i++) {
            assertEquals(glossary.get(text(main, R.id.title)), text(main, R.id.description));
            assertEquals(text(main, R.id.title), text(main, R.id.sub_title));
            shown.add(text(main, R.id.title));
            main.findViewById(R.id.refresh_button).performClick();
        }
        assertTrue(shown.size() > 1);
        // With no previous session set, the session card stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.previous_session_layout).getVisibility());

        main.findViewById(R.id.go_button).performClick();
        nextStarted(main, GlossaryListActivity.class);
    }

    @Test
    public void thePreviousSessionCardShowsThePathContinuesAndCloses() {
        syncedPages();
        // A previous session is a page serialised with Gson into the static field before start.
        // Page 6 yields the path of domain, group and title joined by " - ".
        StaticValues.previousSessionArticleJson = new Gson().toJson(pages().get(6));
        MainActivity main = startMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.previous_session_layout).getVisibility());
        assertEquals("Basics - Variables - Primitive Types", text(main, R.id.article_path));

        main.findViewById(R.id.continue_session_button).performClick();
        assertEquals("Primitive Types", articleAt(nextStarted(main, ArticleActivity.class)));

        // Closing hides the card and clears the static flag that records it as shown.
        main.findViewById(R.id.close_session_layout).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.previous_session_layout).getVisibility());
        assertFalse(StaticValues.isPreviousSessionLayoutVisible);
    }

    @Test
    public void theGlossaryListFiltersAsTheSearchChangesAndShowsAnEntry() throws Exception {
        // The count label reads "<n> Key Points", with n being all entries before any search.
        int entries = glossary().size();
        GlossaryListActivity list = Robolectric.buildActivity(GlossaryListActivity.class).setup().get();
        TextView count = list.findViewById(R.id.countTxt);
        EditText search = list.findViewById(R.id.search_edittext);
        assertEquals(entries + " Key Points", count.getText().toString());

        // Matching is case-sensitive: "Cla" leaves one entry and "cla" none. The label is not made
        // singular for one. A single space brings back the full count.
        search.setText("Cla");
        assertEquals("1 Key Points", count.getText().toString());
        search.setText("cla");
        assertEquals("0 Key Points", count.getText().toString());
        search.setText(" ");
        assertEquals(entries + " Key Points", count.getText().toString());

        search.setText("Cla");
        // idle lets the list redraw so the row text can be read.
        idle();
        assertTrue(texts(list).contains("Class"));
        shadowOf((ListView) list.findViewById(R.id.fullList)).performItemClick(0);
        // Robolectric records the started intent but does not launch it, so the entry screen is
        // built from that intent by hand. It must show its heading, the key and that key's value.
        Intent entry = nextStarted(list, GlossaryViewActivity.class);
        GlossaryViewActivity view = Robolectric.buildActivity(GlossaryViewActivity.class, entry).setup().get();
        assertTrue(texts(view).containsAll(List.of("Glossary", "Class", glossary().get("Class"))));
    }
}
