/*
 * Application entry point. The static config is loaded when the class loads, and onCreate then
 * wires up services in a fixed order: the integration manager, base setup, a consent listener, the
 * status bar color, the WebView data suffix, ads, Firebase flags, the URL resolver with its
 * vertical video and Storyteller handlers, geofencing, live activities, optional Rover, and
 * concessions. Firebase Analytics follows the user's analytics consent both at startup and on
 * every consent change posted to the bus. Crashlytics also needs one of the flavors named in
 * shouldEnableCrashlyitcs. The remaining methods answer the base class's feature questions per
 * flavor from Config, and most tracking hooks are left empty.
 */
package com.belravel.nba.mobile.application;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alletec.storyteller.StoryTellerYcUrlResolver;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.belravel.android.integrations.rover.RoverIntegration;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.analytics.ThirdPartyAnalyticsInterface;
import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.consents.YCConsentManager;
import com.belravel.common.android.consents.events.YCConsentUpdate;
import com.belravel.common.android.onboarding.interfaces.ProvideOnboardingConfig;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.RxBus;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.geofence.GeofenceManager;
import com.belravel.nba.mobile.home.HomeActivity;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.media.dockedplayer.DockedMediaPlayer;
import com.belravel.nba.mobile.onboarding.OnboardingActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.ynzconcessions.ConcessionsIntegration;
import com.belravel.nba.mobileapp.BuildConfig;
import com.belravel.nba.mobileapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

import kotlin.Unit;

import rx.functions.Action1;

import verticalVideo.VerticalVideoActivity_Impl;
import verticalVideo.VerticalVideoActivity_Impl_nfl;
import verticalVideo.VerticalVideoResolver;

import yinzLiveActivities.LiveActivitiesHelper_impl;

public class NBAMobileApplication extends BaseApplication implements ThirdPartyAnalyticsInterface
{
    private static final String TAG = NBAMobileApplication.class.getSimpleName();

    static {
        // Runs once when the class loads, before onCreate; loadConfig later loads the static part
        // again along with the context part.
        Config.loadStaticConfig();
        DLog.v("Calling laodStaticConfig() staticaly in NBAApplication");
    }

    /**
     * Assigned only in onCreate; the field keeps the helper referenced for as long as the
     * application is.
     */
    private LiveActivitiesHelper_impl helper;

    /**
     * Keep track of which inline video items have been viewed.
     */
    public static HashMap<String, String> inlineVideosViewed;

