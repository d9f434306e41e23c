// Stand-in for the Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile), which no
// registry here serves: MobileCore only keeps the application that starts the SDK.
package com.adobe.marketing.mobile;

import android.app.Application;

public class MobileCore
{
    private static Application sApplication;

    public static void setApplication(Application application)
    {
        sApplication = application;
    }

    public static Application getApplication()
    {
        return sApplication;
    }
}
