/*
 * Holds one current AnalyticsSession at a time. Every register or page-view call builds an
 * AnalyticsAction and passes it to record, which adds it to that session and logs it. With no
 * session, the action is dropped. startSession must run before anything is recorded, and before
 * getAnalyticsId if the id is to be kept in preferences.
 */
package com.belravel.common.android.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.belravel.common.android.util.DLog;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The app's analytics: one session at a time, into which screen views, page views, events and
 * actions are recorded (and logged). Without a session, records are dropped.
 */
public class AnalyticsManager
{
    private static final String TAG = "AnalyticsManager";
    private static final String PREFS = "yc analytics";
    private static final String KEY_ANALYTICS_ID = "analytics id";

    /**
     * Each startSession replaces this; actions already added stay in the old session object.
     */
    public static AnalyticsSession currentSession;

    private static Context sContext;
    private static String sAnalyticsId;
    /**
     * Start actions of page views not yet ended, keyed by the random key that startPageView
     * returns.
     */
    private static final Map<String, AnalyticsAction> sOpenPageViews = new HashMap<>();

    public static boolean hasCurrentSession()
    {
        return currentSession != null;
    }

    public static void startSession(Context context)
    {
        // The application context is kept so preferences stay reachable without holding an
        // activity.
        sContext = context.getApplicationContext();
        // This must follow the context assignment; otherwise getAnalyticsId finds no preferences.
        currentSession = new AnalyticsSession(getAnalyticsId());
        DLog.v(TAG, "Session " + currentSession.id + " started");
    }

    /** The install's analytics id, kept in preferences once a session has given a context. */
    public static synchronized String getAnalyticsId()
    {
        // The id is computed once and cached. If no session has supplied a context yet, the fresh
        // UUID is only held in memory, and later calls return it without storing it.
        if (sAnalyticsId == null) {
            SharedPreferences prefs = sContext == null ? null : sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            sAnalyticsId = prefs == null ? null : prefs.getString(KEY_ANALYTICS_ID, null);
            if (sAnalyticsId == null) {
                sAnalyticsId = UUID.randomUUID().toString();
                if (prefs != null) {
                    prefs.edit().putString(KEY_ANALYTICS_ID, sAnalyticsId).apply();
                }
            }
        }
        return sAnalyticsId;
    }

    public static void registerScreenView(String major, String minor, String gan, Map<String, String> extras)
    {
        record(new AnalyticsAction(AnalyticsAction.ActionType.SCREEN_VIEW, major, minor, gan, extras));
    }

    /** Starts a page view and returns the key that ends it. */
    public static String startPageView(String major, String minor, String gan, Map<String, String> extras)
    {
        // A random key per call, so two page views on the same screen never collide.
        String key = UUID.randomUUID().toString();
        AnalyticsAction start = new AnalyticsAction(AnalyticsAction.ActionType.PAGE_VIEW_START, major, minor, gan, extras);
        // The map is guarded by its own lock because start and end can come from different
        // threads.
        synchronized (sOpenPageViews) {
            sOpenPageViews.put(key, start);
        }
        record(start);
        return key;
    }

    public static void endPageView(String key)
    {
        AnalyticsAction start;
        synchronized (sOpenPageViews) {
            start = sOpenPageViews.remove(key);
        }
        if (start != null) {
            // Whole seconds, truncated. For example, a page view started at 10000 ms and ended at
            // 12999 ms gives 2999 / 1000 = 2. An unknown or already-ended key records nothing.
            long seconds = (System.currentTimeMillis() - start.timestamp) / 1000;
            record(new AnalyticsAction(AnalyticsAction.ActionType.PAGE_VIEW_END, start.major, start.minor, String.valueOf(seconds), null));
        }
    }

    public static void registerEvent(String major, String minor, String event)
    {
        record(new AnalyticsAction(AnalyticsAction.ActionType.EVENT, major, minor, event, null));
    }

    public static void registerParallaxAdImpression(String major, String articleId, String json, Map<String, String> extras)
    {
        record(new AnalyticsAction(AnalyticsAction.ActionType.AD_IMPRESSION, major, articleId, json, extras));
    }

    public static void registerParallaxAdClick(String major, String articleId, String json, Map<String, String> extras)
    {
        record(new AnalyticsAction(AnalyticsAction.ActionType.AD_CLICK, major, articleId, json, extras));
    }

    public static void registerAction(AnalyticsAction action)
    {
        record(action);
    }

    private static void record(AnalyticsAction action)
    {
        // currentSession is read once into a local, so a concurrent startSession cannot split the
        // null check from the add.
        AnalyticsSession session = currentSession;
        if (session == null) {
            DLog.v(TAG, "No session, dropped " + action);
            return;
        }
        session.add(action);
        DLog.v(TAG, action.toString());
    }
}
