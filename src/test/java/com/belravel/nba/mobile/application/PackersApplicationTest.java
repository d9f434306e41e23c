/*
 * Checks what PackersApplication sets up at start: the status-bar colour, the screens that
 * YCUrlResolver routes features to, an analytics session, Ticketmaster settings and integration
 * contexts, and a launcher intent that opens the home screen. Other tests cover turning off crash
 * reporting when consent is withdrawn, a one-time wipe of patron preferences, which resolver wins
 * when an integration overrides one, and how short links opened on the home screen are handled.
 */
package com.belravel.nba.mobile.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.test.core.app.ApplicationProvider;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.consents.YCConsentManager;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.integrations.ticketmaster.IgniteIntegration;
import com.belravel.integrations.ticketmaster.TMConfigManager;
import com.belravel.nba.mobile.application.smartlinking.SmartLinkingDialogFragment;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.geofence.GeofenceManager;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.home.fragment.NBAHomeFragment;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.nba.mobile.ynzconcessions.ConcessionsIntegration;
import com.belravel.nba.mobileapp.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.squareup.picasso.PicassoProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInActivity;
import stubserver.StubServer;
import verticalVideo.VerticalVideoActivity_Impl_nfl;

@RunWith(RobolectricTestRunner.class)
public class PackersApplicationTest {

