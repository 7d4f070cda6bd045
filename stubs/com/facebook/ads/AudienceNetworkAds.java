// Stand-in for the Facebook Audience Network SDK (not served here): no ad network answers on this machine.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    /** Nothing to start: there is no ad network to reach. */
    public static void initialize(Context context) {
    }
}
