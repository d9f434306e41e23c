package com.belravel.common.android.fragment;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.ui.fonts.TextFormatter;

/**
 * Base fragment of the app: text formatting and the analytics names of its screen.
 */
public class YinzSupportFragment extends Fragment
{
    protected TextFormatter format = new TextFormatter();

    public String getAnalyticsMajorString()
    {
        return getActivity() instanceof YinzActivity ? ((YinzActivity) getActivity()).getAnalyticsMajorString() : null;
    }

    public String getAnalyticsMinorString()
    {
        return getActivity() instanceof YinzActivity ? ((YinzActivity) getActivity()).getAnalyticsMinorString() : null;
    }
}
