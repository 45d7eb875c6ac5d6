// Stand-in for the ad SDK's InterstitialAd, which is not served here: no ad ever loads.
package com.google.android.gms.ads;

/**
 * isLoaded is always false and show does nothing, so no ad is ever displayed.
 */
public class InterstitialAd {

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
