package com.pelsalia.learnjava.utils;

import com.google.firebase.database.FirebaseDatabase;
import com.pelsalia.learnjava.bean.DisplayPage;

import java.util.ArrayList;

/**
 * App-wide values shared between the screens, and the keys under which the app stores its
 * preferences.
 */
public class StaticValues {

    /**
     * Built once by Util.getDatabase.
     */
    public static FirebaseDatabase firebaseDatabase;

    /**
     * Also the name of the preferences file that holds the favourites.
     */
    public static final String favouriteKey = "FAVOURITES";
    public static final String mainKey = "MAIN_DATA";
    public static final String oldMainKey = "MAIN";
    public static final String previousSessionArticleKey = "PREVIOUS_SESSION_ARTICLE";
    public static final String AdsStopperKey = "ADS_STOPPER";
    public static final String SyncedDate = "SYNCED_DATE";
    public static final String firstStartKey = "FIRST_START";
    public static final String rateUsKey = "RATE_US";
    public static final String notificationEnabledKey = "NOTIFICATION_ENABLED";

    public static ArrayList<DisplayPage> favouriteDisplayPages = new ArrayList<>();
    public static String previousSessionArticleJson;
    public static boolean isPreviousSessionLayoutVisible = true;
    public static boolean FIRST_TAB_FRAGMENT = true;
    public static boolean isLicense = false;

    /**
     * AUTOLOAD tells Util.loadGroupById how to replay the domain, group and article positions.
     */
    public static int AUTOLOAD = 0;
    public static int domainPosition = 0;
    public static int groupPosition = 0;
    public static int articlePosition = 0;

    public enum ACTIONS {NORMAL_LOADING, URL_LOADING}

    public static ACTIONS ACTION = ACTIONS.NORMAL_LOADING;
}
