/*
 * Checks how the splash screen syncs. It covers when the database is read, how pages are decoded,
 * wrapped in an HTML template, ordered and cached in shared preferences, when the cache is used
 * instead, and the failure paths. database sets the JSON served in place of the remote database,
 * launch builds the splash and runs queued work, and cachedPages reads back the list stored under
 * mainKey. Sync age is counted in whole days from a stored date string.
 */
package com.pelsalia.learnjava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsalia.learnjava.activity.MainActivity;
import com.pelsalia.learnjava.activity.SplashActivity;
import com.pelsalia.learnjava.bean.DisplayPage;
import com.pelsalia.learnjava.utils.DataHolder;
import com.pelsalia.learnjava.utils.StaticValues;
import com.pelsalia.learnjava.utils.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class SplashActivityTest extends AppTest {

    /**
     * TypeToken keeps the List<DisplayPage> element type for Gson when parsing.
     */
    private List<DisplayPage> cachedPages() {
        return new Gson().fromJson(Util.retrieveStringFromSharedPref(context, StaticValues.mainKey),
                new TypeToken<List<DisplayPage>>() {
                }.getType());
    }

    private SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        return splash;
    }

    @Test
    public void firstSyncDecodesWrapsSortsAndCachesThePagesThenOpensMain() throws Exception {
        // Keys arrive out of order and "d" is null. The null entry is dropped, and the rest come
        // out as a, b, c, following orderNo 1, 2, 3.
        database("{\"b\":{\"currentID\":2,\"orderNo\":2,\"title\":\"Lists &amp; Maps\",\"pageContent\":\"<p>x</p>\"},"
                + "\"a\":{\"currentID\":1,\"orderNo\":1,\"title\":\"<code>if</code> &lt;b&gt; &#39;c&#39;\",\"pageContent\":\"<p>y</p>\"},"
                + "\"c\":{\"currentID\":3,\"orderNo\":3,\"title\":\"No &amp; content\"},\"d\":null}");
        SplashActivity splash = launch();

        nextStarted(splash, MainActivity.class);
        List<DisplayPage> cached = cachedPages();
        assertEquals(3, cached.size());
        // Tags in the title are stripped, and &lt;, &gt; and &#39; are decoded. In the next title,
        // &amp; becomes the word "and".
        assertEquals("if <b> 'c'", cached.get(0).getTitle());
        assertEquals("Lists and Maps", cached.get(1).getTitle());
        InputStream template = context.getAssets().open("AMS/datapage.html");
        String html = new String(template.readAllBytes(), StandardCharsets.UTF_8);
        // Page content is the datapage.html asset with #TITLE# and #CONTENT# replaced by the
        // decoded title and the raw content.
        assertEquals(html.replace("#TITLE#", "Lists and Maps").replace("#CONTENT#", "<p>x</p>"), cached.get(1).getPageContent());
        // A page without content is kept as it came.
        assertEquals("No &amp; content", cached.get(2).getTitle());
        assertNull(cached.get(2).getPageContent());
        // A first sync stores today as the sync date and shares the same list object through the
        // DataHolder. It also clears the first-start flag and sets the ads counter to 1.
        assertEquals(daysAgo(0), Util.retrieveStringFromSharedPref(context, StaticValues.SyncedDate));
        assertSame(splash.displayPages, DataHolder.get().getLargeData(DataHolder.DISPLAY_PAGES));
        assertFalse(Util.retrieveBooleanInSharedPref(context, StaticValues.firstStartKey, true));
        assertEquals(1, Util.retrieveIntFromSharedPrefrence(context, StaticValues.AdsStopperKey));
    }

    @Test
    public void aFreshCacheOrOfflineUsesTheCacheAndOpensMainAfterTheTimer() throws Exception {
        syncedPages();
        // The cache from syncedPages is fresh, so the one page served here is not fetched. Nothing
        // starts until the 4-second timer runs, and the splash keeps the cached list.
        database("{\"p\":{\"currentID\":5,\"title\":\"New\",\"pageContent\":\"<p>n</p>\"}}");
        SplashActivity splash = launch();
        assertNull(next(splash));
        wait(4);
        nextStarted(splash, MainActivity.class);
        assertEquals(pages().size(), splash.displayPages.size());

        // A stale cache is synced again when online, and used as it is when offline.
        Util.storeStringInSharedPref(context, StaticValues.SyncedDate, daysAgo(8));
        splash = launch();
        nextStarted(splash, MainActivity.class);
        assertEquals(1, cachedPages().size());

        Util.storeStringInSharedPref(context, StaticValues.SyncedDate, daysAgo(8));
        // Offline the stale cache is used as it is and the date stays eight days back. The ads
        // counter stands at 3 after this case's three launches.
        goOffline();
        splash = launch();
        wait(4);
        nextStarted(splash, MainActivity.class);
        assertEquals(daysAgo(8), Util.retrieveStringFromSharedPref(context, StaticValues.SyncedDate));
        assertEquals(3, Util.retrieveIntFromSharedPrefrence(context, StaticValues.AdsStopperKey));
    }

    @Test
    public void syncAgeCountsWholeDaysAndAMissingDateCountsAsFresh() {
        syncedPages();
        SplashActivity splash = launch();
        Util.storeStringInSharedPref(context, StaticValues.SyncedDate, daysAgo(3));
        // The difference counts whole days between the stored date and today; a missing date gives
        // 0, the same as fresh.
        assertEquals(3, splash.getSyncDateDifference());
        Util.removeSharedPrference(context, StaticValues.SyncedDate);
        assertEquals(0, splash.getSyncDateDifference());
    }

    @Test
    public void offlineWithoutCacheShowsTheRetryDialogAndAToast() {
        // Offline with no cache, the splash has nothing to show, so a retry dialog and a toast
        // appear and main does not open.
        goOffline();
        SplashActivity splash = launch();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tryagain));
        assertEquals("Some error occurred while syncing. Please make sure that you are online ", ShadowToast.getTextOfLatestToast());
        assertNull(next(splash));
    }

    @Test
    public void anUnreadableDatabaseIsReportedAndTheSplashStays() {
        // The learnjava.database property points at a file that can't be read. The login error
        // toast shows, and even after 5 seconds no activity starts.
        System.setProperty("learnjava.database", "/nonexistent/database.json");
        SplashActivity splash = launch();
        assertEquals("Error occurred while logging in. Please check your internet connection and try again", ShadowToast.getTextOfLatestToast());
        wait(5);
        assertNull(next(splash));
    }

    @Test
    public void theInterstitialFailsWithoutAnAdNetworkAndTheTimerMovesOn() {
        syncedPages();
        // With AdsStopperKey at 10 the interstitial is tried. It fails with no ad network, and the
        // 4-second timer still opens main.
        Util.storeIntIntoSharedPrefrence(context, StaticValues.AdsStopperKey, 10);
        SplashActivity splash = launch();
        wait(4);
        nextStarted(splash, MainActivity.class);
    }
}
