package com.pelsalia.learnjava.bean;

import com.pelsalia.learnjava.utils.Converter;

/**
 * A related app from related_apps_json: its name and its store link.
 */
public class AppBean extends Converter {
    private String appName;
    private String appUrl;

    public String getAppName() {
        return appName;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
