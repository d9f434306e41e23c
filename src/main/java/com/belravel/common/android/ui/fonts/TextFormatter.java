package com.belravel.common.android.ui.fonts;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Puts text into text views.
 */
public class TextFormatter
{
    /** Sets the text; with hideIfEmpty an empty text hides the view, any other shows it. */
    public TextView formatTextView(TextView textView, String text, boolean hideIfEmpty)
    {
        textView.setText(text);
        if (hideIfEmpty) {
            textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        return textView;
    }

    public TextView formatTextView(TextView textView, String text)
    {
        return formatTextView(textView, text, false);
    }
}
