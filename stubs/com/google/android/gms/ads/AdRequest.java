/*
 * Stand-in for AdMob (an ad network, not here): a request for an ad.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public class AdRequest {

    /**
     * What every load reports: no ad network answers here.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }

    /**
     * Reports the failure later on the main looper, to the listener that the ad holds by then
     * (the app sets it after calling loadAd).
     */
    static void failLater(final Supplier<AdListener> adListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener.get() != null) {
                    adListener.get().onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
