package com.belravel.common.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

/** View helpers. */
public class UiUtils
{
    /** The colour "#RRGGBB"/"RRGGBB" (or with alpha); the colour resource when it is empty or bad. */
    public static int colorFromHex(Context context, String hex, int defColorRes)
    {
        if (!TextUtils.isEmpty(hex)) {
            try {
                return Color.parseColor(hex.startsWith("#") ? hex : "#" + hex);
            } catch (IllegalArgumentException e) {
                // falls back to the default colour
            }
        }
        return ContextCompat.getColor(context, defColorRes);
    }
}
