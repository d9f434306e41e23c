package com.belravel.common.android.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.integration.util.URLResolver;

/**
 * Base of the app's Application: loads the config and starts Adobe, then leaves the rest to the
 * app. The app sets {@link #urlResolver} and answers the per-app questions below.
 */
public abstract class BaseApplication extends Application
{
    /** The app's URL resolver, for code that cannot name the app's own. */
    public static URLResolver urlResolver;

    @Override
    public void onCreate()
    {
        super.onCreate();
        loadConfig();
        AdobeManager.init(this);
    }

    public abstract void loadConfig();

    public abstract boolean includeScheduleDownloadOnCalendarActivity();

    public abstract boolean useStandingsDivider();

    public abstract boolean includeScheduelDownloadOnScheduleActivity();

    public abstract boolean noTabsOnPlayerStatsPage();

    public abstract Intent getOnboardingIntent(Context context);

    public abstract boolean onboardingNeedsShown();

    public abstract boolean hideTurnerVideos();

    public abstract void overrideTextColor(TextView v);

    public abstract boolean hideHeadlineArea(int index);

    public abstract boolean showAllGamesInHomeFragment();

    public abstract String getSSOPasswordNextButtonText();
}
