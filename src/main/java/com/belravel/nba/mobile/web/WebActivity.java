package com.belravel.nba.mobile.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

/**
 * Shows the page at the "YinzMenuActivity url param" extra in a WebView under the title bar. yc://
 * links in the page open through the URL resolver.
 */
public class WebActivity extends YinzMenuActivity
{
    WebView mWebView;

    @Override
    protected void populateViews()
    {
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                YCUrl ycUrl = new YCUrl(url);
                if (ycUrl.isYCLink()) {
                    YCUrlResolver.get().resolveUrl(ycUrl, WebActivity.this);
                    return true;
                }
                return false;
            }
        });
        setContentView(mWebView);
        String url = getIntent().getStringExtra(URL_PARAM);
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }
}
