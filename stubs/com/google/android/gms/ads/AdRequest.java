/*
 * Stand-in for AdMob (an ad network, not here): a request for an ad.
 */
package com.google.android.gms.ads;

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
}
