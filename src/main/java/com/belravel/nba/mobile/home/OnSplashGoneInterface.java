package com.belravel.nba.mobile.home;

import android.app.Activity;

/**
 * Implemented by an application that acts when the home screen's splash goes away.
 */
public interface OnSplashGoneInterface {
    void onSplashGone(Activity act, int splashscreen);
}
