package com.belravel.common.android.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * An analytics session: its id, the install's analytics id and the actions recorded in it.
 */
public class AnalyticsSession
{
    public final String id = UUID.randomUUID().toString();
    public final String analyticsId;
    public final long startTime = System.currentTimeMillis();
    private final List<AnalyticsAction> mActions = new ArrayList<>();

    AnalyticsSession(String analyticsId)
    {
        this.analyticsId = analyticsId;
    }

    /** A new action of this session, recorded once it is passed to AnalyticsManager.registerAction. */
    public AnalyticsAction getEvent(AnalyticsAction.ActionType type, String major, String minor, String value, Map<String, String> extras)
    {
        return new AnalyticsAction(type, major, minor, value, extras);
    }

    synchronized void add(AnalyticsAction action)
    {
        mActions.add(action);
    }

    public synchronized List<AnalyticsAction> getActions()
    {
        return new ArrayList<>(mActions);
    }
}
