package com.belravel.nba.mobile.onboarding;

import android.app.Activity;

import com.belravel.common.android.onboarding.OnboardingPage;
import com.belravel.common.android.onboarding.OnboardingPageAction;

/**
 * The onboarding page actions every app has: a page's button moves on to the next page.
 */
public class DefaultOnboardingPageActionFactory {

    public OnboardingPageAction create(OnboardingPage page, Activity activity) {
        return callback -> callback.call();
    }
}
