/*
 * Tells the onboarding flow whether the user has already opted in to a page's action. Only PUSH is
 * checked, by asking the push manager whether the device is registered. A null action or any other
 * type always counts as not opted in.
 */
package com.belravel.nba.mobile.application;

import android.content.Context;

import com.belravel.common.android.onboarding.OnboardingPage;
import com.belravel.common.android.onboarding.OnboardingSettingsChecker;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;

import java.lang.ref.WeakReference;

public class GBOnboardingSettingsChecker implements OnboardingSettingsChecker
{
    WeakReference<Context> context;

    public GBOnboardingSettingsChecker(Context context)
    {
        this.context = new WeakReference<>(context);
    }

    @Override
    public boolean hasOptedIn(OnboardingPage.PageActionType action)
    {
        if (action != null)
        {
            switch (action)
            {
                case PUSH:
                    return isPushEnabled();
                default:
                    return false;
            }
        }
        return false;

    }

    private boolean isPushEnabled()
    {
        return BetterC2DMManager.isRegistered();
    }
}
