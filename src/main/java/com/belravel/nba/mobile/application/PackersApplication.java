/*
 * Application subclass that, on creation, starts an analytics session if none is running,
 * configures the ticketing integration, installs a custom headline box-score renderer on the home
 * fragment, switches on two feature flags and clears stored preferences the first time it runs.
 * After the splash screen, it checks the launching intent's link: if the host matches the
 * shortlink domain, it passes the link's url query parameter to the URL resolver, or shows a
 * smart-linking dialog when that parameter is absent. It also supplies the onboarding config,
 * onboarding intent and message-centre intent that the base application requests.
 */
package com.belravel.nba.mobile.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.onboarding.interfaces.OnboardingConfig;
import com.belravel.common.android.onboarding.interfaces.ProvideOnboardingConfig;
import com.belravel.common.android.onboarding.modern.ModernOnboardingManager;
import com.belravel.integrations.ticketmaster.IgniteIntegration;
import com.belravel.integrations.ticketmaster.TMConfigManager;
import com.belravel.nba.mobile.application.smartlinking.SmartLinkingDialogFragment;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.home.HeadlineGameDayViewholder;
import com.belravel.nba.mobile.home.HeadlineNonGameDayViewholder;
import com.belravel.nba.mobile.home.OnSplashGoneInterface;
import com.belravel.nba.mobile.home.data.HomeData;
import com.belravel.nba.mobile.home.fragment.NBAHomeFragment;
import com.belravel.nba.mobile.messagecentre.MessageCenterActivity;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobileapp.R;

public class PackersApplication extends NBAMobileApplication implements OnSplashGoneInterface, ProvideOnboardingConfig {

	@Override
	public void onCreate() {
		super.onCreate();

		// The guard keeps an existing analytics session instead of starting a second one.
		if (!AnalyticsManager.hasCurrentSession()) {
			AnalyticsManager.startSession(this);
		}
		
		TMConfigManager.init(
			getString(R.string.config_base_url),
			getString(R.string.TM_CONFIG),
			ContextCompat.getColor(this, R.color.team_primary),
			""
		);

		IgniteIntegration.initIgniteIntegration(new MutableContextWrapper(this));
		
		initHeadline();

		Config.USE_REDESIGN_FEATURE_PAGES = true;
		Config.USE_HERO_PLAYER = true;

		fishInit();
	}


	private void initHeadline(){

		// This is a static hook, so whatever renderer was set before is replaced for every home
		// fragment.
		NBAHomeFragment.customBoxScore = new NBAHomeFragment.CustomizeHeadlineBoxScoreView() {
			@Override
			public View getView(ViewGroup containerView, BoxScoreData data, HomeData parentGameModel) {

				View rootView = null;
				Context c = containerView.getContext();

				// Two cases use the non-game-day layout: a preview with no countdown, and a final
				// score with XML button support. Every other case uses the game-day layout, for
				// example a preview whose showPregameCountdown is true.
				if (data.box_state == BoxScoreData.BoxState.PREVIEW && !data.showPregameCountdown) {
					Log.d("HEADLINE", "getView() called with: containerView, non game day = []");
					rootView = LayoutInflater.from(c).inflate(R.layout.home_screen_non_gameday, containerView, false);
					new HeadlineNonGameDayViewholder(rootView).bind(data);
				} else if (data.box_state == BoxScoreData.BoxState.FINAL && data.hasXmlButtonSupport) {
					Log.d("HEADLINE", "getView() called with: containerView, non game day = []");
					rootView = LayoutInflater.from(c).inflate(R.layout.home_screen_non_gameday, containerView, false);
					new HeadlineNonGameDayViewholder(rootView).bind(data);
				} else {
					Log.d("HEADLINE", "getView() called with: containerView, game day = []");
					rootView = LayoutInflater.from(c).inflate(R.layout.home_screen_gameday, containerView, false);
					new HeadlineGameDayViewholder(rootView).bind(data);
				}
				return rootView;
			}
		};
	}

	private void fishInit() {

		// The marker key decides whether the wipe runs. When it is missing, clear() removes every
		// key in this file before the marker is written. commit() writes synchronously, so the
		// wipe is finished before later code reads the file.
		SharedPreferences preferences = getSharedPreferences("patron preferences file", Context.MODE_PRIVATE);

		if (!preferences.contains("fish clear 2022 data")) {
			preferences.edit().clear()
					.putString("fish clear 2022 data", "fish clear 2022 data")
					.commit();
		}

	}

	@Override
	public void onSplashGone(Activity act, int splashscreen) {
		// The link comes from the intent that launched the activity, so only a launch through such
		// a link is routed here.
		Uri dynamicLinkData = act.getIntent().getData();
		if (dynamicLinkData != null && dynamicLinkData.getHost().equals("t.shortlink.example")) {
			if (dynamicLinkData.getQueryParameter("url") != null) {
				YCUrlResolver.get().resolveUrl(dynamicLinkData.getQueryParameter("url"), act);
			} else {
				SmartLinkingDialogFragment dialog = SmartLinkingDialogFragment.newInstance(dynamicLinkData.toString());
				// The cast requires the splash activity to be an AppCompatActivity, because the
				// dialog needs its support fragment manager.
				dialog.show(((AppCompatActivity) act).getSupportFragmentManager(), null);
			}
		}

	}

	/**
	 * Left empty, so this application adds no work to the gated initialisation step.
	 */
	@Override
	protected void unitTestGatedInit() {
	}

	@Override
	public OnboardingConfig provideInstance() {
		// Reuses the manager currently held by the shared instance. A new one is created only when
		// that value is null.
		ModernOnboardingManager onboardingManager = ModernOnboardingManager.getInstance().getValue();
		return onboardingManager == null ? new ModernOnboardingManager() : onboardingManager;
	}

	@Override
	public Intent getOnboardingIntent(Context context) {
		return ModernOnboardingActivity.createIntent(context);
	}


	@Override
	protected Intent getMessageCenterIntent() {
		return new Intent(this, MessageCenterActivity.class);
	}

}
