/*
 * Runs the launch screen: it counts app launches, requests an interstitial ad, publishes default
 * settings, then loads the lesson pages. Pages come from a JSON cache in shared preferences, or
 * from a Firebase Realtime Database node after anonymous sign-in when the cache is missing or
 * stale and the device is online. Downloaded pages get their titles entity-decoded and are wrapped
 * in an HTML template read from assets. They are then sorted by order number, published through
 * DataHolder and written back to the cache with today's date. MainActivity is opened through
 * loadIntent from the ad's close callback, the splash timer or the download callback, and the
 * adLoad and appLoad flags coordinate the ad listener with the timer.
 */
package com.pelsalia.learnjava.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.appinvite.FirebaseAppInvite;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsalia.learnjava.R;
import com.pelsalia.learnjava.bean.DisplayPage;
import com.pelsalia.learnjava.bean.SettingsBean;
import com.pelsalia.learnjava.utils.DataHolder;
import com.pelsalia.learnjava.utils.StaticValues;
import com.pelsalia.learnjava.utils.Util;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class SplashActivity extends AppCompatActivity {

    /**
     * HTML template from assets that loadData fills at its #TITLE# and #CONTENT# markers, so
     * loadWebHolder must have run before any snapshot arrives; it holds "NO" when the asset cannot
     * be read.
     */
    public String webHolder;
    /**
     * Working page list, filled either from the cache or from the database snapshot, and the list
     * that setSharedPreferencesData serializes.
     */
    public ArrayList<DisplayPage> displayPages =new ArrayList<>();
    /**
     * Milliseconds before timeHandler decides whether to open MainActivity; only the cache path
     * uses it.
     */
    int SPLASH_TIME_OUT = 4000;
    Intent intent;
    ProgressDialog progressDialog;
    String TAG = "SplashActivity";
    boolean login = false;
    Handler handler;
    Thread thread;
    String jsonData = "";
    private FirebaseAuth firebaseAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;
    DatabaseReference mainReference;
    private InterstitialAd interstitialAd;
    /**
     * Becomes true once an interstitial has loaded; timeHandler then leaves navigation to
     * onAdClosed when the ad is due to show.
     */
    private boolean adLoad = false;
    /**
     * Becomes true once the timer or the download has started navigation, so an ad that loads
     * afterwards is not shown.
     */
    private boolean appLoad = false;
    private Bundle bundle = new Bundle();
    /**
     * Stays null when the launching intent has no usable INTENTURI extra; otherwise loadIntent
     * forwards it to MainActivity.
     */
    Uri intentUri;
    /**
     * Static so readFileContent can reach it; loadWebHolder sets it and must run before any asset
     * read.
     */
    static AssetManager assetManager;
    SettingsBean settingsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Session state is reset on every launch: the previous-session panel is shown again,
        // favourites start empty and the last article JSON is reloaded from preferences.
        StaticValues.isPreviousSessionLayoutVisible = true;
        StaticValues.favouriteDisplayPages = new ArrayList<>();
        StaticValues.previousSessionArticleJson= Util.retrieveStringFromSharedPref(this,StaticValues.previousSessionArticleKey);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad));
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.test_device_1))
                .addTestDevice(getResources().getString(R.string.test_device_2)).build();

        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adLoad = true;
                // The ad shows only once the launch counter exceeds the configured count and
                // navigation has not begun. For example, with a configured value of 3, a stored
                // count of 4 or more shows it; the counter is incremented in onCreate before this
                // callback can run, so it includes the current launch.
                if (Util.retrieveIntFromSharedPrefrence(getApplicationContext(), StaticValues.AdsStopperKey) > getResources().getInteger(R.integer.interstitial_ad_end_count)) {
                    if (!appLoad) {
                        interstitialAd.show();
                    }
                } else {
                    Log.d(TAG, "onAdLoaded : interstitial ad is hidden");
                }
                Log.i("Ads", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adLoad = false;
                // Code to be executed when an ad request fails.
                Log.i("Ads", "onAdFailedToLoad");

            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
                Log.i("Ads", "onAdOpened");

            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                Log.i("Ads", "onAdLeftApplication");

            }

            @Override
            public void onAdClosed() {
                // Closing the ad is the way forward when timeHandler deferred to it, because the
                // timer does not navigate while a shown ad is due.
                loadMainActivity();
                Log.i("Ads", "onAdClosed");

            }
        });

        // Runs before loadApp so the template is ready for loadData.
        loadWebHolder();

        int count = Util.retrieveIntFromSharedPrefrence(this, StaticValues.AdsStopperKey);

        // Launch counter, bumped on every onCreate; it decides whether interstitials may appear.
        Util.storeIntIntoSharedPrefrence(this, StaticValues.AdsStopperKey, count + 1);
        Log.d(TAG, "LoADINg app for : " + Util.retrieveIntFromSharedPrefrence(this, StaticValues.AdsStopperKey) + " th time");

        try {
            // A missing extras bundle, a missing key or a null string all throw here and are
            // caught, leaving intentUri null.
            intentUri = Uri.parse(getIntent().getExtras().getString("INTENTURI"));
        } catch (Exception intentException) {
            Log.e(TAG, "INTENT URI Exception : " + intentException.toString());
        }

        // Default settings are rebuilt on each launch and published before any content loads.
        settingsBean=new SettingsBean(false,true,true,
                true,false, getResources().getString(R.string.tab_1_header),"PROGRESS","TODAY","FAVOURITE",R.drawable.ic_main_grid,false,"ANON");
        DataHolder.get().setLargeData(DataHolder.SETTINGS,settingsBean);
        Log.d(TAG,"is online : "+Util.isOnline(this));
        loadApp();
        // The dynamic-link lookup only logs what it finds and does not change navigation.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // A launch without a dynamic link yields null data and stops here.
                        if (pendingDynamicLinkData == null) {
                            Log.d(TAG, "getInvitation: no data");
                            return;
                        }

                        // Get deep link from result (may be null if no link is found)
                        Uri deepLink = pendingDynamicLinkData.getLink();


                        // Extract invite
                        FirebaseAppInvite invite = FirebaseAppInvite.getInvitation(pendingDynamicLinkData);
                        if (invite != null) {
                            String invitationId = invite.getInvitationId();
                        }

                        Log.d(TAG, "deepLink:" + deepLink);
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.w(TAG, "getDynamicLink:onFailure", e);
                    }
                })
        ;
       Util.setFullScreen(this);
    }

    /**
     * Drops data stored under the older preferences key first, so only mainKey is ever read.
     */
    void loadApp(){
        Log.d(TAG,"loadApp");
        if(Util.isSharedPreferenceKeyExists(this,StaticValues.oldMainKey)){
            Util.removeSharedPrference(this,StaticValues.oldMainKey);
        }
        // The cache is used when it exists and is either no older than the configured number of
        // days or the device is offline; otherwise content is downloaded. For example, with a
        // limit of 7, a cache 10 days old is still used offline but replaced when online.
        if (isSharedPreferencesData()&&(getSyncDateDifference()<=getResources().getInteger(R.integer.sync_date_difference)||!Util.isOnline(this))) {
            Log.d(TAG,"Loading app from shared pref");
            getSharedPreferencesData();
            timeHandler();
        } else {
            processFireBaseLogin();
        }
    }

    /**
     * Signs in anonymously; success starts the download, and failure shows a retry dialog and a
     * toast, plus an error message about Play Services when the device reports being online.
     */
    public void processFireBaseLogin() {
        Log.d(TAG,"processFireBaseLogin");
        firebaseAuth = FirebaseAuth.getInstance();
        Log.d(TAG,"firebaseAuth : "+firebaseAuth);
        Task<AuthResult> signInTask=firebaseAuth.signInAnonymously();
        signInTask.addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    // Sign in success, load the content from the database
                    loadFireBaseData();

                    login = true;
                } else {
                    // If sign in fails, display a message to the user.
                    Log.w(TAG, "signInAnonymously:failure", task.getException());
                    Util.showRetryInternetConnectionDialog(SplashActivity.this);
                    Toast.makeText(SplashActivity.this, "Some error occurred while syncing. Please make sure that you are online ",Toast.LENGTH_SHORT).show();
                }
            }
        });
        signInTask.addOnSuccessListener(this, new OnSuccessListener<AuthResult>() {
            @Override
            public void onSuccess(AuthResult authResult) {

            }
        });
        signInTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.w(TAG, "signInAnonymously:failure"+e.toString());
                if( Util.isOnline(SplashActivity.this)){
                    Util.displayErrorMessage(SplashActivity.this,"Sorry for your inconvenience. Kindly check if your Play Services is updated");
                }

            }
        });
        signInTask.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.w(TAG, "signInAnonymously:failure"+e.toString());
                if( Util.isOnline(SplashActivity.this)){
                    Util.displayErrorMessage(SplashActivity.this,"Sorry for your inconvenience. Kindly check if your Play Services is updated");
                }
            }
        });
    }
    /**
     * Returns whole days since the stored sync date, dividing the millisecond gap by 86,400,000.
     * The stored date has no time, so it parses as midnight: a sync made any time yesterday reads
     * as 1 today. A missing or unparsable date returns 0, which loadApp treats as fresh.
     */
    public int getSyncDateDifference(){
        String syncedDate=Util.retrieveStringFromSharedPref(this,StaticValues.SyncedDate);
        String dateFormat= "dd-MM-yyyy";
        SimpleDateFormat sdf=new SimpleDateFormat(dateFormat, Locale.ENGLISH);
        try{
            Log.d(TAG,"lastSynced : "+syncedDate);
            Date lastSyncedDate=sdf.parse(syncedDate);
            Date currentDate=new Date();
            long diff = currentDate.getTime() - lastSyncedDate.getTime();
            int diffInDays=(int) (diff/(1000*60*60*24));
            Log.d(TAG,"diffInDays : "+diffInDays);
            return diffInDays;
        } catch (Exception ex){
            return 0;
        }


    }
    public void loadFireBaseData() {
        Log.d(TAG,"loadFireBaseData");
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Downloading Content");
        progressDialog.setCancelable(false);
        Log.d(TAG,"loadFireBaseData : firststart : "+ Util.retrieveBooleanInSharedPref(getApplicationContext(), StaticValues.firstStartKey,true));
        // The first-start flag defaults to true, so a fresh install gets the stronger warning.
        if(Util.retrieveBooleanInSharedPref(getApplicationContext(), StaticValues.firstStartKey,true)){
            progressDialog.setMessage("Please make sure that your device is online when app is loaded for the first time. Do not Interrupt!");
        }else{
            progressDialog.setMessage("Syncing data with server. Do not Interrupt!");
        }
        // Cleared before the download completes, so an interrupted first download shows the sync
        // message on the next launch.
        Util.storeBooleanInSharedPref(getApplicationContext(), StaticValues.firstStartKey,false);
        progressDialog.show();

        // Node path built from three string resources.
        mainReference = Util.getDatabase().getReference().child(getResources().getString(R.string.child_1)).child(getResources().getString(R.string.child_2)).child(getResources().getString(R.string.child_3));
        Log.d(TAG, "mainReference : " + mainReference.getKey());
        // The node is read once: a later change under it must not write the cache or open
        // MainActivity again after the splash has finished.
        mainReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.w("JSONx", "Data :" + dataSnapshot.toString());
                // loadData must run before the cache write, because setSharedPreferencesData
                // serializes displayPages as loadData left it.
                loadData(dataSnapshot);
                setSharedPreferencesData();
                progressDialog.dismiss();
                // As on the timer's path, an ad that finishes loading later is not shown.
                appLoad = true;
                loadMainActivity();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a read error the dialog closes but nothing navigates, so the user stays on
                // the splash screen.
                Log.e(TAG, "onCancelled : database error : " + databaseError);
                Toast.makeText(SplashActivity.this, "Error occurred while logging in. Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();

            }
        });
        Log.d(TAG,"Auto sync enabled");
        
    }


    /**
     * Only checks that a cached string exists; an empty or unparsable value still counts as
     * present.
     */
    public boolean isSharedPreferencesData() {
        return Util.retrieveStringFromSharedPref(this,StaticValues.mainKey)!=null;
    }

    /**
     * Rebuilds displayPages from the cached JSON using a List<DisplayPage> type token, sorts by
     * order number ascending and publishes it. Cached pages already hold decoded titles and
     * template-wrapped content, so no conversion is repeated here.
     */
    public void getSharedPreferencesData() {
        Gson gson=new Gson();
        Type listType = new TypeToken<List<DisplayPage>>() {}.getType();
        List list= gson.fromJson(Util.retrieveStringFromSharedPref(this,StaticValues.mainKey),listType);
       displayPages.clear();
       // Gson returns null for a null string, which leaves the list empty.
       if(list!=null) {
           displayPages.addAll(list);
       }
        Log.d(TAG,"getSharedPreferencesData size : "+displayPages.size());
        Collections.sort(displayPages, new Comparator<DisplayPage>() {
            @Override
            public int compare(DisplayPage displayPage, DisplayPage t1) {
                // Integer.compare avoids the overflow a subtraction could hit with extreme order
                // numbers.
                return Integer.compare(displayPage.getOrderNo(),t1.getOrderNo());
            }
        });
        DataHolder.get().setLargeData(DataHolder.DISPLAY_PAGES,displayPages);
    }
    /**
     * Stores the sync date and the page list JSON; on the next launch loadApp compares that date
     * with today.
     */
    public void setSharedPreferencesData() {
        String displayPageJson=new Gson().toJson(displayPages);
        // This must stay the same pattern and locale that getSyncDateDifference parses, or every
        // cache read falls back to 0 days.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        String formattedDate = df.format(new Date());
        Util.storeStringInSharedPref(this,StaticValues.SyncedDate,formattedDate);
        Util.storeStringInSharedPref(this,StaticValues.mainKey,displayPageJson);

    }

    public void loadMainActivity(){
        loadIntent(new Intent(this,MainActivity.class));
    }
    /**
     * Failures here are only printed; readFileContent itself returns "NO" instead of throwing.
     */
    void loadWebHolder() {
        assetManager = getAssets();
        String[] list = new String[0];
        try {
            list = assetManager.list("Files");

            for (int i = 0; i < list.length; i++) {
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            webHolder = readFileContent("AMS/datapage.html");
        } catch (IOException e) {
            e.printStackTrace();

        }
    }
    /**
     * Replaces displayPages with one DisplayPage per child that maps to a non-null object. Only
     * pages with both a title and content get the decoded title and template wrapping; others are
     * added unchanged. The list is then sorted by order number and published; a null snapshot
     * keeps the current list but still sorts and publishes it.
     */
    public void loadData(DataSnapshot dataSnapshot) {
        if (dataSnapshot != null) {
            displayPages.clear();
            for (DataSnapshot data : dataSnapshot.getChildren()) {

                if (data.getValue() != null) {
                    DisplayPage displayPage = data.getValue(DisplayPage.class);
                    if (displayPage != null) {

                        if (displayPage.getTitle() != null && displayPage.getPageContent() != null) {
                            // This decodes a few entities, with &amp; becoming the word "and". For
                            // example, "Lists &amp; Maps" becomes "Lists and Maps". &amp; is
                            // handled first, so "&amp;lt;" ends up as "andlt;".
                            String title = displayPage.getTitle().replaceAll("&nbsp;", " ").replaceAll("&amp;", "and");
                            title = title.replaceAll("&#39;", "'").replaceAll("<code>", "").replaceAll("</code>", "");
                            title = title.replaceAll("&quot;", "\"").replaceAll("&lt;", "<").replaceAll("&gt;", ">");
                            Log.d(TAG, "After replacement : title : " + title);
                            // String.replace treats title and content literally, so characters
                            // such as "$" or "\" survive, and every occurrence of each marker is
                            // substituted.
                            displayPage.setPageContent(webHolder.replace("#TITLE#", title).replace("#CONTENT#", displayPage.getPageContent()));
                            displayPage.setTitle(title);
                        }
                        displayPages.add(displayPage);

                        Log.d(TAG, "Progress : Loading " + displayPages.size() + " of " + dataSnapshot.getChildrenCount() + " values");
                    }
                }
            }
        }
        Collections.sort(displayPages, new Comparator<DisplayPage>() {
            @Override
            public int compare(DisplayPage displayPage, DisplayPage t1) {
                return Integer.compare(displayPage.getOrderNo(),t1.getOrderNo());
            }
        });
        Log.d(TAG, "loadData : displayPages size : " + displayPages.size());
        if(displayPages!=null) {
            DataHolder.get().setLargeData(DataHolder.DISPLAY_PAGES, displayPages);
        }
    }
    /**
     * After SPLASH_TIME_OUT, opens MainActivity unless a loaded ad is due, in which case
     * onAdClosed navigates. For example, with a configured value of 3, a stored count of 5 and the
     * ad loaded, the timer does nothing. If the ad has not loaded yet, appLoad is set so a later
     * ad stays hidden.
     */
    public void timeHandler() {
        new Handler().postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer. This will be useful when you
             * want to show case your app logo / company
             */

            @Override
            public void run() {
                Log.d(TAG, "signInAnonymously:success");
                if (adLoad) {
                    if (Util.retrieveIntFromSharedPrefrence(getApplicationContext(), StaticValues.AdsStopperKey) > getResources().getInteger(R.integer.interstitial_ad_end_count)) {
                    } else {
                        appLoad = true;
                        loadMainActivity();
                    }

                } else {
                    // close this activity
                    appLoad = true;
                    loadMainActivity();
                }

            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * Reads the asset into a buffer sized by available() and decodes it with the platform default
     * charset; any IOException is caught and yields "NO".
     */
    public String readFileContent(String file) throws IOException {


        try {


            InputStream is = assetManager.open(file);

            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            // Convert the buffer into a string.
            return new String(buffer);


        } catch (IOException e) {
            e.printStackTrace();

            return "NO";
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }
    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity instance in the task, and finish()
     * removes the splash so Back does not return to it.
     */
    public void loadIntent(Intent intent){
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if(intentUri!=null){
            Log.d(TAG,"intentUri not null");
            intent.putExtra("INTENTURI",intentUri.toString());
        }
        startActivity(intent);
        finish();
    }
    /**
     * Shows a horizontal progress dialog sized to the page count, parses each page's HTML with
     * Jsoup, and starts a Util.DownloadFilesTask for each page with at least one img tag.
     */
    void getAllImages(){
        Log.d(TAG,"getAllImages : json : "+displayPages.size());

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading..");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(displayPages.size());
        progressDialog.show();
        for (DisplayPage page:displayPages) {
            if(page.getPageContent()!=null){
                Document doc = Jsoup.parse(page.getPageContent());
                Elements images=doc.getElementsByTag("img");
                Log.d(TAG,"getAllImages : size : "+images.size());
                if(images.size()>0){
                    new Util.DownloadFilesTask(images).execute();
                }

            }

        }
    }
    /**
     * Background form of loadData's loop: it converts each child the same way and appends it to
     * the outer displayPages. After each page it sends the running count to the handler under
     * COUNT; it does not clear, sort or publish the list.
     */
    public class MyRunnable implements Runnable {
        private Handler handler;
        DataSnapshot dataSnapshot;
        public MyRunnable(Handler handler, DataSnapshot dataSnapshot) {
            this.handler=handler;
            this.dataSnapshot=dataSnapshot;


        }

        @Override
        public void run() {
            for (DataSnapshot data : dataSnapshot.getChildren()) {

                if (data.getValue() != null) {
                    DisplayPage displayPage = data.getValue(DisplayPage.class);
                    if (displayPage != null) {

                        if (displayPage.getTitle() != null && displayPage.getPageContent() != null) {
                            String title = displayPage.getTitle().replaceAll("&nbsp;", " ").replaceAll("&amp;", "and");
                            title = title.replaceAll("&#39;", "'").replaceAll("<code>", "").replaceAll("</code>", "");
                            title = title.replaceAll("&quot;", "\"").replaceAll("&lt;", "<").replaceAll("&gt;", ">");
                            Log.d(TAG, "After replacement : title : " + title);
                            displayPage.setPageContent(webHolder.replace("#TITLE#", title).replace("#CONTENT#", displayPage.getPageContent()));
                            displayPage.setTitle(title);
                        }
                        displayPages.add(displayPage);

                        // Report the number of pages loaded so far to the handler
                        Message msg = Message.obtain();
                        Bundle b = new Bundle();
                        b.putInt("COUNT", displayPages.size());
                        msg.setData(b);
                        handler.sendMessage(msg);

                    }
                }
            }
        }

    }
}
