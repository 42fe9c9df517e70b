/*
 * Tests the two in-app web screens through the WebView's Robolectric shadow and its chrome and
 * view clients. VisitUsWebview loads the URL extra, or the license URL when StaticValues.isLicense
 * is set. It shows load progress in a text that hides near the end, and hands mail, store and
 * other-site links to outside apps as ACTION_VIEW intents. BlankWebview loads the URL held in
 * DataHolder, shows progress above that URL, keeps links under it inside the view, and lets Back
 * walk the page history before it finishes.
 */
package com.pelsalia.learnjava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelsalia.learnjava.activity.BlankWebview;
import com.pelsalia.learnjava.activity.VisitUsWebview;
import com.pelsalia.learnjava.utils.DataHolder;
import com.pelsalia.learnjava.utils.StaticValues;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class WebPagesTest extends AppTest {

    @Test
    public void visitUsLoadsItsUrlShowsProgressAndSendsStoreAndMailLinksOut() {
        Intent intent = new Intent(context, VisitUsWebview.class).putExtra("URL", "https://tutorials.example/");
        VisitUsWebview visit = Robolectric.buildActivity(VisitUsWebview.class, intent).setup().get();
        WebView web = visit.findViewById(R.id.webview);
        TextView loading = visit.findViewById(R.id.loading_text);
        assertEquals("https://tutorials.example/", shadowOf(web).getLastLoadedUrl());

        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        chrome.onProgressChanged(web, 42);
        // The text keeps a trailing space after the percent sign. At 42 it stays visible, and by
        // 95 it is gone.
        assertEquals("Loading... 42 % ", loading.getText().toString());
        assertEquals(View.VISIBLE, loading.getVisibility());
        chrome.onProgressChanged(web, 95);
        assertEquals(View.GONE, loading.getVisibility());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Each of these links returns true and starts an ACTION_VIEW intent carrying the exact
        // same URL, one intent per link.
        for (String url : new String[]{"mailto:contact@tutorials.example", "https://play.google.com/store/apps", "https://www.microsoft.com/"}) {
            assertTrue(client.shouldOverrideUrlLoading(web, url));
            Intent out = next(visit);
            assertEquals(Intent.ACTION_VIEW, out.getAction());
            assertEquals(url, out.getDataString());
        }
        // A link on the screen's own site loads in the view and starts nothing outside.
        client.shouldOverrideUrlLoading(web, "https://tutorials.example/about");
        assertEquals("https://tutorials.example/about", shadowOf(web).getLastLoadedUrl());
        assertNull(next(visit));
        // Offline, the same kind of link opens the retry dialog instead, found here by its Try
        // again button.
        goOffline();
        client.shouldOverrideUrlLoading(web, "https://tutorials.example/contact");
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tryagain));

        // The license flag wins over the URL extra, which is still present in the intent.
        StaticValues.isLicense = true;
        visit = Robolectric.buildActivity(VisitUsWebview.class, intent).setup().get();
        assertEquals(context.getString(R.string.license_url), shadowOf((WebView) visit.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void blankWebviewLoadsTheHeldUrlKeepsSiteLinksInsideAndBackWalksTheHistory() {
        String url = "https://tutorials.example/java/";
        DataHolder.get().setLargeData(DataHolder.URL, url);
        BlankWebview blank = Robolectric.buildActivity(BlankWebview.class).setup().get();
        WebView web = blank.findViewById(R.id.BlankWebEngine);
        TextView urlText = blank.findViewById(R.id.url_text);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebChromeClient().onProgressChanged(web, 42);
        // While loading, the text is the progress line, a newline, then the URL. At 100 only the
        // URL remains.
        assertEquals("Loading... 42 %\n" + url, urlText.getText().toString());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(url, urlText.getText().toString());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // False lets the WebView load a link under the held URL by itself.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://tutorials.example/java/loops"));
        // Another site returns true, yet the screen still loads it into the same view.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://openjdk.org/"));
        assertEquals("https://openjdk.org/", shadowOf(web).getLastLoadedUrl());

        // With history, Back calls goBack once and the activity stays open. Without history, Back
        // finishes it.
        shadowOf(web).setCanGoBack(true);
        blank.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(blank.isFinishing());
        shadowOf(web).setCanGoBack(false);
        blank.onBackPressed();
        assertTrue(blank.isFinishing());
    }
}
