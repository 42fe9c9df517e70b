/*
 * Static helpers for an Android reader app: they lazily create the shared Firebase database, show
 * alert and custom dialogs, read and write default preferences, and keep a separate favourites
 * store keyed by page ID or title. Page navigation runs loadURLPage, then loadGroupById, then
 * loadArticleById, which finds the domain, group and article indexes. It stores them in
 * StaticValues and, depending on StaticValues.AUTOLOAD, hands them to HomeFragment.autoLoad. Each
 * favourites write or removal rebuilds the shared StaticValues.favouriteDisplayPages list. Many
 * methods cast their Context to Activity, so callers must pass an Activity. DownloadFilesTask
 * fetches images off the main thread and writes them through SaveImage.
 */
package com.pelsalia.learnjava.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.pelsalia.learnjava.R;
import com.pelsalia.learnjava.activity.BlankWebview;
import com.pelsalia.learnjava.bean.DisplayPage;
import com.pelsalia.learnjava.fragments.HomeFragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Util {

    /**
     * Log tag shared by every method here and by the nested download task.
     */
    static String TAG = "Util";

    //region - database
    public static FirebaseDatabase getDatabase() {
        // Created once, on the first call. Persistence is enabled right after getInstance because
        // Firebase only accepts that setting before the instance is used in any other way. Later
        // calls return the cached instance from StaticValues.
        if (StaticValues.firebaseDatabase == null) {
            StaticValues.firebaseDatabase = FirebaseDatabase.getInstance();
            StaticValues.firebaseDatabase.setPersistenceEnabled(true);
        }
        return StaticValues.firebaseDatabase;
    }
    //endregion

    //region - messages
    public static void messageShow(final Context context, String message, boolean isShowCancel) {
        // The cast needs an Activity, and any other Context type throws ClassCastException. Both
        // buttons only dismiss, so the caller gets no result back.
        AlertDialog.Builder builder = new AlertDialog.Builder((Activity) context);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        // The CANCEL button is added only when isShowCancel is true.
        if (isShowCancel) builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }
    //endregion

    //region - typefaces
    public static SpannableString changeFontOf(String text){
        // Null input gives null instead of a span. Otherwise the whole text gets the light
        // sans-serif face, for example "Hi" is styled from 0 to 2. EXCLUSIVE_EXCLUSIVE leaves text
        // inserted later at either edge unstyled.
        if (text != null) {
            SpannableString typefaceText = new SpannableString(text);
            typefaceText.setSpan(new TypefaceSpan("sans-serif-light"), 0, typefaceText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return typefaceText;
        } else {
            return null;
        }
    }
    //endregion

    //region - email and browsing apps
    public static void composeEmail(Context context, String[] addresses) {
        // ACTION_SENDTO with bare mailto: data matches only email apps, and the recipients travel
        // in EXTRA_EMAIL.
        Intent composeEmailIntent = new Intent(Intent.ACTION_SENDTO);
        composeEmailIntent.setData(Uri.parse("mailto:"));
        composeEmailIntent.putExtra(Intent.EXTRA_EMAIL, addresses);
        // With no matching app the call does nothing instead of throwing
        // ActivityNotFoundException.
        if (composeEmailIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(composeEmailIntent);
        }
    }

    public static void openMoreApps(Context context) {
        Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW);
        moreAppsIntent.setData(Uri.parse("market://search?q=Example+Publisher"));
        // Unlike composeEmail there is no resolveActivity check, so a device with no handler for
        // market: URIs throws ActivityNotFoundException here.
        context.startActivity(moreAppsIntent);
    }
    //endregion

    //region - app rating
    public static void RateApp(Context mContext, DialogResponse dialogResponse) {
        // The app name is the title, rate_us_text is the body and "RATE NOW" is a button label.
        // The meaning of the boolean flags is defined by CustomDialogBox, and taps are reported
        // through dialogResponse. The context must be an Activity.
        CustomDialogBox customDialogBox = new CustomDialogBox(
                (Activity) mContext,
                ContextCompat.getDrawable(mContext, R.drawable.ic_nav_rate),
                mContext.getResources().getString(R.string.app_name),
                mContext.getResources().getString(R.string.rate_us_text),
                false,
                null,
                true,
                "RATE NOW",
                false,
                true,
                false,
                false,
                false,
                null,
                dialogResponse
        );
        customDialogBox.show();
    }
    //endregion

    //region - html text
    public static void displayErrorMessage(Context context, String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder((Activity) context);
        // The one-argument Html.fromHtml is deprecated from API 24, so N and newer use the
        // legacy-mode overload. The message is parsed as HTML on both paths, so tags render and a
        // literal < must be escaped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            alertDialog.setMessage(Html.fromHtml(message,Html.FROM_HTML_MODE_LEGACY));
        } else {
            alertDialog.setMessage(Html.fromHtml(message));
        }
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }
    //endregion

    //region - sharedpreferences
    public static void storeIntIntoSharedPrefrence(Context context, String key, int value) {
        // Writes to the default preferences file that the two retrieveInt methods read. apply()
        // writes in the background, so a read straight after still sees the new value in memory.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        Log.d(TAG, "Stored size : " + value);
        editor.apply();
    }

    public static void storeFavourites(Context context, DisplayPage displayPage) {
        // Favourites live in their own private file named by StaticValues.favouriteKey, and each
        // value is a page's JSON.
        SharedPreferences prefs = context.getSharedPreferences(StaticValues.favouriteKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String favouriteJson = displayPage.getJSON();
        Log.d(TAG, "Storing bookmark : " + favouriteJson);
        // Page types below 4 are keyed by their ID as text, for example ID 42 becomes key "42".
        // Type 4 and above are keyed by title, so two such pages with the same title share one
        // entry. Storing the same page again replaces its entry.
        if (displayPage.getPageType() < 4) {
            editor.putString(displayPage.getCurrentID() + "", favouriteJson);
        } else {
            editor.putString(displayPage.getTitle(), favouriteJson);
        }
        // commit() writes synchronously, so the reload below already sees the new entry.
        editor.commit();
        // The shared list is refilled in place, so code holding a reference to it sees the change.
        StaticValues.favouriteDisplayPages.clear();
        StaticValues.favouriteDisplayPages.addAll(retrieveAllFavourites(context));
    }

    public static ArrayList<DisplayPage> retrieveAllFavourites(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(StaticValues.favouriteKey, Context.MODE_PRIVATE);
        // getAll() has no defined order, so the returned list is not in insertion order.
        Map<String, ?> allEntries = prefs.getAll();
        ArrayList<DisplayPage> favouriteDisplayPages = new ArrayList<>();
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            Log.d("map values", entry.getKey() + ": " + entry.getValue().toString());
            // Each stored JSON is turned back into a DisplayPage through getObject on a throwaway
            // instance, and the result is added as returned.
            DisplayPage tempDisplayPage = new DisplayPage();
            if (entry.getValue().toString() != null) {
                tempDisplayPage = (DisplayPage) tempDisplayPage.getObject(entry.getValue().toString());
            }
            favouriteDisplayPages.add(tempDisplayPage);
        }
        return favouriteDisplayPages;
    }
    //endregion

    //region - web/page load
    public static void loadURLPage(Context context, String url, ArrayList<DisplayPage> displayPages) {
        // A URL that contains the base_url resource is treated as an in-app page, and every other
        // URL goes to the web view path.
        if (url.toLowerCase().contains(context.getResources().getString(R.string.base_url))) {
            String baseUrl = context.getResources().getString(R.string.base_url);
            // The part after the base URL is the request path. For example, a 10-character base
            // found at index 0 gives the substring from index 10.
            String urlToLoad = url.substring(url.toLowerCase().indexOf(baseUrl) + baseUrl.length());
            Log.d(TAG, "#BACK Url in overriding : " + urlToLoad);
            DisplayPage loadingPage = new DisplayPage();
            // The last page whose requestURL equals that path wins. If none matches, loadingPage
            // stays a fresh DisplayPage.
            for (int i = 0; i < displayPages.size(); i++) {
                if (displayPages.get(i).getRequestURL().equals(urlToLoad)) {
                    loadingPage = displayPages.get(i);
                }
            }
            Log.d(TAG, "#BACK Url in overriding " + loadingPage.getTitle());
            Util.loadGroupById(context, displayPages, loadingPage);
        } else {
            loadWebURL(context, url);
        }
    }

    public static void loadWebURL(Context context, String url) {
        // When offline, the retry dialog is shown instead. When online, the URL is handed over
        // through the DataHolder.URL slot rather than an Intent extra.
        if (isOnline(context)) {
            DataHolder.get().setLargeData(DataHolder.URL, url);
            context.startActivity(new Intent(context, BlankWebview.class));
        } else {
            showRetryInternetConnectionDialog(context);
        }
    }

    public static void loadGroupById(Context context, ArrayList<DisplayPage> displayPages, DisplayPage displayPage) {
        // Resolves a group and article pair. Type 3 is an article, and its group is the page whose
        // ID equals the article's parent ID. Type 2 is the group itself. Any other type leaves
        // both as blank DisplayPages.
        DisplayPage groupDisplayPage = new DisplayPage();
        DisplayPage articleDisplayPage = new DisplayPage();
        // -1 makes loadArticleById look up the article's position itself
        int positionSkip = 0;
        if (displayPage.getPageType() == 3) {
            Log.d(TAG, "loadGroupById : articleDisplayPage : " + displayPage.getJSON());
            // Entries with a null ID are skipped, and when several match, the last one wins.
            for (int i = 0; i < displayPages.size(); i++) {
                Log.d(TAG, "displayPages.get(i).getCurrentID() : " + displayPages.get(i).getCurrentID());
                if (displayPages.get(i).getCurrentID() != null) {
                    if (displayPages.get(i).getCurrentID().equals(displayPage.getParentID())) {
                        groupDisplayPage = displayPages.get(i);
                    }
                }
            }
            articleDisplayPage = displayPage;
            positionSkip = -1;
        } else if (displayPage.getPageType() == 2) {
            // For a group, positionSkip stays 0, so the group opens at its first article.
            groupDisplayPage = displayPage;
            // The null article is never read, because loadArticleById looks at it only when
            // positionSkip is -1.
            articleDisplayPage = null;
        }
        Log.d(TAG, "loadGroupById : " + groupDisplayPage.getJSON());
        loadArticleById(context, displayPages, groupDisplayPage, articleDisplayPage, positionSkip);
    }

    /**
     * Builds three lists from displayPages: the group's articles, the groups that share the
     * group's parent, and all type 1 domains. It records the index of the current item in each
     * list in StaticValues, then lets AUTOLOAD decide whether and how to navigate.
     */
    private static void loadArticleById(Context context, ArrayList<DisplayPage> displayPages, DisplayPage groupDisplayPage, DisplayPage articleDisplayPage, int positionSkip) {
        ArrayList<DisplayPage> articleDisplayPages = new ArrayList<>();
        ArrayList<DisplayPage> groupDisplayPages = new ArrayList<>();
        ArrayList<DisplayPage> domainDisplayPages = new ArrayList<>();
        // The cast runs every time, even though only the AUTOLOAD 3 branch calls finish(), so a
        // non-Activity context always throws here.
        Activity activity = (Activity) context;

        Log.d(TAG, "loadArticleById : Group getId : " + groupDisplayPage.getId());
        Log.d(TAG, "loadArticleById : Group getTitle : " + groupDisplayPage.getTitle());
        Log.d(TAG, "loadArticleById : Group getParentID : " + groupDisplayPage.getParentID());

        // The domain is the page whose ID equals the group's parent ID. If none is found, it stays
        // a blank DisplayPage.
        DisplayPage domainDisplayPage = new DisplayPage();
        for (int i = 0; i < displayPages.size(); i++) {
            if (displayPages.get(i).getCurrentID() != null) {
                if (displayPages.get(i).getCurrentID().equals(groupDisplayPage.getParentID())) {
                    domainDisplayPage = displayPages.get(i);
                }
            }
        }

        Log.d(TAG, "loadArticleById : Domain title : " + domainDisplayPage.getTitle());
        articleDisplayPages.clear();
        // Articles keep displayPages order. For example, with [D, G, A1, A2] where A1 and A2 have
        // parent G, the list is [A1, A2], and opening A2 gives articlePosition 1.
        for (int i = 0; i < displayPages.size(); i++) {
            if (displayPages.get(i).getParentID() != null) {
                if (displayPages.get(i).getParentID().equals(groupDisplayPage.getCurrentID())) {
                    articleDisplayPages.add(displayPages.get(i));
                }
            }
        }
        Log.d(TAG, "loadArticleById : articleDisplayPages size : " + articleDisplayPages.size());

        groupDisplayPages.clear();
        // Sibling groups are every page whose parent is the group's parent, and the group itself
        // is one of them.
        for (int i = 0; i < displayPages.size(); i++) {
            if (displayPages.get(i).getParentID() != null) {
                if (displayPages.get(i).getParentID().equals(groupDisplayPage.getParentID())) {
                    groupDisplayPages.add(displayPages.get(i));
                }
            }
        }
        Log.d(TAG, "loadArticleById : groupDisplayPages size : " + groupDisplayPages.size());

        domainDisplayPages.clear();
        // Domains are all type 1 pages, whatever their parent.
        for (int i = 0; i < displayPages.size(); i++) {
            if (displayPages.get(i).getPageType() == 1) {
                domainDisplayPages.add(displayPages.get(i));
            }
        }
        Log.d(TAG, "loadArticleById : domainDisplayPages size : " + domainDisplayPages.size());
        // If no article matches, articlePosition keeps whatever value the shared field already
        // held. The group and domain loops below behave the same way.
        if (positionSkip == -1) {
            for (int i = 0; i < articleDisplayPages.size(); i++) {
                if (articleDisplayPages.get(i).getCurrentID().equals(articleDisplayPage.getCurrentID())) {
                    StaticValues.articlePosition = i;
                }
            }
        } else {
            StaticValues.articlePosition = positionSkip;
        }
        Log.d(TAG, "loadArticleById : articlePosition : " + StaticValues.articlePosition);

        for (int i = 0; i < groupDisplayPages.size(); i++) {
            if (groupDisplayPages.get(i).getCurrentID().equals(groupDisplayPage.getCurrentID())) {
                StaticValues.groupPosition = i;
            }
        }
        Log.d(TAG, "loadArticleById : groupPosition : " + StaticValues.groupPosition);

        for (int i = 0; i < domainDisplayPages.size(); i++) {
            if (domainDisplayPages.get(i).getCurrentID().equals(domainDisplayPage.getCurrentID())) {
                StaticValues.domainPosition = i;
            }
        }
        Log.d(TAG, "loadArticleById : domainPosition : " + StaticValues.domainPosition);

        Log.d(TAG, "loadArticleById : AUTOLOAD : " + StaticValues.AUTOLOAD);
        // AUTOLOAD picks the follow-up step. Values 2 and 6 reset it to 0 and navigate once. Value
        // 3 navigates and finishes the calling activity. Value 5 navigates and leaves AUTOLOAD
        // set. Any other value only stores the positions.
        if (StaticValues.AUTOLOAD == 2) {
            StaticValues.AUTOLOAD = 0;
            HomeFragment.autoLoad(context, StaticValues.domainPosition, StaticValues.groupPosition, StaticValues.articlePosition);
            Log.d(TAG, "Loading favs");
        } else if (StaticValues.AUTOLOAD == 3) {
            HomeFragment.autoLoad(context, StaticValues.domainPosition, StaticValues.groupPosition, StaticValues.articlePosition);
            activity.finish();
        } else if (StaticValues.AUTOLOAD == 5) {
            HomeFragment.autoLoad(context, StaticValues.domainPosition, StaticValues.groupPosition, StaticValues.articlePosition);
            Log.d(TAG, "Loading done");
        } else if (StaticValues.AUTOLOAD == 6) {
            StaticValues.AUTOLOAD = 0;
            HomeFragment.autoLoad(context, StaticValues.domainPosition, StaticValues.groupPosition, StaticValues.articlePosition);
            Log.d(TAG, "Loading favs");
        }
    }
    //endregion

    //region - text
    public static void loadHtmlTextInTextView(TextView textView, String shortDescHtml) {
        // Uses the same API 24 split as displayErrorMessage, so the text is always rendered as
        // HTML.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(shortDescHtml, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(shortDescHtml));
        }
    }
    //endregion

    //region - bookmarks
    public static boolean isFavourite(Context context, Long currentID) {
        // Parses each stored favourite and returns true at the first one whose ID equals
        // currentID, so title-keyed entries are matched by ID as well. Long.equals compares
        // values, so boxed IDs from different objects still match. A null currentID or an empty
        // store gives false.
        SharedPreferences prefs = context.getSharedPreferences(StaticValues.favouriteKey, Context.MODE_PRIVATE);
        Map<String, ?> allEntries = prefs.getAll();
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            Log.d("map values ", entry.getKey() + ": " + entry.getValue().toString());
            DisplayPage tempDisplayPage = new DisplayPage();
            if (entry.getValue().toString() != null) {
                tempDisplayPage = (DisplayPage) tempDisplayPage.getObject(entry.getValue().toString());
                if (tempDisplayPage != null) {
                    if (tempDisplayPage.getCurrentID() != null) {
                        if (tempDisplayPage.getCurrentID().equals(currentID)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static int retrieveIntTextSizeFromSharedPrefrence(Context context, String key) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        // A missing key falls back to the fourth entry (index 3) of R.array.textSize, so that
        // array needs at least four items.
        int storedSize = shared.getInt(key, context.getResources().getIntArray(R.array.textSize)[3]);
        editor.commit();
        Log.d(TAG, "Retrived size : " + storedSize);
        return storedSize;
    }

    public static int retrieveIntFromSharedPrefrence(Context context, String key) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        // A missing key reads as 0. setFullScreen relies on this, so an unset "Fullscreen" means
        // not full screen.
        int storedSize = shared.getInt(key, 0);
        editor.commit();
        Log.d(TAG, "Retrived size : " + storedSize);
        return storedSize;
    }

    public static void removeFavourite(Context context, DisplayPage displayPage) {
        SharedPreferences prefs = context.getSharedPreferences(StaticValues.favouriteKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Uses the same key rule as storeFavourites, so the page passed in needs the type and ID
        // or title it was stored with. The shared list is then rebuilt from the file.
        if (displayPage.getPageType() < 4) {
            editor.remove(displayPage.getCurrentID() + "");
        } else {
            editor.remove(displayPage.getTitle());
        }
        editor.commit();
        StaticValues.favouriteDisplayPages.clear();
        StaticValues.favouriteDisplayPages.addAll(retrieveAllFavourites(context));
    }
    //endregion

    //region - internet connection
    public static Long getRandomId() {
        // nextDouble() lies in [0, 1) and the cast truncates, so results range from 123456712 up
        // to 234567891.
        return 123456712L + (long) (111111180 * new Random().nextDouble());
    }

    public static boolean isOnline(Context context) {
        // Requires a fully connected network, while isConnectedToInternet also accepts a
        // connecting one, so the two can disagree for a short time.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    public static void showRetryInternetConnectionDialog(Context context) {
        // Declared final so the click listeners below can dismiss the same dialog.
        final android.support.v7.app.AlertDialog alertDialog;
        final Activity activity = (Activity) context;
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        // The layout must supply buttons with the IDs open_settings and tryagain, because both are
        // looked up and used without a null check.
        View dialogView = inflater.inflate(R.layout.internet_layout, null);
        alertDialogBuilder.setView(dialogView);
        // The builder's show() creates and displays the dialog, so the view has to be set before
        // this call.
        alertDialog = alertDialogBuilder.show();
        Button openSettings = dialogView.findViewById(R.id.open_settings);
        Button tryagain = dialogView.findViewById(R.id.tryagain);
        // Touches outside the dialog don't close it, but the back button does.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(true);
        openSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                alertDialog.cancel();
                // Opens system settings with request code 1, so the calling activity receives code
                // 1 in onActivityResult.
                activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
            }
        });
        tryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                alertDialog.cancel();
                // Try again waits 2500 ms, then shows this dialog again only while the device is
                // still offline.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The Handler is created in a click listener on the main thread, so this
                        // check runs there too. Each retry builds a brand-new dialog by calling
                        // this method again.
                        if (!isConnectedToInternet(activity))
                            Util.showRetryInternetConnectionDialog(activity);
                    }
                }, 2500);
            }
        });
        alertDialog.show();
    }

    public static boolean isConnectedToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        // Counts a network that is still connecting as connected.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
    //endregion

    //region - shared pref
    public static void storeBooleanInSharedPref(Context context, String key, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // commit() blocks until the value is written, and its boolean result is ignored.
        editor.putBoolean(key, value).commit();
    }

    public static boolean retrieveBooleanInSharedPref(Context context, String key, boolean defaultReturnValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns defaultReturnValue when the key is absent.
        return prefs.getBoolean(key, defaultReturnValue);
    }

    public static void storeStringInSharedPref(Context context, String key, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // commit() blocks until the value is written.
        editor.putString(key, value).commit();
    }

    public static boolean isSharedPreferenceKeyExists(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Reports only whether the key is present, whatever type its value has.
        return prefs.contains(key);
    }

    public static void removeSharedPrference(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        // Removing an absent key is harmless, and commit() blocks until written.
        editor.commit();
    }

    public static String retrieveStringFromSharedPref(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns null when the key is absent.
        return prefs.getString(key, null);
    }
    //endregion

    //region - fullscreen
    public static void setFullScreen(Activity activity) {
        // A stored 1 means full screen, and any other value, including a missing key, forces
        // non-full screen. The opposite flag is cleared first so both flags are never set
        // together.
        if (retrieveIntFromSharedPrefrence(activity, "Fullscreen") == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }
    //endregion

    //region - file
    static void SaveImage(Bitmap finalBitmap, String url, boolean isFile) {
        // When isFile is true, url is a file path written directly. Otherwise the image goes to a
        // CACHE folder under external storage, named from url.hashCode(), for example a hash of
        // -12345 gives file "-12345". Two URLs with the same hash share one file.
        FileOutputStream out = null;
        if (isFile) {
            try {
                out = new FileOutputStream(url);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root + "/CACHE");
            myDir.mkdirs();
            String fname = "" + url.hashCode();
            File file = new File(myDir, fname);
            // An existing file with that name is deleted before the new one is written.
            if (file.exists()) file.delete();
            try {
                out = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        try {
            Log.d(TAG, "SaveImage : finalBitmap : " + finalBitmap);
            // Always compresses as JPEG at quality 90, whatever the source format. Any failure
            // here is caught and logged.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The constructor picks the mode. With Elements, the image at each element's src is saved into
     * the CACHE folder. With a String URL, one image is fetched from httpUrl and saved to the path
     * given as the first argument to execute. Each constructor sets only one of the two fields.
     */
    public static class DownloadFilesTask extends AsyncTask<String, Integer, Long> {

        Elements elements;
        String httpUrl;

        public DownloadFilesTask(Elements elem) {
            elements = elem;
        }

        public DownloadFilesTask(String url) {
            this.httpUrl = url;
        }

        /**
         * Runs on a background thread. urls[0] is read only in single-URL mode, as the destination
         * path, and Elements mode ignores the arguments.
         */
        protected Long doInBackground(String... urls) {
            Log.d(TAG, "elements : " + elements);
            if (elements != null) {
                Log.d(TAG, "urls length : " + elements.size());
                for (Element element : elements) {
                    // Each element has its own try, so one failed download does not stop the rest.
                    try {
                        Log.d(TAG, "doInBackground : " + element.attr("src"));
                        URL url = new URL(element.attr("src"));
                        InputStream in = url.openConnection().getInputStream();
                        Bitmap image = BitmapFactory.decodeStream(in);
                        in.close();
                        // decodeStream returns null for data it cannot decode, and those entries
                        // are skipped.
                        if (image != null)
                            Util.SaveImage(image, url.toString(), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    Log.d(TAG, "Article url : " + httpUrl);
                    Log.d(TAG, "Article urls[0] : " + urls[0]);
                    URL url = new URL(httpUrl);
                    Log.d(TAG, "Article URL : " + url);
                    Log.d(TAG, "Article open connection : " + url.openConnection());
                    InputStream in = url.openConnection().getInputStream();
                    Log.d(TAG, "Article input stream : " + in);
                    Bitmap image = BitmapFactory.decodeStream(in);
                    in.close();
                    Log.d(TAG, "Article image bmp : " + image);
                    if (image != null) Util.SaveImage(image, urls[0], true);
                    // Reached only if nothing above threw, and onProgressUpdate then logs on the
                    // UI thread.
                    publishProgress(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The result is always 0, and onPostExecute only logs it.
            return 0l;
        }

        protected void onProgressUpdate(Integer... progress) {
            Log.d(TAG, "Progress : " + progress[0]);
        }

        protected void onPostExecute(Long result) {
            Log.d(TAG, "onPostExecute");
        }
    }
    //endregion
}
