// Stand-in for the Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile), which no
// registry here serves: Identity issues the Experience Cloud id (MCID) of this install, kept in
// the application's preferences. Before MobileCore has an application there is none (null).
package com.adobe.marketing.mobile;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Identity
{
    private static final String PREFS = "adobe identity stand-in";
    private static final String KEY_ECID = "ecid";

    public static void getExperienceCloudId(AdobeCallback<String> callback)
    {
        Application application = MobileCore.getApplication();
        if (application == null) {
            callback.call(null);
            return;
        }
        SharedPreferences prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String ecid = prefs.getString(KEY_ECID, null);
        if (ecid == null) {
            ecid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_ECID, ecid).apply();
        }
        callback.call(ecid);
    }
}
