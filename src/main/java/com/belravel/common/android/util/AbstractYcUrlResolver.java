package com.belravel.common.android.util;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Resolves the yc:// links whose name is one of {@link #getFeatures()} into a screen. Registered
 * with the app's URL resolver as a feature resolver (yc://feature/NAME) or an action resolver
 * (yc://action/NAME).
 */
public abstract class AbstractYcUrlResolver
{
    /** The "title" query parameter of the link being resolved, set just before resolve is called. */
    public String title;

    /** The names this resolver claims, e.g. {"STORYTELLER"}. */
    public abstract String[] getFeatures();

    /** The intent that opens the link, or null when it opens nothing. */
    public abstract Intent resolve(YCUrl ycUrl, Context context);

    /** The link as a fragment, for hosts that embed it; null when the resolver has none. */
    public Fragment resolveFragment(YCUrl ycUrl, Context context)
    {
        return null;
    }
}