    /**
     * The server is started once for the whole class, before any test runs.
     */
    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void startPicasso() {
        // Registers Picasso's provider before each test so image loading on the screens opened
        // below is available.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Resolves a yc link with PUSH_TOP and returns the class name of the target screen, or null
     * when no resolver produced an intent.
     */
    private static String screenOf(String url, Context context) {
        Intent intent = YCUrlResolver.get().intentForUrl(url, context, URLResolver.LaunchType.PUSH_TOP);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void appStartsItsCollaboratorsAndOpensTheHomeScreen() {
        PackersApplication app = ApplicationProvider.getApplicationContext();
        assertEquals(ContextCompat.getColor(app, R.color.team_primary), YinzActivity.STATUS_BAR_COLOR);
        assertEquals(NBAHomeActivity.class.getName(), screenOf("yc://feature/HOME", app));
        assertEquals(BoxScoreActivity.class.getName(), screenOf("yc://feature/BOX_SCORE", app));
        assertEquals(VerticalVideoActivity_Impl_nfl.class.getName(), screenOf("yc://feature/VERTICAL_VIDEO", app));
        assertTrue(AnalyticsManager.hasCurrentSession());
        assertEquals("packers", TMConfigManager.tmConfig);
        // IgniteIntegration holds a ContextWrapper, and that wrapper's base context is the
        // application.
        assertSame(app, ((android.content.ContextWrapper) IgniteIntegration.context).getBaseContext());
        assertSame(app, GeofenceManager.context);
        assertSame(app, ConcessionsIntegration.context);
        assertTrue(NBAHomeFragment.customBoxScore != null);

        // The package's launch intent must point at NBAHomeActivity, which is then built to
        // confirm its headline container exists.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(NBAHomeActivity.class.getName(), launch.getComponent().getClassName());
        NBAHomeActivity home = Robolectric.buildActivity(NBAHomeActivity.class, launch).setup().get();
        assertTrue(home.findViewById(R.id.home_headline_container) != null);
    }

    @Test
    public void withdrawnConsentTurnsCrashReportingOff() {
        PackersApplication app = ApplicationProvider.getApplicationContext();
        // Enabling collection first means the false result below can only come from the consent
        // change.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        YCConsentManager.getInstance(app).setFirebaseAnalyticsConsentStatus(false);
        assertFalse(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());
    }

    @Test
    public void patronPreferencesAreWipedOnlyOnce() {
        PackersApplication app = ApplicationProvider.getApplicationContext();
        SharedPreferences prefs = app.getSharedPreferences("patron preferences file", Context.MODE_PRIVATE);
        // The first onCreate keeps "seat", because the marker key is already present from
        // application start. Once the marker is removed, the next onCreate wipes the file and
        // writes the marker back, so the wipe runs only while the marker is absent.
        prefs.edit().putString("seat", "A1").commit();
        app.onCreate();
        assertEquals("A1", prefs.getString("seat", null));
        prefs.edit().remove("fish clear 2022 data").commit();
        app.onCreate();
        assertFalse(prefs.contains("seat"));
        assertTrue(prefs.contains("fish clear 2022 data"));
    }

    @Test
    public void integrationsAddResolversOrOverrideThem() {
        // Registered before IntegrationInitializer runs, this resolver claims FISH and
        // TICKETMASTER. Afterwards FISH still resolves to its WebActivity, but TICKETMASTER is
        // taken over by TicketMasterTicketsUrlResolver.
        AbstractYcUrlResolver earlier = new AbstractYcUrlResolver() {
            @Override
            public String[] getFeatures() {
                return new String[]{"FISH", "TICKETMASTER"};
            }

            @Override
            public Intent resolve(YCUrl ycUrl, Context context) {
                return new Intent(context, WebActivity.class);
            }
        };
        YCUrlResolver.get().addFeatureResolver(earlier);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new IntegrationInitializer().init(activity);

        assertEquals(WebActivity.class.getName(), screenOf("yc://feature/FISH", activity));
        Intent tickets = YCUrlResolver.get().intentForUrl("yc://feature/TICKETMASTER?event=1", activity, URLResolver.LaunchType.PUSH_TOP);
        assertEquals(StandInActivity.class.getName(), tickets.getComponent().getClassName());
        assertEquals("TicketMasterTicketsUrlResolver", tickets.getStringExtra("resolver"));
        // Action links are resolved separately from feature links: action FISH and action UNITY
        // each reach their own resolver, named in the "resolver" extra.
        assertEquals("FishResolver", YCUrlResolver.get().intentForUrl("yc://action/FISH", activity, URLResolver.LaunchType.PUSH_TOP).getStringExtra("resolver"));
        assertEquals("UnityResolver", YCUrlResolver.get().intentForUrl("yc://action/UNITY", activity, URLResolver.LaunchType.PUSH_TOP).getStringExtra("resolver"));
    }

    /**
     * Opens the home screen with a VIEW intent carrying the link, then runs two seconds of looper
     * time so the link handling can finish.
     */
    private static Activity homeOpenedWith(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setClass(ApplicationProvider.getApplicationContext(), NBAHomeActivity.class);
        Activity home = Robolectric.buildActivity(NBAHomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return home;
    }

    /** The screens started since the last call (onboarding may be among them). */
    private static List<Intent> started(Activity activity) {
        List<Intent> started = new ArrayList<>();
        // Each getNextStartedActivity call removes the intent it returns, so the loop drains the
        // queue, and a later call sees only newer screens.
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            started.add(next);
        }
        return started;
    }

    @Test
    public void shortLinkOpensItsUrlOrOffersTheLink() {
        // A short link whose url parameter holds an encoded yc link opens BoxScoreActivity, and
        // the gameId 7 from that inner link becomes an extra.
        Activity home = homeOpenedWith("https://t.shortlink.example/g?url=" + Uri.encode("yc://feature/BOX_SCORE?gameId=7"));
        Intent boxScore = started(home).stream()
                .filter(i -> i.getComponent().getClassName().equals(BoxScoreActivity.class.getName())).findFirst().get();
        assertEquals("7", boxScore.getStringExtra("gameId"));

        String link = "https://t.shortlink.example/abc";
        // A short link without a url parameter offers a SmartLinkingDialogFragment instead of
        // opening a screen.
        NBAHomeActivity plain = (NBAHomeActivity) homeOpenedWith(link);
        SmartLinkingDialogFragment dialog = (SmartLinkingDialogFragment) plain.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SmartLinkingDialogFragment).findFirst().get();
        // Draining the screens already started means the next one read is the one the button
        // starts.
        started(plain);
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = shadowOf(plain).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Confirming the dialog opens WebActivity with the short link itself as the URL extra.
        assertEquals(link, web.getStringExtra(YinzMenuActivity.URL_PARAM));

        // On a host other than the short-link host, the url parameter is ignored: no box score
        // opens and no dialog is shown.
        NBAHomeActivity other = (NBAHomeActivity) homeOpenedWith("https://example.com/g?url=" + Uri.encode("yc://feature/BOX_SCORE"));
        assertTrue(started(other).stream().noneMatch(i -> i.getComponent().getClassName().equals(BoxScoreActivity.class.getName())));
        assertTrue(other.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof SmartLinkingDialogFragment));
    }
}
