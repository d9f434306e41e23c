package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK's start-up call (an ad service, not rebuilt here: the
 * real SDK needs an AdMob application id and Google's ad servers): records that ads were started.
 */
public class MobileAds {

    public static Context context;

    public static void initialize(Context context) {
        MobileAds.context = context;
    }
}
