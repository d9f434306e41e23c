package com.belravel.common.integration.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Turns app links into intents and opens them.
 */
public abstract class URLResolver
{
    /** How the resolved screen is opened: PUSH_TOP puts it on top of the current stack. */
    public enum LaunchType {
        PUSH_TOP
    }

    /** The intent for the url, or null when it resolves to nothing. */
    public abstract Intent intentForUrl(String url, Context context, LaunchType launchType);

    /** Opens the url; false when it resolves to nothing. */
    public boolean resolveUrl(String url, Context context, LaunchType launchType)
    {
        return start(intentForUrl(url, context, launchType), context);
    }

    public boolean resolveUrl(String url, Context context)
    {
        return resolveUrl(url, context, LaunchType.PUSH_TOP);
    }

    protected boolean start(Intent intent, Context context)
    {
        if (intent == null || context == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
