/*
 * Walks the browse path from the home tiles to an article. Each next screen is built from the
 * intent that the previous screen started, and the texts it shows are checked at every level.
 */
package com.pelsalia.learnjava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.pelsalia.learnjava.activity.ArticleActivity;
import com.pelsalia.learnjava.activity.ArticleListActivity;
import com.pelsalia.learnjava.activity.GroupListActivity;
import com.pelsalia.learnjava.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class BrowseTest extends AppTest {

    @Test
    public void aDomainTileLeadsToItsGroupsThenArticlesThenTheArticle() {
        syncedPages();
        MainActivity main = startMain();
        List<String> home = texts(main);
        assertTrue(home.containsAll(List.of("Basics", "Concepts")));
        // The home screen lists only the top-level pages, not their groups.
        assertTrue(!home.contains("Variables"));

        // Item 0 is Basics, which has the lowest orderNo among the top-level pages.
        shadowOf((ListView) main.findViewById(R.id.domain_grid)).performItemClick(0);
        Intent groups = nextStarted(main, GroupListActivity.class);
        assertEquals("Basics", groups.getStringExtra("GROUP_TITLE"));
        assertEquals(R.drawable.basics, groups.getIntExtra("IMAGE", 0));
        GroupListActivity groupList = Robolectric.buildActivity(GroupListActivity.class, groups).setup().get();
        // "Lesson 1/2" and "Lesson 2/2" number the two groups under Basics.
        assertTrue(texts(groupList).containsAll(List.of("Basics", "Lesson 1/2", "Variables", "Lesson 2/2", "Loops")));

        shadowOf((ListView) groupList.findViewById(R.id.group_list)).performItemClick(0);
        Intent articles = nextStarted(groupList, ArticleListActivity.class);
        assertEquals("Variables", articles.getStringExtra("ARTICLE_TITLE"));
        ArticleListActivity articleList = Robolectric.buildActivity(ArticleListActivity.class, articles).setup().get();
        assertTrue(texts(articleList).containsAll(List.of("Basics", "Variables", "Declaring", "Primitive Types")));

        // Position 1 is Primitive Types, and that index is passed on as ARTICLE_POSITION. The test
        // sets no articles itself, so the article list handed them over.
        shadowOf((ListView) articleList.findViewById(R.id.article_list)).performItemClick(1);
        Intent article = nextStarted(articleList, ArticleActivity.class);
        assertEquals(1, article.getIntExtra("ARTICLE_POSITION", 0));
        ArticleActivity articleScreen = Robolectric.buildActivity(ArticleActivity.class, article).setup().get();
        WebView page = articleScreen.findViewById(R.id.page_content);
        assertEquals("<p>About Primitive Types</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
        assertTrue(texts(articleScreen).contains("Variables"));
    }
}
