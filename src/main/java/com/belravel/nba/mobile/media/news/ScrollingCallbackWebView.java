/*
 * Overrides onScrollChanged so that each scroll change, after the WebView's own handling, is
 * passed to one optional listener.
 */
package com.belravel.nba.mobile.media.news;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that tells its listener when its content scrolls.
 */
public class ScrollingCallbackWebView extends WebView {

    public interface OnScrollChangeListener {
        void onScrollChange(WebView view, int l, int t, int oldl, int oldt);
    }

    private OnScrollChangeListener mOnScrollChangeListener;

    public ScrollingCallbackWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is held at a time; a new one replaces the old, and null stops the
     * callbacks.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Super runs first, so the WebView's own scroll handling is done before the listener hears
        // of the change.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }
}
