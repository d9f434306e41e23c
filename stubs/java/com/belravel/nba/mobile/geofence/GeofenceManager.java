package com.belravel.nba.mobile.geofence;

import android.content.Context;

/**
 * Stand-in for the maker's geofence (venue arrival) module: keeps the context and whether it is
 * enabled.
 */
public class GeofenceManager {

    public static Context context;
    public static boolean enabled;

    public static void init(Context context, boolean enabled) {
        GeofenceManager.context = context;
        GeofenceManager.enabled = enabled;
    }
}
