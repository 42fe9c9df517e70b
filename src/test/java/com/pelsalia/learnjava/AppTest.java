/*
 * Base for the Robolectric tests. Before each test, resetApp clears the statics, the singleton
 * fragments and every DataHolder key, and points the database at the stub file. The helpers build
 * a small page tree, write what a finished sync leaves, start MainActivity, and run the main
 * looper. They also pop started intents and collect the texts on screen. Tests call syncedPages
 * before startMain, so that MainActivity finds DISPLAY_PAGES in DataHolder.
 */
package com.pelsalia.learnjava;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.pelsalia.learnjava.activity.MainActivity;
import com.pelsalia.learnjava.bean.DisplayPage;
import com.pelsalia.learnjava.bean.SettingsBean;
import com.pelsalia.learnjava.fragments.FavouriteFragment;
import com.pelsalia.learnjava.fragments.HomeFragment;
import com.pelsalia.learnjava.fragments.TabFragment;
import com.pelsalia.learnjava.utils.DataHolder;
import com.pelsalia.learnjava.utils.StaticValues;
import com.pelsalia.learnjava.utils.Util;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * What the tests share: a fresh app state, a small tree of pages, and ways to see the screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The Robolectric application, used as the context for shared preferences and resources.
     */
    protected final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void resetApp() {
        // The app keeps its state in statics and singleton fragments, which outlive one test.
        ReflectionHelpers.setStaticField(TabFragment.class, "tabFragment", null);
        ReflectionHelpers.setStaticField(HomeFragment.class, "homeFragment", null);
        ReflectionHelpers.setStaticField(FavouriteFragment.class, "favouriteFragment", null);
        // Statics are reset to the same values they start with in StaticValues, so the order of
        // the tests does not matter.
        StaticValues.AUTOLOAD = 0;
        StaticValues.isLicense = false;
        StaticValues.isPreviousSessionLayoutVisible = true;
        StaticValues.previousSessionArticleJson = null;
        // New lists instead of cleared ones, so no list that an earlier test's screens filled is
        // shared with this test.
        StaticValues.favouriteDisplayPages = new ArrayList<>();
        MainActivity.displayPages = new ArrayList<>();
        // Every key is nulled, because DataHolder returns whatever was last set and MainActivity
        // keeps its old pages when DISPLAY_PAGES is null.
        for (String key : new String[]{DataHolder.URL, DataHolder.SETTINGS, DataHolder.DISPLAY_PAGES,
                DataHolder.ARTICLE_DISPLAY_PAGES, DataHolder.GROUP_DISPLAY_PAGES}) {
            DataHolder.get().setLargeData(key, null);
        }
        // The default database file; database() replaces it for tests that need other pages.
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, "stubs/sample-database.json");
    }

    /**
     * Basics (Variables: Declaring, Primitive Types; Loops: For Loops) and Concepts (Objects:
     * Constructors), in orderNo order as a sync leaves them.
     */
    protected static ArrayList<DisplayPage> pages() {
        // pageType 1, 2 and 3 are the three levels, linked by parentID. For example, Declaring
        // (100) has parent 10, Variables, whose parent is 1, Basics. Indexes 5 and 6 are Declaring
        // and Primitive Types.
        return new ArrayList<>(Arrays.asList(
                page(1, null, 1, 1, "Basics"), page(2, null, 1, 2, "Concepts"),
                page(10, 1L, 2, 10, "Variables"), page(11, 1L, 2, 11, "Loops"), page(20, 2L, 2, 20, "Objects"),
                page(100, 10L, 3, 100, "Declaring"), page(101, 10L, 3, 101, "Primitive Types"),
                page(110, 11L, 3, 110, "For Loops"), page(200, 20L, 3, 200, "Constructors")));
    }

    protected static DisplayPage page(long id, Long parentID, int pageType, int orderNo, String title) {
        DisplayPage page = new DisplayPage();
        page.setCurrentID(id);
        page.setParentID(parentID);
        page.setPageType(pageType);
        page.setOrderNo(orderNo);
        page.setTitle(title);
        // For example, "Primitive Types" becomes "primitive-types", the path that the link tests
        // append to the site URLs.
        page.setRequestURL(title.toLowerCase().replace(' ', '-'));
        // Tests compare the WebView's loaded data against this exact string.
        page.setPageContent("<p>About " + title + "</p>");
        return page;
    }

    /**
     * What a finished sync leaves: the cached pages and their date, and, for MainActivity, the
     * pages and settings in DataHolder.
     */
    protected void syncedPages() {
        ArrayList<DisplayPage> pages = pages();
        // The cached pages are stored as JSON under mainKey, as the app reads them back.
        Util.storeStringInSharedPref(context, StaticValues.mainKey, new Gson().toJson(pages));
        // Today's date marks the cache as freshly synced.
        Util.storeStringInSharedPref(context, StaticValues.SyncedDate, daysAgo(0));
        DataHolder.get().setLargeData(DataHolder.DISPLAY_PAGES, pages);
        DataHolder.get().setLargeData(DataHolder.SETTINGS, settings(false, true, true));
    }

    protected static SettingsBean settings(boolean progress, boolean board, boolean favourites) {
        return new SettingsBean(progress, board, favourites, true, false, "LEARN", "PROGRESS", "TODAY", "FAVOURITE",
                R.drawable.ic_main_grid, false, "ANON");
    }

    protected static String daysAgo(int days) {
        // The L makes the product a long. For days = 30 that is 2,592,000,000 ms, above the
        // largest int, so an int product would overflow.
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    /**
     * Points the database replacement at a new file holding these pages (JSON) under the app's
     * path.
     */
    protected static void database(String pagesJson) throws IOException {
        // The temp file is deleted when the JVM exits.
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        // For example, "[]" becomes {"apps":{"learnjava":{"pages":[]}}}.
        Files.write(file.toPath(), ("{\"apps\":{\"learnjava\":{\"pages\":" + pagesJson + "}}}").getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, file.getPath());
    }

    protected static MainActivity startMain() {
        // setup() runs the activity through create, start and resume. idle() then runs the
        // fragment transaction that onCreate committed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void wait(int seconds) {
        // Advances the looper's clock, so tasks posted with a delay of up to this many seconds
        // also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected void goOffline() {
        // With no active network the app sees itself as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    protected static Intent next(Activity activity) {
        // Removes and returns the most recently started intent, or null when none is left.
        // Repeated calls therefore walk back through the starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The most recent activity that was started, which must be of this class.
     */
    protected static Intent nextStarted(Activity activity, Class<? extends Activity> expected) {
        Intent intent = next(activity);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The article that ArticleActivity opens with this intent, as DataHolder hands it over.
     */
    protected static String articleAt(Intent intent) {
        List<DisplayPage> articles = (List<DisplayPage>) DataHolder.get().getLargeData(DataHolder.ARTICLE_DISPLAY_PAGES);
        // A missing ARTICLE_POSITION extra counts as 0, the first article.
        return articles.get(intent.getIntExtra("ARTICLE_POSITION", 0)).getTitle();
    }

    protected static int resourceOf(Drawable drawable) {
        // The resource ID the drawable was loaded from, so menu icons can be compared with
        // R.drawable values.
        return shadowOf(drawable).getCreatedFromResId();
    }

    protected static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /**
     * The texts that a user sees on the view and below it.
     */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view, or one with no visible area, yields nothing, and neither do its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return texts;
        }
        // Buttons are TextViews too, so their labels count; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Depth-first: a parent's text comes before its children's texts, and the children are
            // visited in index order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
