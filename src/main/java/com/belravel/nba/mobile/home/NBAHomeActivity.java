package com.belravel.nba.mobile.home;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.application.IntegrationInitializer;
import com.belravel.nba.mobile.home.fragment.NBAHomeFragment;
import com.belravel.nba.mobileapp.R;

/**
 * The cards-style home screen and the app's launcher: a splash over the home feed. When the splash
 * goes, the application handles the link the app was opened with, and onboarding starts while it
 * has pages to show.
 */
public class NBAHomeActivity extends YinzMenuActivity {

    static final long SPLASH_MILLIS = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nba_home_activity);
        new IntegrationInitializer().init(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_fragment_container, new NBAHomeFragment())
                    .commit();
        }
        mainHandler.postDelayed(this::splashGone, SPLASH_MILLIS);
    }

    private void splashGone() {
        findViewById(R.id.home_splash).setVisibility(View.GONE);
        Application application = getApplication();
        if (application instanceof OnSplashGoneInterface) {
            ((OnSplashGoneInterface) application).onSplashGone(this, R.id.home_splash);
        }
        if (application instanceof BaseApplication && ((BaseApplication) application).onboardingNeedsShown()) {
            startActivity(((BaseApplication) application).getOnboardingIntent(this));
        }
    }
}
