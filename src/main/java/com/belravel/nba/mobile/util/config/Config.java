/*
 * Holds the app's configuration in static fields. loadStaticConfig sets defaults that need no
 * context. loadContextConfig reads the league, card style, screen class and base URLs from
 * resources, and pushes some of them into other classes' static fields. The league checks compare
 * against the stored league code, so each one returns false until loadContextConfig has run.
 */
package com.belravel.nba.mobile.util.config;

import android.content.Context;
import android.content.res.Resources;

import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobileapp.R;

import java.util.Locale;

/**
 * The app's configuration. The league and the style come from the config resources
 * ({@code config_league}, {@code config_cards_style}); the static part holds the defaults that apply
 * before a context is known.
 */
public class Config extends BaseConfig
{
    private static String sLeague = "";
    private static boolean sCardsStyle;

    public static boolean USE_REDESIGN_FEATURE_PAGES;
    public static boolean USE_HERO_PLAYER;
    public static boolean SHOW_TIMEZONE;
    public static boolean isTabletApp;

    public static void loadStaticConfig()
    {
        SHOW_TIMEZONE = true;
    }

    public static void loadContextConfig(Context context)
    {
        Resources res = context.getResources();
        // Upper-cased with Locale.ROOT so that a resource value such as "nba" matches the
        // comparisons below in any device locale.
        sLeague = res.getString(R.string.config_league).toUpperCase(Locale.ROOT);
        sCardsStyle = res.getBoolean(R.bool.config_cards_style);
        // For example, a smallest width of 411dp is not a tablet, while 800dp is.
        isTabletApp = res.getConfiguration().smallestScreenWidthDp >= 600;
        CONFIG_BASE_URL = res.getString(R.string.config_base_url);
        // LogoFactory builds every logo URL from this value, so logo URLs made before this call
        // start with an empty base.
        LogoFactory.BASE_URL = res.getString(R.string.config_logo_base_url);
        // The package name doubles as the ad app id.
        AdService.PARAM_VALUE_APP_ID = context.getPackageName();
    }

    public static boolean isNFLApp()
    {
        return "NFL".equals(sLeague);
    }

    public static boolean isNBAApp()
    {
        return "NBA".equals(sLeague);
    }

    public static boolean isNBADLeagueApp()
    {
        return "NBADL".equals(sLeague);
    }

    public static boolean isWNBAApp()
    {
        return "WNBA".equals(sLeague);
    }

    public static boolean isNHLApp()
    {
        return "NHL".equals(sLeague);
    }

    public static boolean isNBLApp()
    {
        return "NBL".equals(sLeague);
    }

    public static boolean isNCAAApp()
    {
        return "NCAA".equals(sLeague);
    }

    public static boolean isAHLApp()
    {
        return "AHL".equals(sLeague);
    }

    public static boolean isAFLApp()
    {
        return "AFL".equals(sLeague);
    }

    /** NBA and its development league share the NBA features. */
    public static boolean isNBAFeature()
    {
        return isNBAApp() || isNBADLeagueApp();
    }

    /**
     * False until loadContextConfig reads the resource.
     */
    public static boolean isCardsStyleApp()
    {
        return sCardsStyle;
    }
}
