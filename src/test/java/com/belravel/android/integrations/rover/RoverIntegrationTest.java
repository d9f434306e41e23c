/*
 * Checks that application start leaves the shared Rover instance set up: it holds the application,
 * its inbox intent points at MessageCenterActivity, its token equals the FirebaseMessaging token,
 * and its ECID equals AdobeManager's MCID. It also checks that a screen view tracked through Rover
 * is added to the current analytics session. With AdobeManager initialised from null, an ECID
 * placed on the authorizer survives four seconds of looper time and is gone by six.
 */
package com.belravel.android.integrations.rover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsAction;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.nba.mobile.application.PackersApplication;
import com.belravel.nba.mobile.messagecentre.MessageCenterActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import io.rover.sdk.adobeExperience.AdobeExperienceAuthorizer;
import io.rover.sdk.adobeExperience.AdobeExperienceAuthorizerKt;
import io.rover.sdk.core.Rover;
import io.rover.sdk.experiences.ScreenViewDetails;

@RunWith(RobolectricTestRunner.class)
public class RoverIntegrationTest {

    private final PackersApplication app = ApplicationProvider.getApplicationContext();

    @Test
    public void appStartStartsRoverWithTokenScreenViewsAndEcid() {
        // Runs any tasks left queued on the main looper, so startup work has run before Rover is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Rover rover = Rover.Companion.getShared();
        assertSame(app, rover.getApplication());
        assertEquals(MessageCenterActivity.class.getName(), rover.getInboxIntent().getComponent().getClassName());
        // Task.getResult throws if the token task has not completed, so this also requires the
        // token to be ready by now.
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), rover.getToken());
        assertNotNull(AdobeManager.retrieveMCID());
        assertEquals(AdobeManager.retrieveMCID(), AdobeExperienceAuthorizerKt.getAdobeExperienceAuthorizer(rover).getEcid());

        // Clearing the session first shows that trackScreenViewed starts a session itself when
        // none exists.
        AnalyticsManager.currentSession = null;
        rover.trackScreenViewed(new ScreenViewDetails("screen-7", null));
        assertTrue(AnalyticsManager.hasCurrentSession());
        // The newest action is the one the screen view added; its major is "ROVER_SCREEN" and its
        // minor is the screen id passed in.
        AnalyticsAction view = AnalyticsManager.currentSession.getActions().get(AnalyticsManager.currentSession.getActions().size() - 1);
        assertEquals("ROVER_SCREEN", view.major);
        assertEquals("screen-7", view.minor);
    }

    @Test
    public void withoutMcidRoverCredentialsAreClearedAfterPolling() {
        AdobeManager.init(null);
        // Re-initialises the integration with empty lists, 0, null and a token callback that
        // returns null, so the polling below runs against AdobeManager as set on the line above.
        RoverIntegration.INSTANCE.initRoverIntegration("token", app, Collections.emptyList(), Collections.emptyList(), 0, null, onToken -> null);
        AdobeExperienceAuthorizer authorizer = AdobeExperienceAuthorizerKt.getAdobeExperienceAuthorizer(Rover.Companion.getShared());
        authorizer.setECID("stale");
        // After four seconds of simulated time the stale ECID is still present.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("stale", authorizer.getEcid());
        // Two more seconds bring the total to six, and by then the ECID is null, so it is cleared
        // between the fourth and sixth second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(authorizer.getEcid());
    }
}
