/*
 * Verbose logging wrappers; String.valueOf turns a null message into the text "null" rather than
 * passing null on to Log.
 */
package com.belravel.common.android.util;

import android.util.Log;

/** Verbose debug logging. */
public class DLog
{
    private static final String TAG = "DLog";

    public static void v(String msg)
    {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void v(String tag, String msg)
    {
        Log.v(tag, String.valueOf(msg));
    }
}
