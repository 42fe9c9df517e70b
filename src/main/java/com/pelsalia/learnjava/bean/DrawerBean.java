package com.pelsalia.learnjava.bean;

import android.graphics.drawable.Drawable;

/**
 * One row of a drawer list: its name and, optionally, its icon.
 */
public class DrawerBean {
    private String drawerName;
    private Drawable drawerIcon;

    public String getDrawerName() {
        return drawerName;
    }

    public void setDrawerName(String drawerName) {
        this.drawerName = drawerName;
    }

    public Drawable getDrawerIcon() {
        return drawerIcon;
    }

    public void setDrawerIcon(Drawable drawerIcon) {
        this.drawerIcon = drawerIcon;
    }
}
