/*
 * Wraps each subclass screen in a vertical layout with a TitleBar above a content frame, and
 * overrides all three setContentView forms so they fill that frame instead of the window.
 * ensureLayout builds the wrapper once, lazily, so it exists no matter which of onCreate or
 * setContentView runs first. onCreate applies the intent's title, lets the subclass build its
 * views in populateViews, and then fills the bar. onTitleChanged keeps the bar's text in step with
 * later setTitle calls, and the analytics names are read back from intent extras.
 */
package com.belravel.common.android.ui.menu;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.model.DynamicTitleBarData;

/**
 * A screen with a {@link TitleBar} on top; setContentView puts the screen under it. onCreate calls
 * {@link #populateViews()} and then {@link #populateTitlebar()}. The intent extras below give the
 * title and the analytics names.
 */
public class YinzMenuActivity extends YinzActivity
{
    /**
     * Of these keys, this class reads TITLE_PARAM in onCreate and the two RES keys for analytics.
     */
    public static final String URL_PARAM = "YinzMenuActivity url param";
    public static final String TITLE_PARAM = "YinzMenuActivity title param";
    public static final String MAJOR_RES_PARAM = "YinzMenuActivity major res param";
    public static final String MINOR_RES_PARAM = "YinzMenuActivity minor res param";
    public static final String ID_PARAM = "YinzMenuActivity id param";

    /**
     * Null until ensureLayout runs, so code that touches it earlier must check it, as
     * onTitleChanged does.
     */
    public TitleBar titlebar;
    /**
     * Bound to the main looper, so work posted here runs on the UI thread whatever thread posts
     * it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    private FrameLayout mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Because the wrapper is built first, the setTitle call below already reaches the bar
        // through onTitleChanged.
        ensureLayout();
        String title = getIntent().getStringExtra(TITLE_PARAM);
        if (title != null) {
            setTitle(title);
        }
        populateViews();
        // Runs after populateViews, so title changes or a hideorshowTitlebar result set up there
        // take effect.
        populateTitlebar();
    }

    private void ensureLayout()
    {
        // A non-null mContent serves as the built flag, so a second call keeps the same bar and
        // frame.
        if (mContent != null) {
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titlebar = new TitleBar(this);
        root.addView(titlebar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mContent = new FrameLayout(this);
        // Height 0 with weight 1 gives the content frame all the height left under the bar.
        root.addView(mContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // super is required here: this class's own setContentView would try to place root inside
        // mContent, which is a child of root.
        super.setContentView(root);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        ensureLayout();
        // Clears the previous screen first, so repeated calls swap the content rather than stack
        // it.
        mContent.removeAllViews();
        // Passing attachToRoot true lets the layout's root params resolve against the FrameLayout.
        getLayoutInflater().inflate(layoutResID, mContent, true);
    }

    @Override
    public void setContentView(View view)
    {
        // A view added without explicit params fills the whole frame.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        ensureLayout();
        mContent.removeAllViews();
        mContent.addView(view, params);
    }

    /** Builds the screen; subclasses call setContentView here. */
    protected void populateViews()
    {
    }

    /** Puts the title in the bar and shows or hides the bar as {@link #hideorshowTitlebar()} says. */
    protected void populateTitlebar()
    {
        // getTitle returns the activity title, which onCreate has already taken from TITLE_PARAM
        // when that extra is present.
        titlebar.setTitle(getTitle());
        if (hideorshowTitlebar()) {
            showTitlebar();
        } else {
            hideTitlebar();
        }
    }

    /** True when the title bar is shown. */
    public boolean hideorshowTitlebar()
    {
        // Subclasses return false to start with the bar hidden; the value is checked on each
        // populateTitlebar call.
        return true;
    }

    public void showTitlebar()
    {
        titlebar.setVisibility(View.VISIBLE);
    }

    public void hideTitlebar()
    {
        titlebar.setVisibility(View.GONE);
    }

    /** Colours the bar; the dynamic data, when given, overrides the title and the colours. */
    public void applyTitlebarStyling(int backgroundColor, int tintColor, DynamicTitleBarData dynamicTitleBarData)
    {
        // With null data, the given colours are used unchanged.
        if (dynamicTitleBarData != null) {
            // A missing or unparseable colour in the data keeps the caller's value; "#FF0000"
            // replaces it, while "#zz0000" falls back.
            backgroundColor = parseColor(dynamicTitleBarData.backgroundColor, backgroundColor);
            tintColor = parseColor(dynamicTitleBarData.tintColor, tintColor);
            if (dynamicTitleBarData.title != null) {
                // Goes through setTitle, so onTitleChanged updates the bar as well.
                setTitle(dynamicTitleBarData.title);
            }
        }
        titlebar.setBackgroundColor(backgroundColor);
        titlebar.setTint(tintColor);
    }

    private static int parseColor(String hex, int fallback)
    {
        try {
            // Unlike UiUtils.colorFromHex, this adds no '#', so "FF0000" without one is rejected
            // and the fallback is used.
            return hex == null ? fallback : Color.parseColor(hex);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color)
    {
        super.onTitleChanged(title, color);
        // The null check covers title changes that arrive before ensureLayout has built the bar.
        if (titlebar != null) {
            titlebar.setTitle(title);
        }
    }

    @Override
    public String getAnalyticsMajorString()
    {
        // Null when the launching intent did not carry this extra.
        return getIntent().getStringExtra(MAJOR_RES_PARAM);
    }

    @Override
    public String getAnalyticsMinorString()
    {
        return getIntent().getStringExtra(MINOR_RES_PARAM);
    }
}
