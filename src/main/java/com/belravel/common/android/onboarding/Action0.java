package com.belravel.common.android.onboarding;

/** A callback without arguments. */
public interface Action0
{
    void call();
}
