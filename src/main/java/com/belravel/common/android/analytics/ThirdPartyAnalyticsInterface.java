package com.belravel.common.android.analytics;

import android.location.Location;

import java.util.ArrayList;

/** Tracking calls that the application hands on to its third-party analytics. */
public interface ThirdPartyAnalyticsInterface
{
    void setLocation(Location location);

    void startTrackingMediaItem(String name, double length, String type, String id);

    void trackEvent(String event);

    void trackEventWithExtras(String event, ArrayList<String> extras);

    void trackMediaEvent(String name, String event, double position);
}
