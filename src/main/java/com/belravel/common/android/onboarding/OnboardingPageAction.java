package com.belravel.common.android.onboarding;

/** What an onboarding page's button does; it calls the callback when onboarding may move on. */
public interface OnboardingPageAction
{
    void call(Action0 callback);
}
