/*
 * Keeps Adobe state in static fields. init registers the application with MobileCore and stores
 * the Experience Cloud id once the SDK's callback delivers it. The heartbeat methods track the
 * current video's title, playhead and channel and log each video event through DLog. A load resets
 * the playhead, updates overwrite it, and an unload clears the title.
 */
package com.belravel.common.android.analytics;

import android.app.Application;

import com.adobe.marketing.mobile.AdobeCallback;
import com.adobe.marketing.mobile.Identity;
import com.adobe.marketing.mobile.MobileCore;
import com.belravel.common.android.util.DLog;

/**
 * Adobe analytics: the Experience Cloud id (MCID) and the video heartbeat of the playing item.
 */
public class AdobeManager
{
    private static final String TAG = "AdobeManager";

    /**
     * volatile, so a value written by the SDK callback is seen by any reading thread; it stays
     * null until the callback has run.
     */
    private static volatile String sMcid;
    private static String sChannel;
    private static String sVideoTitle;
    private static int sPlayhead;

    /** Starts the Adobe SDK and asks it for the MCID. */
    public static void init(Application application)
    {
        MobileCore.setApplication(application);
        Identity.getExperienceCloudId(new AdobeCallback<String>() {
            @Override
            public void call(String mcid) {
                sMcid = mcid;
            }
        });
    }

    /** The MCID, or null while the SDK has not issued one. */
    public static String retrieveMCID()
    {
        return sMcid;
    }

    public static void setHeartbeatChannel(String channel)
    {
        // The channel is kept across videos and appears in the log of every later load until it is
        // set again.
        sChannel = channel;
    }

    public static void trackHeartbeatVideoLoad(String major, String title, String adobeAnalyticsId, double lengthSeconds, String publisher)
    {
        sVideoTitle = title;
        // The playhead restarts at zero for each newly loaded video, so a seek logged before any
        // update reports 0.
        sPlayhead = 0;
        DLog.v(TAG, "Video load " + major + " " + title + " (" + adobeAnalyticsId + ", " + lengthSeconds + "s, " + publisher + ", " + sChannel + ")");
    }

    public static void updateHeartbeatPlaybackTime(int position)
    {
        sPlayhead = position;
    }

    public static void trackHeartbeatVideoSeekEnd()
    {
        DLog.v(TAG, "Video seek end " + sVideoTitle + " at " + sPlayhead);
    }

    public static void trackHeartbeatVideoComplete()
    {
        DLog.v(TAG, "Video complete " + sVideoTitle);
    }

    public static void trackHeartbeatVideoUnload()
    {
        // With no loaded video, or after an earlier unload, nothing is logged; a second unload in
        // a row is silent.
        if (sVideoTitle != null) {
            DLog.v(TAG, "Video unload " + sVideoTitle + " at " + sPlayhead);
        }
        sVideoTitle = null;
    }
}
