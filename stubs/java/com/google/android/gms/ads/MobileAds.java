// Stand-in for the ad SDK's MobileAds, which is not served here: no ads are fetched.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * initialize ignores both arguments and sets nothing up, unlike the SDK's initialize.
 */
public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
