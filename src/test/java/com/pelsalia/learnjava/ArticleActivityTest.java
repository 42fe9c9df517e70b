/*
 * Tests ArticleActivity as it reads two articles handed over in DataHolder. The tests cover the
 * content shown and its zoom, paging with the buttons and the menu arrows, and the favourite star.
 * They also cover link handling and image caching in the WebViewClient, the save button, and a
 * start with no articles. open() always goes through syncedPages and startMain first, then sets
 * ARTICLE_DISPLAY_PAGES, then builds the activity with the position and the toolbar title.
 */
package com.pelsalia.learnjava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.pelsalia.learnjava.activity.ArticleActivity;
import com.pelsalia.learnjava.activity.ArticleListActivity;
import com.pelsalia.learnjava.activity.BlankWebview;
import com.pelsalia.learnjava.activity.GroupListActivity;
import com.pelsalia.learnjava.bean.DisplayPage;
import com.pelsalia.learnjava.utils.DataHolder;
import com.pelsalia.learnjava.utils.StaticValues;
import com.pelsalia.learnjava.utils.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class ArticleActivityTest extends AppTest {

    /**
     * Opens Variables' articles (Declaring, Primitive Types) at this position, as the article list
     * does once the main screen is up.
     */
    private ArticleActivity open(int position) {
        syncedPages();
        startMain();
        // subList(5, 7) takes indexes 5 and 6, Declaring and Primitive Types, copied into a list
        // of its own.
        ArrayList<DisplayPage> articles = new ArrayList<>(pages().subList(5, 7));
        // The HTML comment is put in front of the content, and the assertions expect it gone from
        // what is shown.
        articles.get(0).setPageContent("<!-- note --><p>About Declaring</p>");
        DataHolder.get().setLargeData(DataHolder.ARTICLE_DISPLAY_PAGES, articles);
        Intent intent = new Intent(context, ArticleActivity.class).putExtra("ARTICLE_POSITION", position).putExtra("TITLE", "Variables");
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
        idle();
        return article;
    }

    private static WebView page(ArticleActivity article) {
        return article.findViewById(R.id.page_content);
    }

    private static String shown(ArticleActivity article) {
        // The data of the last loadDataWithBaseURL call, which is how the article body reaches the
        // WebView.
        return shadowOf(page(article)).getLastLoadDataWithBaseURL().data;
    }

    private static Menu menu(ArticleActivity article) {
        return ((Toolbar) article.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void readsTheArticleAtItsZoomAndMovesWithTheButtonsAndMenuArrows() {
        // Stored before opening, so the screen reads 130 into the WebView's text zoom.
        Util.storeIntIntoSharedPrefrence(context, "TextSize", 130);
        ArticleActivity article = open(0);
        assertEquals("<p>About Declaring</p>", shown(article));
        assertEquals(130, page(article).getSettings().getTextZoom());
        assertTrue(texts(article).contains("Variables"));
        // On the first article the previous button is hidden and the previous arrow disabled; on
        // the last, the next button is hidden.
        assertEquals(View.GONE, article.findViewById(R.id.previous_article_button).getVisibility());
        assertFalse(menu(article).findItem(R.id.action_previous).isEnabled());
        assertTrue(menu(article).findItem(R.id.action_next).isEnabled());

        article.findViewById(R.id.next_article_button).performClick();
        assertEquals("<p>About Primitive Types</p>", shown(article));
        assertEquals(View.GONE, article.findViewById(R.id.next_article_button).getVisibility());
        assertEquals(View.VISIBLE, article.findViewById(R.id.previous_article_button).getVisibility());
        assertTrue(menu(article).findItem(R.id.action_previous).isEnabled());
        // Each article shown is stored as JSON under previousSessionArticleKey, for the home
        // screen's resume entry.
        assertEquals("Primitive Types", new Gson().fromJson(Util.retrieveStringFromSharedPref(context,
                StaticValues.previousSessionArticleKey), DisplayPage.class).getTitle());

        shadowOf(article).clickMenuItem(R.id.action_previous);
        assertEquals("<p>About Declaring</p>", shown(article));
        shadowOf(article).clickMenuItem(R.id.action_next);
        assertEquals("<p>About Primitive Types</p>", shown(article));
    }

    @Test
    public void theMenuStarTogglesTheStoredFavouriteAndItsIcon() {
        ArticleActivity article = open(1);
        MenuItem star = menu(article).findItem(R.id.action_favourite);
        // No favourite is stored at the start, so the star shows the empty icon.
        assertEquals(R.drawable.ic_unfavourite, resourceOf(star.getIcon()));

        // The first press stores id 101, swaps the icon, shows a toast and adds the page to
        // favouriteDisplayPages; the second press undoes the stored flag and the icon.
        article.onOptionsItemSelected(star);
        assertTrue(Util.isFavourite(context, 101L));
        assertEquals(R.drawable.ic_favourite, resourceOf(star.getIcon()));
        assertEquals("Added to Favourite", ShadowToast.getTextOfLatestToast());
        assertEquals("Primitive Types", StaticValues.favouriteDisplayPages.get(0).getTitle());

        article.onOptionsItemSelected(star);
        assertFalse(Util.isFavourite(context, 101L));
        assertEquals(R.drawable.ic_unfavourite, resourceOf(star.getIcon()));
        assertEquals("Removed from Favourites", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void siteLinksOpenThatArticleAndOtherLinksABrowserPageOrTheRetryDialog() {
        ArticleActivity article = open(0);
        WebViewClient client = shadowOf(page(article)).getWebViewClient();

        // A site link whose path is a page's requestURL is handled in the app, which returns true.
        // It starts the group list, then the article list, then the article, so next() pops them
        // newest first.
        assertTrue(client.shouldOverrideUrlLoading(page(article), context.getString(R.string.base_url) + "primitive-types"));
        assertEquals("Primitive Types", articleAt(nextStarted(article, ArticleActivity.class)));
        nextStarted(article, ArticleListActivity.class);
        nextStarted(article, GroupListActivity.class);

        // A link outside the site opens BlankWebview, with the URL handed over in DataHolder
        // rather than as an extra.
        client.shouldOverrideUrlLoading(page(article), "https://openjdk.org/");
        nextStarted(article, BlankWebview.class);
        assertEquals("https://openjdk.org/", DataHolder.get().getLargeData(DataHolder.URL));

        // Offline, the same link starts nothing and shows the dialog with the try-again view.
        goOffline();
        client.shouldOverrideUrlLoading(page(article), "https://openjdk.org/");
        assertNull(next(article));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tryagain));
    }

    @Test
    public void httpImagesAreServedFromTheCacheDirectory() throws Exception {
        ArticleActivity article = open(0);
        WebViewClient client = shadowOf(page(article)).getWebViewClient();
        String image = "http://images.tutorials.example/java/loops.png";
        // The cache file is named by the decimal String.hashCode of the full image URL.
        Files.write(new File(article.getCacheDir(), "" + image.hashCode()).toPath(), "png".getBytes(StandardCharsets.UTF_8));

        WebResourceResponse response = client.shouldInterceptRequest(page(article), image);
        // Served as image/jpeg whatever the file holds; here the bytes are "png".
        assertEquals("image/jpeg", response.getMimeType());
        assertEquals("png", new String(response.getData().readAllBytes(), StandardCharsets.UTF_8));
        // With no cached file for the URL the client returns null, and the WebView loads it
        // itself.
        assertNull(client.shouldInterceptRequest(page(article), "http://tutorials.example/java/page.html"));
    }

    @Test
    public void saveCopiesTheDataFolderToTheAppsOwnExternalFolder() throws Exception {
        ArticleActivity article = open(0);
        // The file goes under the app's data directory, the folder that save copies.
        File notes = new File(article.getApplicationInfo().dataDir, "notes/today.txt");
        notes.getParentFile().mkdirs();
        Files.write(notes.toPath(), List.of("loops"));

        article.findViewById(R.id.save_button).performClick();
        // The copy lands in CACHHEE inside the app's own external files directory, not at the root
        // of external storage.
        File copy = new File(article.getExternalFilesDir(null), "CACHHEE/notes/today.txt");
        assertEquals(List.of("loops"), Files.readAllLines(copy.toPath()));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "CACHHEE").exists());
    }

    @Test
    public void withNoArticlesHandedOverTheScreenOpensWithoutTheStar() {
        // No extras, and ARTICLE_DISPLAY_PAGES is null after resetApp, so there is no article for
        // the star to belong to.
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class).setup().get();
        assertFalse(menu(article).findItem(R.id.action_favourite).isVisible());
    }
}
