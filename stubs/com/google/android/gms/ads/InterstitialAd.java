/*
 * Stand-in for AdMob (an ad network, not here): a full-screen ad that never loads. loadAd
 * reports the failure later on the main looper, so a listener set after the call hears it.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdRequest.failLater(() -> adListener);
    }

    /**
     * There is never a loaded ad to show.
     */
    public void show() {
    }
}
