/*
 * Drives ModernOnboardingActivity through its pages: welcome, push permission, tickets, then done.
 * Before each test, push and onboarding state are reset, the onboarding data is loaded, and the
 * activity is opened from the application's onboarding intent. A granted permission registers for
 * push with the StubServer, and later tag changes are posted there as well. The push page is
 * skipped when the user has already opted in, is passed over without any request when permission
 * is denied, and registers without asking when permission was granted earlier.
 */
package com.belravel.nba.mobile.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.belravel.common.android.onboarding.modern.ModernOnboardingManager;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;
import com.belravel.nba.mobileapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.StandInActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    private final PackersApplication app = ApplicationProvider.getApplicationContext();
    private ModernOnboardingActivity activity;

    @Before
    public void loadOnboarding() {
        StubServer.start();
        // Clearing recorded requests makes indexes 0 and 1 below refer to this test's requests
        // only.
        StubServer.clearRequests();
        // These statics carry over between tests, so they are reset here to start unregistered and
        // not opted in.
        BetterC2DMManager.HAS_OPTED_IN = false;
        BetterC2DMManager.REGISTRATION_KEY = null;
        // A null value marks the onboarding data as unloaded, so the wait below ends only when
        // this init has loaded it again.
        ModernOnboardingManager.getInstance().setValue(null);
        // Running the integration setup against a plain activity starts the onboarding data load.
        new IntegrationInitializer().init(Robolectric.buildActivity(Activity.class).setup().get());
        Await.until(() -> ModernOnboardingManager.getInstance().getValue() != null);
        assertTrue(app.onboardingNeedsShown());
        activity = (ModernOnboardingActivity) Robolectric.buildActivity(ModernOnboardingActivity.class, app.getOnboardingIntent(app)).setup().get();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.onboarding_title)).getText().toString();
    }

    private void tapButton() {
        activity.findViewById(R.id.onboarding_button).performClick();
    }

    @Test
    public void pagesRunTheirActionsUntilOnboardingIsDone() {
        assertEquals("Welcome to the Packers app", title());
        tapButton();
        assertEquals("Stay in the game", title());
        tapButton();
        // The push page asks for permission with request code 6.
        assertEquals(6, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Robolectric records the permission request but does not answer it, so the test calls the
        // result callback itself with the same code and a grant.
        activity.onRequestPermissionsResult(6, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The page changes only after registration finishes off the main thread, hence the wait.
        Await.until(() -> title().equals("Your tickets"));
        assertTrue(BetterC2DMManager.isRegistered());
        // The first recorded request is the register POST, and its body starts with the token now
        // held in REGISTRATION_KEY.
        assertTrue(StubServer.requests().get(0).startsWith("POST /push/register {\"token\":\"" + BetterC2DMManager.REGISTRATION_KEY));
        assertEquals(Arrays.asList("breaking_news", "game_start"), BetterC2DMManager.getAllTags());

        AtomicBoolean sent = new AtomicBoolean();
        // The two arrays pair up by index: promotions is turned on and game_start off. Starting
        // from breaking_news and game_start, this leaves breaking_news and promotions.
        BetterC2DMManager.updateSetting(new String[]{"promotions", "game_start"}, new boolean[]{true, false}, new Listener() {
            // Only the success callback is overridden; the Listener base class leaves the others
            // empty.
            @Override
            public void onSettingsUpdateSuccess() {
                sent.set(true);
            }
        });
        Await.until(sent::get);
        // The tag change is the second request, sent to the tags endpoint.
        assertTrue(StubServer.requests().get(1).startsWith("POST /push/tags "));
        assertEquals(Arrays.asList("breaking_news", "promotions"), BetterC2DMManager.getAllTags());

        tapButton();
        // The last tap starts StandInActivity and finishes onboarding, after which
        // onboardingNeedsShown is false.
        assertEquals(StandInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(app.onboardingNeedsShown());
    }

    @Test
    public void pushPageIsSkippedWhenOptedInPassedWhenDeniedAndRegistersWhenAlreadyGranted() {
        // Being opted in with a key already set makes the push page skip: one tap goes from
        // welcome straight to tickets.
        BetterC2DMManager.HAS_OPTED_IN = true;
        BetterC2DMManager.REGISTRATION_KEY = "token";
        tapButton();
        assertEquals("Your tickets", title());

        BetterC2DMManager.HAS_OPTED_IN = false;
        // A fresh activity, built without the onboarding intent, starts again at the welcome page;
        // the loaded onboarding data from the setup is still in place.
        activity = (ModernOnboardingActivity) Robolectric.buildActivity(ModernOnboardingActivity.class).setup().get();
        tapButton();
        tapButton();
        // A denial moves on to tickets without contacting the server, so no request is recorded.
        activity.onRequestPermissionsResult(6, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Your tickets", title());
        assertTrue(StubServer.requests().isEmpty());

        // With permission already granted, the two taps reach registration without a permission
        // request, and the wait covers the off-thread registration.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity = (ModernOnboardingActivity) Robolectric.buildActivity(ModernOnboardingActivity.class).setup().get();
        tapButton();
        tapButton();
        Await.until(() -> title().equals("Your tickets"));
        assertTrue(BetterC2DMManager.isRegistered());
    }

    /**
     * An empty RegistrationListener, so a caller overrides only the callback it needs.
     */
    private static class Listener implements BetterC2DMManager.RegistrationListener {
        @Override
        public void onRegistrationSuccess(BetterC2DMManager.C2DMCode code) {
        }

        @Override
        public void onRegistrationError(BetterC2DMManager.C2DMCode code) {
        }

        @Override
        public void onSettingsUpdateSuccess() {
        }

        @Override
        public void onSettingsUpdateError() {
        }
    }
}
