package com.belravel.common.android.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belravel.common.android.analytics.AnalyticsManager;

/**
 * Base activity of the app: colours the status bar, keeps the activity stack for
 * {@link NavigationManager} and records a page view while it is in front.
 */
public class YinzActivity extends AppCompatActivity
{
    /** Status bar colour for every screen; 0 keeps the theme's. */
    public static int STATUS_BAR_COLOR = 0;

    private String mPageViewKey;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        NavigationManager.push(this);
        if (STATUS_BAR_COLOR != 0) {
            getWindow().setStatusBarColor(STATUS_BAR_COLOR);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        String major = getAnalyticsMajorString();
        if (AnalyticsManager.hasCurrentSession() && major != null && !major.isEmpty()) {
            mPageViewKey = AnalyticsManager.startPageView(major, getAnalyticsMinorString(), null, null);
        }
    }

    @Override
    protected void onPause()
    {
        if (mPageViewKey != null) {
            AnalyticsManager.endPageView(mPageViewKey);
            mPageViewKey = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        NavigationManager.remove(this);
        super.onDestroy();
    }

    /** Analytics name of the screen; null records no page view. */
    public String getAnalyticsMajorString()
    {
        return null;
    }

    public String getAnalyticsMinorString()
    {
        return null;
    }

    /** The analytics names under which links opened from this screen are reported. */
    public String getAnalyticsMajorForResolver()
    {
        return getAnalyticsMajorString();
    }

    public String getAnalyticsMinorForResolver()
    {
        return getAnalyticsMinorString();
    }
}
