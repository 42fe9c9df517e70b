/*
 * Follows a deep link from IntroActivity through SplashActivity and MainActivity to the article
 * whose requestURL ends the link. The link is used only once. A link that matches no page leaves
 * the home screen showing.
 */
package com.pelsalia.learnjava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.pelsalia.learnjava.activity.ArticleActivity;
import com.pelsalia.learnjava.activity.IntroActivity;
import com.pelsalia.learnjava.activity.MainActivity;
import com.pelsalia.learnjava.activity.SplashActivity;
import com.pelsalia.learnjava.utils.StaticValues;
import com.pelsalia.learnjava.utils.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class DeepLinkTest extends AppTest {

    @Test
    public void anArticleUrlOpensThatArticle() {
        syncedPages();
        // With the first start marked done, the intro forwards the link to SplashActivity.
        Util.storeBooleanInSharedPref(context, StaticValues.firstStartKey, false);
        String url = context.getString(R.string.append_url) + "primitive-types";
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, nextStarted(intro, SplashActivity.class)).setup().get();
        // Lets the splash's delayed step run; it then starts MainActivity with the link in
        // INTENTURI.
        wait(4);
        Intent main = nextStarted(splash, MainActivity.class);
        assertEquals(url, main.getStringExtra("INTENTURI"));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        MainActivity mainActivity = controller.get();
        // Running the looper builds the tabs, and the home tab then starts ArticleActivity for the
        // linked page.
        idle();
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, nextStarted(mainActivity, ArticleActivity.class)).setup().get();
        WebView page = article.findViewById(R.id.page_content);
        assertEquals("<p>About Primitive Types</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);

        // Used once: the Home tab's view rebuilt, or a later start without a link, opens nothing.
        ViewPager tabs = mainActivity.findViewById(R.id.viewpager);
        // Moving two tabs away and back rebuilds the home tab's view, which must not open the
        // article again.
        tabs.setCurrentItem(2, false);
        idle();
        tabs.setCurrentItem(0, false);
        idle();
        assertNull(next(mainActivity));
        // After the first activity is destroyed, a new main screen started without a link opens
        // nothing either.
        controller.pause().stop().destroy();
        assertNull(next(startMain()));
    }

    @Test
    public void aLinkThatMatchesNoPageLeavesTheHomeScreen() {
        syncedPages();
        // No page has the requestURL "published-later", so the link matches nothing.
        Intent intent = new Intent().putExtra("INTENTURI", context.getString(R.string.append_url) + "published-later");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        assertNull(next(main));
        assertTrue(texts(main).containsAll(List.of("Basics", "Concepts")));
    }
}
