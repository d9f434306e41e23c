package com.belravel.integrations.ticketmaster;

import android.content.Context;

/**
 * Stand-in for the maker's Ticketmaster Ignite (account) integration: keeps the context it is
 * started with.
 */
public class IgniteIntegration {

    public static Context context;

    public static void initIgniteIntegration(Context context) {
        IgniteIntegration.context = context;
    }
}
