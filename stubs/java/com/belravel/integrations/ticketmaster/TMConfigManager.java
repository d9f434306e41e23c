package com.belravel.integrations.ticketmaster;

/**
 * Stand-in for the maker's Ticketmaster configuration module: keeps the configuration it is given.
 */
public class TMConfigManager {

    public static String configBaseUrl;
    public static String tmConfig;
    public static int teamColor;
    public static String apiKey;

    public static void init(String configBaseUrl, String tmConfig, int teamColor, String apiKey) {
        TMConfigManager.configBaseUrl = configBaseUrl;
        TMConfigManager.tmConfig = tmConfig;
        TMConfigManager.teamColor = teamColor;
        TMConfigManager.apiKey = apiKey;
    }
}
