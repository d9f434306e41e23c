package com.belravel.nba.mobile.util;

import java.util.Locale;

/**
 * URLs of team logos: {@code <config_logo_base_url><background>/<TRICODE>.png}, e.g. ".../dark/GB.png"
 * for a logo drawn to sit on a dark background.
 */
public class LogoFactory
{
    public enum BackgroundType {
        DARK
    }

    /** Set from the config when it loads. */
    public static String BASE_URL = "";

    public static String logoUrl(String triCode, BackgroundType backgroundType)
    {
        return BASE_URL + backgroundType.name().toLowerCase(Locale.ROOT) + "/" + triCode + ".png";
    }
}
