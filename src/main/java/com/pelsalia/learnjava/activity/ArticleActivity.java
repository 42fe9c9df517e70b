/*
 * Shows the pages of one article, one at a time, in a WebView, with previous and next controls
 * both as on-screen buttons and as toolbar menu items. onCreate fills articleDisplayPages from
 * DataHolder, sorts it by order number and loads the page at the position passed in the intent.
 * From then on clickedPosition is the shared cursor that loadWebPage, the button-visibility
 * methods, the menu icons and the favourite icon all read. Link taps are routed either to another
 * bundled page or to BlankWebview. Image requests are answered from bundled assets or the cache
 * directory, keyed by the URL's hash code. A slide-out animation runs before each page change, and
 * a slide-in runs when the page finishes loading.
 */
package com.pelsalia.learnjava.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsalia.learnjava.R;
import com.pelsalia.learnjava.bean.DisplayPage;
import com.pelsalia.learnjava.bean.SettingsBean;
import com.pelsalia.learnjava.utils.DataHolder;
import com.pelsalia.learnjava.utils.StaticValues;
import com.pelsalia.learnjava.utils.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ArticleActivity extends AppCompatActivity {
	public final int ACTION_LINK_MOVE = 2000;
	WebView webView;
	Toolbar toolbar;
	TextView loadingText;
	/**
	 * Full list of pages, read from shared preferences in onCreate; used only to resolve tapped
	 * internal links to a DisplayPage.
	 */
	ArrayList < DisplayPage > displayPages = new ArrayList<DisplayPage>();
	/**
	 * Pages of the current article, sorted by order number; clickedPosition indexes into this
	 * list.
	 */
	ArrayList < DisplayPage > articleDisplayPages = new ArrayList<DisplayPage>();
	String TAG = "ArticleActivity";
	int clickedPosition = 0;
	/**
	 * Direction for the slide-in played after the next page load: 0 none, 1 from the right, 2 from
	 * the left; onCreate resets it to 0.
	 */
	static int animateFlow;
	ScrollView mainScrollView;
	String title;
	TextView textView;
	SettingsBean settingsBean;
	Menu menu;
	RelativeLayout buttonLayout;
	Button nextArticleButton, previousArticleButton;
	AdView adView;
	/**
	 * Both cases are listed because isImage uses the case-sensitive endsWith, so mixed forms such
	 * as "Jpg" still do not match.
	 */
	private String[] imageExtensions = { "jpg", "jpeg", "png", "gif", "JPG", "JPEG", "PNG", "GIF" };
	TextView saveButton;
	MenuItem favouriteMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		animateFlow = 0;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_article);

		// The null check keeps addAll from being handed null when no pages were stored; the list
		// then stays empty.
		if (DataHolder.get().getLargeData(DataHolder.ARTICLE_DISPLAY_PAGES) != null) {
			articleDisplayPages.addAll((Collection<? extends DisplayPage>) DataHolder.get().getLargeData(DataHolder.ARTICLE_DISPLAY_PAGES));
		}
		settingsBean = (SettingsBean) DataHolder.get().getLargeData(DataHolder.SETTINGS);
		// Falls back to the first page when the intent carries no position.
		clickedPosition = getIntent().getIntExtra("ARTICLE_POSITION", 0);
		title = getIntent().getStringExtra("TITLE");
		Log.d(TAG, "clickedPosition : " + clickedPosition);
		nextArticleButton = findViewById(R.id.next_article_button);
		previousArticleButton = findViewById(R.id.previous_article_button);
		adView = findViewById(R.id.adView);
		mainScrollView = findViewById(R.id.main_scrollview);
		webView = findViewById(R.id.page_content);
		loadingText = findViewById(R.id.loading_text);
		buttonLayout = findViewById(R.id.button_layout);

		saveButton = findViewById(R.id.save_button);

		toolbar = findViewById(R.id.toolbar);

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
		textView = toolbar.findViewById(R.id.title);

		textView.setText(title);
		// Sorts ascending by order number so that list positions follow reading order; this must
		// run before loadWebPage, which indexes the list.
		Collections.sort(articleDisplayPages, new Comparator<DisplayPage>() {
			@Override
			public int compare(DisplayPage displayPage, DisplayPage displayPage2) {
				return Integer.compare(displayPage.getOrderNo(), displayPage2.getOrderNo());
			}
		});

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		mainScrollView.fullScroll(View.FOCUS_UP);
		// 100 is the WebView's default text zoom, so the setting is applied only when the stored
		// value differs from it.
		if (Util.retrieveIntTextSizeFromSharedPrefrence(this, "TextSize") != 100) {
			webView.getSettings().setTextZoom(Util.retrieveIntTextSizeFromSharedPrefrence(this, "TextSize"));
		}
		Util.setFullScreen(this);
		displayPages = new Gson().fromJson(Util.retrieveStringFromSharedPref(ArticleActivity.this, StaticValues.mainKey), new TypeToken < List < DisplayPage >> () {
		}.getType());
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

	            // A URL containing the base URL counts as an internal link; for example, with base
	            // "B" and URL "B/intro", searchString is "/intro". Every page is scanned and the
	            // last one whose request URL equals searchString wins; with no match, an empty
	            // DisplayPage is handed on. Returning true stops the WebView from navigating by
	            // itself.
	            if (url.toLowerCase().contains(getResources().getString(R.string.base_url))) {
	                String baseUrl = getResources().getString(R.string.base_url);
	                String searchString = url.substring(url.toLowerCase().indexOf(baseUrl) + baseUrl.length());
	                Log.d(TAG, "Url in overriding : " + searchString);
	                DisplayPage tempDisplayPage = new DisplayPage();
	                for (int i = 0; i < displayPages.size(); i++) {
	                    if (displayPages.get(i).getRequestURL().equals(searchString)) {
	                        tempDisplayPage = displayPages.get(i);
	                    }
	                }
	                StaticValues.AUTOLOAD = 5;
	                Util.loadGroupById(ArticleActivity.this, displayPages, tempDisplayPage);
	            } else {

	                if (Util.isOnline(ArticleActivity.this)) {
	                    // The URL is handed over through DataHolder under the URL key instead of
	                    // an intent extra; the intent itself carries nothing.
	                    DataHolder.get().setLargeData(DataHolder.URL, url);
	                    Intent intent = new Intent(ArticleActivity.this, BlankWebview.class);
	                    startActivity(intent);

	                } else {
	                    Util.showRetryInternetConnectionDialog(ArticleActivity.this);
	                }

	            }

	            return true;
			}

			// Same routing as the String overload above, but reads the URL from the request
			// object.
			@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

				if (request.getUrl().toString().toLowerCase().contains(getResources().getString(R.string.base_url))) {
					String baseUrl = getResources().getString(R.string.base_url);
					String searchString = request.getUrl().toString().substring(request.getUrl().toString().toLowerCase().indexOf(baseUrl) + baseUrl.length());
					Log.d(TAG, "Url in overriding : " + searchString);
					DisplayPage tempDisplayPage = new DisplayPage();
					for (int i = 0; i < displayPages.size(); i++) {
						if (displayPages.get(i).getRequestURL().equals(searchString)) {
							tempDisplayPage = displayPages.get(i);
						}
					}
					StaticValues.AUTOLOAD = 5;
					Util.loadGroupById(ArticleActivity.this, displayPages, tempDisplayPage);
				} else {

					if (Util.isOnline(ArticleActivity.this)) {
						DataHolder.get().setLargeData(DataHolder.URL, request.getUrl().toString());
						Intent intent = new Intent(ArticleActivity.this, BlankWebview.class);
						startActivity(intent);

					} else {
						Util.showRetryInternetConnectionDialog(ArticleActivity.this);
					}

				}

				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs the slide-in chosen by animateFlow only after the content has loaded, then
				// scrolls back to the top of the new page.
				doAnimate();
				mainScrollView.fullScroll(View.FOCUS_UP);

			}
			@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

				InputStream is;

				String url = request.getUrl().toString();

				// The URL's String.hashCode is the file name used both under "Cache/" in assets
				// and in the cache directory; a hash of -42, for instance, maps to "Cache/-42".
				// Returning null for non-image URLs lets the WebView load them normally.
				int hash = url.hashCode();
				Log.d(TAG, "Hashcode is :  " + hash);
				Log.d(TAG, "Image path : " + request.getUrl());
				try {
					if (!isImage(url)) {
						return null;
					}
					// The substring check matches both http and https URLs; other schemes fall
					// through to null.
					if (url.contains("http")) {
						Log.d(TAG, "Path contains image");
						// Lookup order is a bundled asset first, then a file in the cache
						// directory. Both are served as image/jpeg whatever the extension.
						if (isAssetExists(hash)) {
							Log.d(TAG, "File exists in assets");
							Log.d(TAG, "file://android_asset/Cache/" + hash);
							is = getResources().getAssets().open("Cache/" + hash);
							Log.d(TAG, "Loaded from assets");
							try {
								return new WebResourceResponse("image/jpeg", "utf-8", is);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							Log.d(TAG, "File does not exist in assets");
							File file = new File(getCacheDir().getAbsolutePath() + "/" + hash);
							if (!file.exists()) {
								Log.d(TAG, "Downloading image to cache : hash : " + hash);
								Log.d(TAG, "Downloading image to cache : url : " + url);

								// The download is started, but the stream below is opened at once;
								// if the file is still missing then, FileInputStream throws, and
								// the outer catch returns null so the WebView fetches the image
								// itself.
								new Util.DownloadFilesTask(request.getUrl().toString()).execute(getCacheDir().getAbsolutePath() + "/" + hash);
							}
							Log.d(TAG, "Loading image from cache : file path : " + file.getAbsolutePath());
							InputStream fis = new FileInputStream(file);
							return new WebResourceResponse("image/jpeg", "utf-8", fis);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			// String-URL variant of the interception above, with identical lookup and download
			// steps.
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

				InputStream is;

				int hash = url.hashCode();
				Log.d(TAG, "Hashcode is :  " + hash);
				Log.d(TAG, "Image path : " + url);
				try {
					if (!isImage(url)) {
						return null;
					}
					if (url.contains("http")) {
						Log.d(TAG, "Path contains image");
						if (isAssetExists(hash)) {
							Log.d(TAG, "File exists in assets");
							Log.d(TAG, "file://android_asset/Cache/" + hash);
							is = getResources().getAssets().open("Cache/" + hash);
							Log.d(TAG, "Loaded from assets");
							try {
								return new WebResourceResponse("image/jpeg", "utf-8", is);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							Log.d(TAG, "File does not exist in assets");
							File file = new File(getCacheDir().getAbsolutePath() + "/" + hash);
							if (!file.exists()) {
								Log.d(TAG, "Downloading image to cache : hash : " + hash);
								Log.d(TAG, "Downloading image to cache : url : " + url);

								new Util.DownloadFilesTask(url).execute(getCacheDir().getAbsolutePath() + "/" + hash);
							}
							Log.d(TAG, "Loading image from cache : file path : " + file.getAbsolutePath());
							InputStream fis = new FileInputStream(file);
							return new WebResourceResponse("image/jpeg", "utf-8", fis);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

		});

		loadingText.setVisibility(View.GONE);
		Log.d(TAG, "tempDisplayPages.size() : " + articleDisplayPages.size());
		// Loads the page passed in the intent. loadWebPage already updates both buttons, so the
		// two calls after it only repeat that work.
		loadWebPage(clickedPosition);
		setNextButtonVisibility();
		setPreviousButtonVisibility();
		// enableMenuIcons reads the menu field set in onCreateOptionsMenu, so these handlers need
		// the options menu to exist before the first click.
		nextArticleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moveRight();
				setNextButtonVisibility();
				setPreviousButtonVisibility();
				enableMenuIcons();
			}
		});
		previousArticleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moveLeft();
				setPreviousButtonVisibility();
				setNextButtonVisibility();
				enableMenuIcons();
			}
		});

		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies the app's whole data directory into a "CACHHEE" folder under the app's
				// external files directory.
				File sd = new File(getExternalFilesDir(null), "CACHHEE");
				File data = new File(getApplicationInfo().dataDir);
				copyDirectoryOneLocationToAnotherLocation(data, sd);

			}
		});

	}

	/**
	 * Recursive copy. A directory is created with a single-level mkdir, which works because the
	 * parent target was created one level up, and its children are then recursed into by name. A
	 * file is streamed across and overwrites any existing target. A failing file is logged and
	 * skipped without stopping the rest.
	 */
	public static void copyDirectoryOneLocationToAnotherLocation(File sourceLocation, File targetLocation) {

		if (sourceLocation.isDirectory()) {
			if (!targetLocation.exists()) {
				targetLocation.mkdir();
			}

			String[] children = sourceLocation.list();
			Log.d("copyDirectory", "children length : " + sourceLocation.listFiles().length);
			for (int i = 0; i < sourceLocation.listFiles().length; i++) {

				copyDirectoryOneLocationToAnotherLocation(new File(sourceLocation, children[i]), new File(targetLocation, children[i]));
			}
		} else {
			Log.d("copyDirectory", "is not directory");
			try (InputStream in = new FileInputStream(sourceLocation);
				 OutputStream out = new FileOutputStream(targetLocation)) {
				// Copy the bits from input stream to output stream
				byte[] buf = new byte[1024];
				int len;
				// read returns -1 at end of stream, so the loop stops there; each pass writes only
				// the len bytes actually read.
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				Log.d("copyDirectory", "Copied to targetLocation : " + targetLocation);
			} catch (Exception e) {
				e.printStackTrace();

			}

		}
	}

	/**
	 * AssetManager.open throws when the asset is absent, so a successful open means it exists. The
	 * stream is closed at once, and the caller opens the asset again to serve it.
	 */
	private boolean isAssetExists(int hash) {

		AssetManager assetManager = getResources().getAssets();

		InputStream inputStream = null;
		boolean exists = false;

		try {

			inputStream = assetManager.open("Cache/" + hash);
			if (inputStream != null) {
				exists = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return exists;
	}

	/**
	 * Suffix test on the whole URL, so "a.png?x=1" is not treated as an image and is loaded
	 * without interception.
	 */
	private boolean isImage(String path) {
		for (String fileExtension : imageExtensions) {
			if (path.endsWith(fileExtension)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Both arrows are hidden first, but their enabled state and icon are still kept in step with
	 * the position. With 5 pages, positions 0 to 3 enable next and position 4 disables it.
	 * Previous is enabled for any position above 0.
	 */
	public void enableMenuIcons() {

		MenuItem previous = menu.findItem(R.id.action_previous);
		MenuItem next = menu.findItem(R.id.action_next);
		previous.setVisible(false);
		next.setVisible(false);

		Log.d(TAG, "enableMenuIcons : clickedPosition : " + clickedPosition);
		if (clickedPosition >= 0 && clickedPosition < (articleDisplayPages.size() - 1)) {
			next.setEnabled(true);
			next.setIcon(R.drawable.menu_navigation_next_item_enabled);
		} else {
			next.setEnabled(false);
			next.setIcon(R.drawable.menu_navigation_next_item_disabled);
		}

		if (clickedPosition > 0) {
			previous.setEnabled(true);
			previous.setIcon(R.drawable.menu_navigation_previous_item_enabled);
		} else {
			previous.setEnabled(false);
			previous.setIcon(R.drawable.menu_navigation_previous_item_disabled);
		}

	}

	/**
	 * Does nothing on the first page. Otherwise the current page slides out to the right, and
	 * animateFlow 2 makes the next onPageFinished slide the new page in from the left.
	 */
	public void moveLeft() {

		if (clickedPosition >= 1) {
			animateLeftHide(webView);
			loadWebPage(clickedPosition - 1);
			animateFlow = 2;

		}

	}

	/**
	 * A position at or beyond the list size is clamped back to the last index without loading.
	 * Otherwise position + 1 is loaded. With 3 pages at position 2, loadWebPage(3) sets
	 * clickedPosition to 3 but finds no page, and the next press clamps it back to 2.
	 */
	public void moveRight() {

		if (clickedPosition >= articleDisplayPages.size()) {
			clickedPosition = articleDisplayPages.size() - 1;
		} else {
			animateRightHide(webView);
			loadWebPage(clickedPosition + 1);
			animateFlow = 1;

		}

	}

	/**
	 * With animateFlow 0, as after onCreate, the view is only made visible and no slide plays.
	 */
	private void doAnimate() {
		webView.setVisibility(View.VISIBLE);
		if (animateFlow == 1) {
			animateRight(webView);
		} else if (animateFlow == 2) {
			animateLeft(webView);
		}
	}

	private void animateLeft(WebView webView) {
		// Starts one full view width to the left and ends in place over 200 ms; fill-after keeps
		// the end position once it finishes.
		Animation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animate.setDuration(200);
		animate.setFillEnabled(true);
		animate.setFillAfter(true);
		webView.startAnimation(animate);
	}

	private void animateLeftHide(WebView webView) {
		// Moves the current page one width to the right in 100 ms, half the slide-in time, so it
		// is off-screen while the next page loads.
		Animation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animate.setDuration(100);
		animate.setFillEnabled(true);
		animate.setFillAfter(true);
		webView.startAnimation(animate);
	}

	private void animateRightHide(WebView webView) {
		// Mirror of animateLeftHide: moves the page one width to the left, used before advancing.
		Animation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animate.setDuration(100);
		animate.setFillEnabled(true);
		animate.setFillAfter(true);
		webView.startAnimation(animate);
	}

	private void animateRight(WebView webView) {

		// Mirror of animateLeft: enters from one width to the right, paired with animateRightHide.
		Animation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animate.setDuration(200);
		animate.setFillEnabled(true);
		animate.setFillAfter(true);
		webView.startAnimation(animate);
	}

	void loadNativeAd() {
		// When offline, no request is made and the ad view stays hidden. When online, the request
		// registers two test device IDs from resources, and the listener shows the view on load or
		// hides it on failure.
		if (Util.isOnline(this)) {

			AdRequest adRequest = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.test_device_1)).addTestDevice(getResources().getString(R.string.test_device_2)).build();

			adView.loadAd(adRequest);
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(int i) {
					adView.setVisibility(View.GONE);
					super.onAdFailedToLoad(i);
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					Log.d(TAG, "Adding View  : " + adView);
					adView.setVisibility(View.VISIBLE);
				}
			});
		} else {
			adView.setVisibility(View.GONE);
		}
	}

	void setNextButtonVisibility() {
		// The next button is shown only when a later page exists: for 3 pages, at positions 0 and
		// 1.
		if (clickedPosition < articleDisplayPages.size() - 1) {
			nextArticleButton.setVisibility(View.VISIBLE);
		} else {
			nextArticleButton.setVisibility(View.GONE);
		}
	}

	void setPreviousButtonVisibility() {
		if (clickedPosition > 0) {
			previousArticleButton.setVisibility(View.VISIBLE);
		} else {
			previousArticleButton.setVisibility(View.GONE);
		}
	}

	void loadWebPage(int position) {
		// The position is stored first so that the visibility checks and the favourite icon
		// reflect the page about to be shown. The bounds check leaves page null for positions past
		// the end, and the WebView then keeps its old content.
		clickedPosition = position;
		setNextButtonVisibility();
		setPreviousButtonVisibility();
		DisplayPage page = null;

		if (articleDisplayPages != null && articleDisplayPages.size() > position) {
			page = articleDisplayPages.get(position);
		}

		mainScrollView.fullScroll(View.FOCUS_UP);

		if (page != null) {
			// The base URL makes relative links and resources in the HTML resolve inside the
			// bundled AMS asset folder. replaceAll treats the removed resource string as a regular
			// expression.
			webView.loadDataWithBaseURL("file:///android_asset/AMS/", page.getPageContent().replaceAll(getResources().getString(R.string.webview_replace_text), ""), "text/html", "UTF-8", null);
			Log.d(TAG, "loadWebPage : content : " + page.getPageContent());

			// Saves the shown page as JSON under the previous-session key, each time a page is
			// loaded.
			Util.storeStringInSharedPref(ArticleActivity.this, StaticValues.previousSessionArticleKey, new Gson().toJson(page));

			setFavouriteIcon(page);

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Keeps the menu so that enableMenuIcons can find the arrow items later. When the position
		// is past the list, the favourite item is hidden instead of reading out of bounds.
		this.menu = menu;
		getMenuInflater().inflate(R.menu.menu_article, menu);
		favouriteMenu = menu.findItem(R.id.action_favourite);
		if (clickedPosition < articleDisplayPages.size()) {
			setFavouriteIcon(articleDisplayPages.get(clickedPosition));
		} else {
			favouriteMenu.setVisible(false);
		}
		enableMenuIcons();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			case R.id.action_favourite:

				Log.d(TAG, "item.getIcon() : " + item.getIcon());
				// Toggles on the page's current ID. The icon and the toast change before the
				// favourite is stored or removed.
				if (!Util.isFavourite(ArticleActivity.this, articleDisplayPages.get(clickedPosition).getCurrentID())) {

					item.setIcon(ContextCompat.getDrawable(ArticleActivity.this, R.drawable.ic_favourite));

					Toast.makeText(getApplicationContext(), "Added to Favourite", Toast.LENGTH_SHORT).show();
					Util.storeFavourites(ArticleActivity.this, articleDisplayPages.get(clickedPosition));

				} else {

					item.setIcon(ContextCompat.getDrawable(ArticleActivity.this, R.drawable.ic_unfavourite));

					Toast.makeText(getApplicationContext(), "Removed from Favourites", Toast.LENGTH_SHORT).show();
					Util.removeFavourite(ArticleActivity.this, articleDisplayPages.get(clickedPosition));

				}
				break;

			case R.id.action_next:

				// Menu navigation goes through the same moveRight and moveLeft as the buttons, but
				// does not call enableMenuIcons afterwards.
				moveRight();
				return true;
			case R.id.action_previous:

				moveLeft();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Does nothing until onCreateOptionsMenu has set favouriteMenu; that method then applies the
	 * icon for the current page.
	 */
	void setFavouriteIcon (DisplayPage displayPage){
		if (favouriteMenu != null) {
			if (Util.isFavourite(ArticleActivity.this, displayPage.getCurrentID())) {
				favouriteMenu.setIcon(ContextCompat.getDrawable(ArticleActivity.this, R.drawable.ic_favourite));
			} else {
				favouriteMenu.setIcon(ContextCompat.getDrawable(ArticleActivity.this, R.drawable.ic_unfavourite));
			}
		}
	}

}
