/*
 * An indeterminate progress bar whose start and stop calls only toggle its visibility;
 * stopAnimation uses GONE, so a stopped spinner also gives up its layout space.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A loading spinner, shown while it spins. */
public class ProgressSpinner extends ProgressBar
{
    public ProgressSpinner(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void startAnimation()
    {
        setVisibility(VISIBLE);
    }

    public void stopAnimation()
    {
        setVisibility(GONE);
    }
}
