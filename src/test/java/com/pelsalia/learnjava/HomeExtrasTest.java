/*
 * Checks the extra entries on the home screen: related apps, rate-us, invite and the Facebook
 * page. Each case syncs pages and starts the main activity through home. Store and web targets are
 * checked through the data string of the next started intent. After goOffline the same clicks
 * start nothing and show a dialog holding a tryagain view.
 */
package com.pelsalia.learnjava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.pelsalia.learnjava.activity.MainActivity;
import com.pelsalia.learnjava.fragments.HomeFragment;
import com.pelsalia.learnjava.utils.StaticValues;
import com.pelsalia.learnjava.utils.Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class HomeExtrasTest extends AppTest {

    private MainActivity home() {
        syncedPages();
        return startMain();
    }

    @Test
    public void relatedAppsOpenTheirStorePageOrTheRetryDialogOffline() {
        MainActivity main = home();
        // Scrolls by a large offset so the related-apps section at the bottom is on screen before
        // its texts are gathered.
        main.findViewById(R.id.main_scroll_view).scrollTo(0, 10000);
        assertTrue(texts(main).containsAll(List.of("Related apps", "Example Lessons", "Example Quiz")));
        ListView apps = main.findViewById(R.id.apps_list);
        shadowOf(apps).performItemClick(0);
        // Row 0 opens the store details page for its package through a market: URI.
        assertEquals("market://details?id=com.example.lessons", next(main).getDataString());

        goOffline();
        shadowOf(apps).performItemClick(1);
        // Offline, the click starts no activity, and the retry dialog appears instead.
        assertNull(next(main));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tryagain));
    }

    @Test
    public void rateUsOpensTheStorePageAndStoresTheRatedFlag() {
        MainActivity main = home();
        main.findViewById(R.id.rate_us_layout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's message must be the rate_us_text string. The positive button closes it and
        // opens the app's store page built from app_link. It also stores true under rateUsKey,
        // which is read back with false as the default so the check fails if nothing was written.
        assertEquals(context.getString(R.string.rate_us_text), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=" + context.getString(R.string.app_link), next(main).getDataString());
        assertTrue(Util.retrieveBooleanInSharedPref(context, StaticValues.rateUsKey, false));
    }

    @Test
    public void inviteSendsTheInvitationAndFacebookOpensThePageOrTheRetryDialogOffline() {
        MainActivity main = home();
        main.findViewById(R.id.invite_layout).performClick();
        // Invite starts a plain ACTION_SEND intent whose text carries both the invitation message
        // and the deep link.
        Intent invite = next(main);
        assertEquals(Intent.ACTION_SEND, invite.getAction());
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).contains(context.getString(R.string.invitation_message)));
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).contains(context.getString(R.string.invitation_deep_link)));

        main.findViewById(R.id.facebook_like_layout).performClick();
        // Online, the Facebook entry starts an intent whose data is HomeFragment.FACEBOOK_URL.
        assertEquals(HomeFragment.FACEBOOK_URL, next(main).getDataString());
        goOffline();
        main.findViewById(R.id.facebook_like_layout).performClick();
        assertNull(next(main));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tryagain));
    }
}
