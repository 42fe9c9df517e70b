/*
 * Shows one web page whose URL is read from DataHolder under URL. The WebView has JavaScript, file
 * access and app cache turned on, plus an optional text zoom taken from preferences. The toolbar
 * text shows load progress and then the URL. Link clicks go through MyWebViewClient: links
 * containing the matched host string are left to the WebView, and other links are loaded into the
 * same view only when the device is online, otherwise a retry dialog appears. The back key steps
 * through WebView history first, while the toolbar arrow closes at once.
 */
package com.pelsalia.learnjava.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableWebView;
import com.pelsalia.learnjava.R;
import com.pelsalia.learnjava.utils.DataHolder;
import com.pelsalia.learnjava.utils.Util;

public class BlankWebview extends AppCompatActivity {
    Toolbar toolbar;
    ObservableWebView webView;
    String TAG = "BlankWebview";
    TextView urlTextview;
    /**
     * Set once from DataHolder and never updated on navigation, so the progress text keeps showing
     * the first URL even after following links.
     */
    String url = "";

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank_webview);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        // The stored value must be a String, or this cast throws ClassCastException.
        url = (String) DataHolder.get().getLargeData(DataHolder.URL);
        Log.d(TAG,"Loading : "+url);

        urlTextview = findViewById(R.id.url_text);
        webView = findViewById(R.id.BlankWebEngine);

        Log.d(TAG,"Obtained url : "+url);

        // A value of 100 is treated as the default and left alone; any other value, for example
        // 130, is applied as a 130% text zoom.
        if (Util.retrieveIntTextSizeFromSharedPrefrence(BlankWebview.this,"TextSize")!=100)
        {
            webView.getSettings().setTextZoom(Util.retrieveIntTextSizeFromSharedPrefrence(BlankWebview.this,"TextSize"));
        }

        Util.setFullScreen(this);

        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.setWebViewClient(new MyWebViewClient(this));

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Below 99 the text reads "Loading... N %" followed by the URL on a new line; at
                // 99 and 100 it shows only the URL.
                if(newProgress<99) {
                    urlTextview.setText("Loading... " +newProgress+" %\n"+url);
                }
                else
                {
                    urlTextview.setText(url);
                }

            }
        });

        webView.loadUrl(url);

        Log.d(TAG," Scroll : "+Util.retrieveIntFromSharedPrefrence(BlankWebview.this, "Scroll"));



    }

    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home: {

                goBack();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public class MyWebViewClient extends WebViewClient {
        Context context;

        MyWebViewClient(Context context)
        {
            this.context = context;
        }
        /**
         * Variant used from API 21. The String overload below applies the same rules on older
         * platforms.
         */
        @TargetApi(21)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            Log.d("Inside URL", "is "+request.getUrl());

            // Returning false lets the WebView load the link itself, with no online check. Other
            // links are loaded explicitly into the activity's webView and return true so that the
            // WebView does not load them a second time; when offline, nothing loads and only the
            // dialog appears.
            if(request.getUrl().toString().contains("tutorials.example"))
            {
                return false;
            }

            if (Util.isOnline(context)) {
                webView.loadUrl(request.getUrl().toString());

            } else {
                Util.showRetryInternetConnectionDialog(context);
            }
            return true;
        }

        @Override
        @Deprecated
        public boolean shouldOverrideUrlLoading(WebView view, String url) {


            Log.d("Inside URL", "is "+url);

            if(url.contains("tutorials.example"))
            {
                return false;
            }

            if (Util.isOnline(context)) {
                webView.loadUrl(url);

            } else {
                Util.showRetryInternetConnectionDialog(context);
            }
            return true;
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.v("", "Webview onPageStarted URL: " +url);
        }

        public void onPageFinished(WebView view, final String url) {

            Log.d("Finish", "title" + view.getTitle());
            // Sets the activity title to the loaded page's title each time a page finishes.
            setTitle(view.getTitle());

        }

        /**
         * Load and HTTP errors are accepted silently; progress text and history are unaffected.
         */
        public void onReceivedError(WebView view, int error_code, String description, String failing_url) {
        }

        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse error) {
        }
    }

    @Override
    public void onBackPressed() {

        // The back key walks WebView history first and closes the activity only when there is
        // nothing left to go back to.
        if (webView.canGoBack())
        {
            webView.goBack();
        }else
        {
            finish();
        }
    }
    /**
     * Used by the toolbar arrow, which ignores WebView history. overridePendingTransition comes
     * after finish so the exit animation applies to this close.
     */
    public void goBack ()
    {
        finish();

        overridePendingTransition(R.anim.flow_out_entrance,R.anim.flow_out_exit);
    }
}
