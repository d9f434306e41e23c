/*
 * An AppCompatTextView with only its two constructors; the one taking an attribute set lets
 * layouts inflate it and lets AutoResizeFontTextView extend it.
 */
package com.belravel.common.android.ui.fonts;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The app's text view. */
public class FontTextView extends AppCompatTextView
{
    public FontTextView(Context context)
    {
        super(context);
    }

    public FontTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
