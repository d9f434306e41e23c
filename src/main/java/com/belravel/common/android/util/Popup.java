/*
 * Shows a platform AlertDialog with an OK button whose null listener only dismisses it; the
 * context must be able to host a window, such as an Activity.
 */
package com.belravel.common.android.util;

import android.app.AlertDialog;
import android.content.Context;

/** Message dialogs. */
public class Popup
{
    public static void popup(Context context, String title, String message)
    {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
