package com.belravel.common.android.analytics;

import java.util.Map;

/**
 * One analytics record of a session: what happened (type), on which screen (major/minor) and its
 * value (event name, page-view key, ad data ...).
 */
public class AnalyticsAction
{
    public enum ActionType {
        SCREEN_VIEW, PAGE_VIEW_START, PAGE_VIEW_END, EVENT, AD_IMPRESSION, AD_CLICK,
        AD_PREROLL_ABORT, VOD_BEGIN, VOD_25, VOD_50, VOD_75, VOD_100
    }

    public final ActionType type;
    public final String major;
    public final String minor;
    public final String value;
    public final Map<String, String> extras;
    public final long timestamp = System.currentTimeMillis();

    public AnalyticsAction(ActionType type, String major, String minor, String value, Map<String, String> extras)
    {
        this.type = type;
        this.major = major;
        this.minor = minor;
        this.value = value;
        this.extras = extras;
    }

    @Override
    public String toString()
    {
        return type + " " + major + "/" + minor + (value == null ? "" : " " + value);
    }
}
