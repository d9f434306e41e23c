package com.belravel.nba.mobile.ynzconcessions;

import android.content.Context;

/**
 * Stand-in for the maker's in-venue concessions module: keeps the context it is started with.
 */
public class ConcessionsIntegration {

    public static Context context;

    public static void initialize(Context context) {
        ConcessionsIntegration.context = context;
    }
}
