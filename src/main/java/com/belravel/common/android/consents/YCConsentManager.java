/*
 * Stores the Firebase analytics consent in private preferences through a per-application
 * singleton. Reading the status defaults to consented. Each write is committed first and then
 * announced as a YCConsentUpdate on RxBus.
 */
package com.belravel.common.android.consents;

import android.content.Context;
import android.content.SharedPreferences;

import com.belravel.common.android.consents.events.YCConsentUpdate;
import com.belravel.common.android.util.RxBus;

/**
 * Keeps the user's consent choices. Firebase analytics is consented to until the user says
 * otherwise; each change posts a {@link YCConsentUpdate} on the default RxBus.
 */
public class YCConsentManager
{
    private static final String PREFS = "yc consents";
    private static final String KEY_FIREBASE_ANALYTICS = "firebase analytics";

    private static YCConsentManager sInstance;

    private final Context mContext;

    private YCConsentManager(Context context)
    {
        mContext = context.getApplicationContext();
    }

    public static synchronized YCConsentManager getInstance(Context context)
    {
        // The instance is rebuilt whenever a different application context is passed, so it never
        // reads another context's preferences.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new YCConsentManager(context);
        }
        return sInstance;
    }

    private SharedPreferences prefs()
    {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean getFirebaseAnalyticsConsentStatus()
    {
        // True until the user has stored a choice.
        return prefs().getBoolean(KEY_FIREBASE_ANALYTICS, true);
    }

    public void setFirebaseAnalyticsConsentStatus(boolean consented)
    {
        // commit writes synchronously, so the value is on disk before the update is posted.
        prefs().edit().putBoolean(KEY_FIREBASE_ANALYTICS, consented).commit();
        RxBus.getInstance().post(new YCConsentUpdate(mContext));
    }
}