    @Override
    public void onCreate()
    {
        // Called before super.onCreate, so the manager is ready before the base application's own
        // startup runs.
        YinzThirdPartyIntegrationManager.init();

        super.onCreate();

        // Static, so other code can reach it without a reference to the application; it stays null
        // until this line runs in the process.
        inlineVideosViewed = new HashMap<>();

        // Every consent change re-applies the Firebase analytics and Crashlytics flags using the
        // context carried by the update.
        RxBus.getInstance().register(YCConsentUpdate.class, new Action1<YCConsentUpdate>() {
            @Override
            public void call(YCConsentUpdate ycConsentUpdate) {
                updateThirdPartyAnalytics(ycConsentUpdate.context);
            }
        });

         // Stored in a static on the activity base class. Application.onCreate runs before any
         // activity in the process starts, so every activity sees the team color.
         YinzActivity.STATUS_BAR_COLOR = ContextCompat.getColor(this, R.color.team_primary);

        // On API 28+, give WebViews in secondary processes their own data directory suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            // The main process keeps the default directory, and each other process uses its own
            // name as the suffix. WebView cannot share one data directory across processes, and
            // the suffix must be set before any WebView is used in the process.
            if (!Objects.equals(getPackageName(), processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        MobileAds.initialize(this);

        try {

            // Initialized before the Crashlytics and Analytics instances are read below; any
            // exception in this block is logged and startup continues.
            FirebaseApp.initializeApp(this);
            // Both conditions must hold; e.g. a flavor outside shouldEnableCrashlyitcs leaves
            // collection off even when the user has consented.
            boolean shouldEnableCrashlytics = shouldEnableCrashlyitcs() && YCConsentManager.getInstance(this).getFirebaseAnalyticsConsentStatus();

            if (shouldEnableCrashlytics)
            {
                Log.d(TAG, "onCreate() called crashlytics logging enabled");
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
            }
            else
            {
                Log.d(TAG, "onCreate() called crashlytics logging disabled");
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
            }

            // Analytics depends on consent alone, not on the app flavor.
            FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(YCConsentManager.getInstance(this).getFirebaseAnalyticsConsentStatus());

        }catch (Exception e) {
            DLog.v("Caught Firebase exception " + e);
        }


        // Must run before any YCUrlResolver.get() call below; the result is also kept in the
        // inherited urlResolver field.
        YCUrlResolver.init(getHomeActivityClass(), getBoxScoreActivityClass());
        urlResolver = YCUrlResolver.get();
        //Register VV url resolving
        if(Config.isNFLApp()){
            // Each flavor maps vertical video links to its own activity class.
            YCUrlResolver.get().addFeatureResolver(new VerticalVideoResolver(VerticalVideoActivity_Impl_nfl.class));
        }else{
            YCUrlResolver.get().addFeatureResolver(new VerticalVideoResolver(VerticalVideoActivity_Impl.class));
        }
        // The Storyteller callback hides the docked media player; Unit.INSTANCE satisfies the
        // Kotlin function type's return value.
        YCUrlResolver.get().addFeatureResolver(new StoryTellerYcUrlResolver(this, context -> {
            DockedMediaPlayer.INSTANCE.showVideoDockedPlayer(false, false);
            return Unit.INSTANCE;
        }));

        // Robolectric's fingerprint skips the subclass hook; in this class the hook does nothing.
        if (!this.isUnitTesting())
        {
            this.unitTestGatedInit();
        }

        GeofenceManager.init(this, true);

        // Initialize LiveActivities code
        helper = new LiveActivitiesHelper_impl(this);

        if (BuildConfig.ROVER_ENABLED) {
            // Rover setup runs only when the build flag is on, and it gets the SDK token, URL
            // scheme, associated domains, push icon and message center intent from resources and
            // overrides.
            RoverIntegration.INSTANCE.initRoverIntegration(
                getString(R.string.ROVER_SDK_TOKEN),
                this,
                Arrays.asList(getString(R.string.ROVER_URL_SCHEME)),
                Arrays.asList(getString(R.string.ROVER_ASSOCIATED_DOMAIN), getString(R.string.JUDO_ASSOCIATED_DOMAIN)),
                R.drawable.app_push,
                getMessageCenterIntent(),
                onTokenReceived -> {
                    // When Rover asks for a push token, the Firebase token is fetched
                    // asynchronously and passed on only if the task succeeds; a failed task
                    // delivers nothing through this path.
                    FirebaseMessaging.getInstance().getToken()
                            .addOnCompleteListener(new OnCompleteListener<String>() {
                                @Override
                                public void onComplete(Task<String> task) {
                                    if (task.isSuccessful()) {
                                        onTokenReceived.invoke(task.getResult());
                                    }
                                }
                            });
                    // Null is the lambda's result to Rover; the token itself arrives later through
                    // onTokenReceived.
                    return null;
                }
            );

            // Pushes state that may already exist from an earlier run: the tags if the user opted
            // in, the location permission if granted, and the stored registration key if it is not
            // empty.
            if (BetterC2DMManager.HAS_OPTED_IN) {
                RoverIntegration.INSTANCE.setPushTags(BetterC2DMManager.getAllTags());
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                RoverIntegration.INSTANCE.setLocationPermissionGranted();
            }

            if (!TextUtils.isEmpty(BetterC2DMManager.REGISTRATION_KEY)) {
                RoverIntegration.INSTANCE.setPushToken(BetterC2DMManager.REGISTRATION_KEY);
            }
        }

        ConcessionsIntegration.initialize(this);
    }

    /**
     * Flavor gate for Crashlytics; both callers check consent separately.
     */
    protected boolean shouldEnableCrashlyitcs() {
        return Config.isNBAApp() || Config.isNBADLeagueApp() || Config.isWNBAApp();
    }
    @Override
    public void loadConfig() {
        // Reloads the static config that the class initializer already loaded, then loads the
        // context-dependent part.
        DLog.v("Calling laodConfig()in NBAApplication");
        Config.loadStaticConfig();
        Config.loadContextConfig(this);
    }

    public boolean isUnitTesting()
    {
        // Robolectric reports this fingerprint, so the result is true only under Robolectric
        // tests.
        return "robolectric".equals(Build.FINGERPRINT);
    }

    /**
     * Subclass hook for setup that must not run under Robolectric; empty in this class.
     */
    protected void unitTestGatedInit()
    {
        return;
    }

    /**
     * Uses the class of the package's launcher activity, read from its launch intent. Under tests,
     * or when that lookup fails in any way, it falls back to NBAHomeActivity for card-style apps
     * and HomeActivity otherwise.
     */
    protected Class getHomeActivityClass()
    {
        if (this.isUnitTesting())
        {
            return Config.isCardsStyleApp() ? NBAHomeActivity.class : HomeActivity.class;
        }

        Intent launchIntent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        try{
            return Class.forName(launchIntent.getComponent().getClassName());
        }catch(ClassNotFoundException e){
            Log.d("HomeClass","getHomeActivityClass: Not found  ClassCastException");
            return Config.isCardsStyleApp() ? NBAHomeActivity.class : HomeActivity.class;
        }catch(NullPointerException e){
            Log.d("HomeClass","getHomeActivityClass: Not found NPE");
            return Config.isCardsStyleApp() ? NBAHomeActivity.class : HomeActivity.class;
        }catch(Exception e){
            Log.e("HomeClass","getHomeActivityClass: Not found OTHER EXCEPTION", e);
            return Config.isCardsStyleApp() ? NBAHomeActivity.class : HomeActivity.class;
        }
    }

    protected Class getBoxScoreActivityClass() {
        // GameStatsTabActivity for the NBA feature, WNBA and NHL flavors; BoxScoreActivity for
        // every other flavor.
        return (!Config.isNBAFeature() && !Config.isWNBAApp() && !Config.isNHLApp()) ? BoxScoreActivity.class : GameStatsTabActivity.class;
    }

    @Override
    public boolean includeScheduleDownloadOnCalendarActivity()
    {
        // The schedule download is offered on the calendar screen for every flavor except the NBA
        // D-League, WNBA and NBL apps.
        return !Config.isNBADLeagueApp() && !Config.isWNBAApp() && !Config.isNBLApp();
    }

    @Override
    public boolean useStandingsDivider() {
        return !Config.isNFLApp() && !Config.isWNBAApp();
    }

    @Override
    public boolean includeScheduelDownloadOnScheduleActivity()
    {
        return !Config.isWNBAApp() && !Config.isNCAAApp();
    }

    @Override
    public boolean noTabsOnPlayerStatsPage()
    {
        return Config.isNHLApp() || Config.isAHLApp();
    }

    @Override
    public Intent getOnboardingIntent(Context context)
    {
        return OnboardingActivity.createIntent(context);
    }

    @Override
    public boolean onboardingNeedsShown()
    {
        // True only if the application also implements ProvideOnboardingConfig and that config has
        // pages to show; this class does not implement it itself, so the result is false unless a
        // subclass does.
        return this instanceof ProvideOnboardingConfig && ((ProvideOnboardingConfig)this).provideInstance().hasOnBoardingPagesToShow();
    }

    /**
     * The analytics interface's location and tracking hooks below are empty, so calls to them have
     * no effect here.
     */
    @Override
    public void setLocation(Location location) {}

    @Override
    public void startTrackingMediaItem(String name, double length, String type, String id) {}

    @Override
    public void trackEvent(String event) {}

    @Override
    public void trackEventWithExtras(String event, ArrayList<String> extras) {}

    @Override
    public void trackMediaEvent(String name, String event, double position) {}

    @Override
    public boolean hideTurnerVideos()
    {
        return false;
    }

    @Override
    public void overrideTextColor(TextView v) {}

    @Override
    public boolean hideHeadlineArea(int index)
    {
        // Only the first headline slot, index 0, is hidden.
        return index == 0;
    }

    @Override
    public boolean showAllGamesInHomeFragment() {
        return false;
    }

    /**
     * Called on every consent update with the update's context. It applies the same rules as
     * onCreate, so withdrawing consent turns off both Analytics and Crashlytics; any exception is
     * logged and not rethrown.
     */
    public void updateThirdPartyAnalytics(Context context) {
        try {
            FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(YCConsentManager.getInstance(context).getFirebaseAnalyticsConsentStatus());
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(shouldEnableCrashlyitcs() && YCConsentManager.getInstance(context).getFirebaseAnalyticsConsentStatus());
        }
        catch(Exception e) {
            DLog.v("Caught Firebase exception " + e);
        }
    }

    /**
     * Null here, so Rover receives no message center intent unless a subclass overrides this
     * method.
     */
    protected Intent getMessageCenterIntent() {
        return null;
    }

    @Override
    public String getSSOPasswordNextButtonText() {
        return "NEXT";
    }
}
