/*
 * Tests the app's shared helpers: favourites kept in SharedPreferences and mirrored in
 * StaticValues.favouriteDisplayPages, how loadGroupById turns a page into domain, group and
 * article positions and which AUTOLOAD values start an article, a full-screen switch read from a
 * stored int, and the no-connection dialog. Each test reads results back through the preferences,
 * the static fields or Robolectric shadows, not through the helpers' own return values alone.
 */
package com.pelsalia.learnjava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.WindowManager;

import com.pelsalia.learnjava.activity.ArticleActivity;
import com.pelsalia.learnjava.activity.GlossaryViewActivity;
import com.pelsalia.learnjava.activity.MainActivity;
import com.pelsalia.learnjava.bean.DisplayPage;
import com.pelsalia.learnjava.utils.StaticValues;
import com.pelsalia.learnjava.utils.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

public class UtilTest extends AppTest {

    @Test
    public void favouritesAreKeyedByIdUpToArticlesAndByTitleBeyond() {
        SharedPreferences favourites = context.getSharedPreferences(StaticValues.favouriteKey, Context.MODE_PRIVATE);
        // The page at index 5 is expected to be stored under the key "100", so pages() must keep
        // its order for this key to hold.
        DisplayPage article = pages().get(5);
        Util.storeFavourites(context, article);
        Util.storeFavourites(context, article);
        DisplayPage quiz = page(999, 10L, 4, 1, "Quiz");
        Util.storeFavourites(context, quiz);
        assertEquals(2, favourites.getAll().size());
        assertTrue(favourites.contains("100"));
        // The quiz page built here is stored under its title instead of its id.
        assertTrue(favourites.contains("Quiz"));
        assertTrue(Util.isFavourite(context, 100L));
        assertFalse(Util.isFavourite(context, 101L));
        // The in-memory list must track the preferences on both store and remove.
        assertEquals(2, StaticValues.favouriteDisplayPages.size());

        Util.removeFavourite(context, article);
        Util.removeFavourite(context, quiz);
        assertFalse(Util.isFavourite(context, 100L));
        // Removing both pages empties the stored favourites and the in-memory list together.
        assertTrue(Util.retrieveAllFavourites(context).isEmpty());
        assertTrue(StaticValues.favouriteDisplayPages.isEmpty());
    }

    @Test
    public void loadGroupByIdFindsThePositionsAndReplaysOnlyForItsAutoloadValues() {
        syncedPages();
        MainActivity main = startMain();
        ArrayList<DisplayPage> pages = pages();

        Util.loadGroupById(main, pages, pages.get(7));
        assertEquals(0, StaticValues.domainPosition);
        assertEquals(1, StaticValues.groupPosition);
        assertEquals(0, StaticValues.articlePosition);
        // With AUTOLOAD left unset, only the position fields change and no activity is started.
        assertNull(next(main));

        // A group opens at its first article.
        Util.loadGroupById(main, pages, pages.get(4));
        assertEquals(1, StaticValues.domainPosition);
        assertEquals(0, StaticValues.groupPosition);
        assertEquals(0, StaticValues.articlePosition);

        // AUTOLOAD 2 opens the article and resets AUTOLOAD to 0, but leaves the main screen
        // running.
        StaticValues.AUTOLOAD = 2;
        Util.loadGroupById(main, pages, pages.get(6));
        assertEquals("Primitive Types", articleAt(nextStarted(main, ArticleActivity.class)));
        assertEquals(0, StaticValues.AUTOLOAD);
        assertFalse(main.isFinishing());

        // AUTOLOAD 3 also opens the article, and in addition finishes the main screen.
        StaticValues.AUTOLOAD = 3;
        Util.loadGroupById(main, pages, pages.get(8));
        assertEquals("Constructors", articleAt(nextStarted(main, ArticleActivity.class)));
        assertTrue(main.isFinishing());
    }

    @Test
    public void fullScreenFollowsTheStoredFlag() {
        Activity activity = Robolectric.buildActivity(GlossaryViewActivity.class).setup().get();
        // The flag is read from an int preference, where 1 means full screen and 0 means not.
        Util.storeIntIntoSharedPrefrence(context, "Fullscreen", 1);
        Util.setFullScreen(activity);
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // Calling setFullScreen again on the same window must clear the flag it set before, so it
        // cannot only add flags.
        Util.storeIntIntoSharedPrefrence(context, "Fullscreen", 0);
        Util.setFullScreen(activity);
        flags = activity.getWindow().getAttributes().flags;
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN) != 0);
    }

    @Test
    public void theRetryDialogOpensSettingsOrShowsAgainAfterAWhileWhileOffline() {
        Activity activity = Robolectric.buildActivity(GlossaryViewActivity.class).setup().get();
        Util.showRetryInternetConnectionDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The settings button dismisses the dialog and starts the system settings screen for a
        // result.
        dialog.findViewById(R.id.open_settings).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network is kept so it can be restored later, after goOffline.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        goOffline();
        Util.showRetryInternetConnectionDialog(activity);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tryagain).performClick();
        assertFalse(dialog.isShowing());
        // While offline, Try again closes this dialog and, after the wait, shows a fresh one, so
        // the check repeats until the connection returns.
        wait(3);
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // With the connection back, Try again closes the dialog and no new one follows.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tryagain).performClick();
        wait(3);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());
    }
}
