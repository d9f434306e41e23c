package com.belravel.common.android.util.config;

/**
 * Settings of the shared library, filled by the app's config when it loads.
 */
public class BaseConfig
{
    /** Version of the bundled icons and images. */
    public static int RESOURCE_VERSION = 1;

    public static boolean ACCESSIBILITY_MODE_ENABLED = false;

    /** Base URL of the app's config files on the server, ending with '/'. */
    public static String CONFIG_BASE_URL = "";
}
