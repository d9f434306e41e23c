package com.belravel.common.android.thirdparty;

/**
 * Stand-in for the maker's third-party integration manager module: records that it was started.
 */
public class YinzThirdPartyIntegrationManager {

    public static boolean initialized;

    public static void init() {
        initialized = true;
    }
}
