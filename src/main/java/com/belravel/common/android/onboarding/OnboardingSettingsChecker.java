package com.belravel.common.android.onboarding;

/** Tells whether the user already opted into what a page's action asks for. */
public interface OnboardingSettingsChecker
{
    boolean hasOptedIn(OnboardingPage.PageActionType action);
}
