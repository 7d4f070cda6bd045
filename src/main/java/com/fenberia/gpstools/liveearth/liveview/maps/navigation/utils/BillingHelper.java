package com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils;

import android.content.Context;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.bitapps19.gpslocationtracker.R;

/**
 * Answers whether ads are shown: always, unless the "remove_ads" product is purchased. The
 * purchase is read from the billing library's own record of owned products, which MainActivity's
 * BillingProcessor keeps up to date.
 */
public class BillingHelper {
    private BillingProcessor billingProcessor;

    public BillingHelper(Context context) {
        billingProcessor = BillingProcessor.newBillingProcessor(context, context.getString(R.string.billing_key), null);
    }

    public boolean shouldGiveAds() {
        return !billingProcessor.isPurchased("remove_ads");
    }
}
