// Stand-in for the Google Mobile Ads SDK (not served here): no ad network answers on this machine.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    /** Nothing to start: there is no ad network to reach. */
    public static void initialize(Context context, String applicationId) {
    }
}
