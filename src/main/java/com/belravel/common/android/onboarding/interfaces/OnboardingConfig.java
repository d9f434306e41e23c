package com.belravel.common.android.onboarding.interfaces;

/** The onboarding the app shows. */
public interface OnboardingConfig
{
    boolean hasOnBoardingPagesToShow();
}
