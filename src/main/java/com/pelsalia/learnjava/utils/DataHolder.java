package com.pelsalia.learnjava.utils;

import java.util.HashMap;

/**
 * Hands objects that are too large for an intent from one screen to the next. What is set stays
 * readable until it is replaced.
 */
public class DataHolder {
    public static final String URL = "URL";
    public static final String SETTINGS = "SETTINGS";
    public static final String DISPLAY_PAGES = "DISPLAY_PAGES";
    public static final String ARTICLE_DISPLAY_PAGES = "ARTICLE_DISPLAY_PAGES";
    public static final String GROUP_DISPLAY_PAGES = "GROUP_DISPLAY_PAGES";

    private static final DataHolder dataHolder = new DataHolder();
    private final HashMap<String, Object> largeData = new HashMap<>();

    public static DataHolder get() {
        return dataHolder;
    }

    public void setLargeData(String key, Object value) {
        largeData.put(key, value);
    }

    public Object getLargeData(String key) {
        return largeData.get(key);
    }
}
