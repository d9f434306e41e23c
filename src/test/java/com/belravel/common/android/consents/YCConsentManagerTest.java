/*
 * Checks that YCConsentManager reports Firebase analytics consent as true by default, keeps a
 * change to false, and posts one YCConsentUpdate carrying the application context on the default
 * RxBus.
 */
package com.belravel.common.android.consents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.belravel.common.android.consents.events.YCConsentUpdate;
import com.belravel.common.android.util.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class YCConsentManagerTest {

    @Test
    public void consentChangeIsKeptAndPostedOnTheBus() {
        Context app = ApplicationProvider.getApplicationContext();
        List<Context> updates = new ArrayList<>();
        Subscription s = RxBus.getInstance().register(YCConsentUpdate.class, u -> updates.add(u.context));
        // This update goes to the "OTHER" named bus, so the default-bus subscriber must not
        // receive it; that is why exactly one update is expected below.
        RxBus.getNamedInstance("OTHER").post(new YCConsentUpdate(app));

        assertTrue(YCConsentManager.getInstance(app).getFirebaseAnalyticsConsentStatus());
        YCConsentManager.getInstance(app).setFirebaseAnalyticsConsentStatus(false);
        // Unsubscribing right after the change limits the count to updates posted by the setter.
        s.unsubscribe();

        assertFalse(YCConsentManager.getInstance(app).getFirebaseAnalyticsConsentStatus());
        assertEquals(1, updates.size());
        assertEquals(app, updates.get(0));
    }
}
