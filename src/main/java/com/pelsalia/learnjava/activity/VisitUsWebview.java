/*
 * Shows a web page in an ObservableWebView under a toolbar with a back arrow. The address is a
 * license URL from resources when StaticValues.isLicense is set, otherwise the URL intent extra.
 * Link clicks go through MyWebViewClient, which opens three kinds of address in an external app
 * and loads the rest in place, or shows a retry dialog when offline. A stored Scroll value of 1
 * ties the toolbar's visibility to scrolling, and Back walks the page history before closing.
 */
package com.pelsalia.learnjava.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ObservableWebView;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.pelsalia.learnjava.R;
import com.pelsalia.learnjava.utils.StaticValues;
import com.pelsalia.learnjava.utils.Util;

public class VisitUsWebview extends AppCompatActivity {
    ObservableWebView webView;
    TextView loadingTextview;
    String TAG="VisitUsWebview";
    String url="";
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_visit_us_webview);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        if(StaticValues.isLicense){
            url=getResources().getString(R.string.license_url);
        }else {
            url = getIntent().getStringExtra("URL");
        }
        Log.d(TAG,"Loading url : "+url);
        loadingTextview=findViewById(R.id.loading_text);
        webView = findViewById(R.id.webview);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // JavaScript is enabled for the loaded site, while file access is off so pages cannot read
        // local files.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setTextZoom(Util.retrieveIntTextSizeFromSharedPrefrence(this,"TextSize"));
        Util.setFullScreen(this);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
               // The label hides from 95 percent on, so it can disappear slightly before the page
               // reports completion.
               if(newProgress<95){
                   loadingTextview.setVisibility(View.VISIBLE);
                   loadingTextview.setText("Loading... "+newProgress+" % ");
               }
               else{
                   loadingTextview.setVisibility(View.GONE);
               }
            }
        });
        Log.d(TAG," Scroll : "+Util.retrieveIntFromSharedPrefrence(this,"Scroll"));
        if(Util.retrieveIntFromSharedPrefrence(this,"Scroll")==1) {
            webView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
                @Override
                public void onScrollChanged(int i, boolean b, boolean b1) {

                }

                @Override
                public void onDownMotionEvent() {

                }

                @Override
                public void onUpOrCancelMotionEvent(ScrollState scrollState) {
                    // UP hides the action bar and DOWN shows it; any other state leaves it
                    // unchanged.
                    if (scrollState == ScrollState.UP) {
                        getSupportActionBar().hide();
                    } else if (scrollState == ScrollState.DOWN) {
                        getSupportActionBar().show();

                    }
                }
            });
        }
        webView.setWebViewClient(new MyWebViewClient(this));
        webView.loadUrl(url);
    }
    /**
     * Both overrides apply the same rule: the API 21 one receives a WebResourceRequest, the
     * deprecated one a plain string for older devices.
     */
    public class MyWebViewClient extends WebViewClient{
        Context context;
        MyWebViewClient(Context context){
            this.context=context;
        }
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.d("Inside URL","is "+request.getUrl());
            if(Util.isOnline(context)) {
                // Substring match, so a URL containing one of these anywhere, even in its query,
                // is handed to ACTION_VIEW instead of the WebView.
                if (request.getUrl().toString().contains("play.google")||request.getUrl().toString().contains("microsoft")||request.getUrl().toString().contains("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(request.getUrl().toString()));
                    startActivity(intent);
                    Log.d("URL contains","google or microsoft or mailto");
                } else {
                    webView.loadUrl(request.getUrl().toString());
                }
            }else{
                Util.showRetryInternetConnectionDialog(context);
            }
            // Returning true tells WebView the navigation was handled here, which is why the
            // in-app case calls loadUrl itself; offline clicks only raise the retry dialog.
            return true;
        }

        @Override
        @Deprecated
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("Insidee URL","is "+url);
            if(Util.isOnline(context)) {
                if (url.contains("play.google")||url.contains("microsoft")||url.contains("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    Log.d("URL contains","google or microsoft or mailto");

                } else {
                    webView.loadUrl(url);
                }
            }else{
                Util.showRetryInternetConnectionDialog(context);
            }
            return true;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.v("", "Webview onPageStarted URL: " + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            Log.d("Finish","title"+view.getTitle());
        }
    }

    @Override
    public void onBackPressed() {
        // Goes back through the WebView history first and closes the screen only when no earlier
        // page remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            case android.R.id.home:
                goBack();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Used by the Up arrow: unlike the Back key, it closes at once regardless of page history,
     * with a custom exit animation.
     */
    public void goBack(){
        finish();
        overridePendingTransition(R.anim.flow_out_entrance, R.anim.flow_out_exit);
    }
}
