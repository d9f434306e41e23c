/*
 * Carries calls in both directions between an article page and the app. The methods the page calls
 * forward to whichever callback is set and do nothing when none is. The yc* setters build a
 * JavaScript call that runs only if the page defines a function of that name, then post it to the
 * WebView. The advertising id is shared state: setAdvIdCallback and ycSetAdvertisingId store it,
 * and ycGetAdvertisingId hands the stored value to the callback.
 */
package com.belravel.nba.mobile.web;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * The bridge between an article page and the app, registered on the article's WebView as
 * "YinzNativeApplication". The page calls the {@link JavascriptInterface} methods; the yc* setters
 * call the page's functions of the same name.
 */
public class NewsWebInterface {

    public interface WebViewDidLoadCallback {
        void ycWebViewDidLoad();
    }

    public interface ParallaxAdCallbacks {
        void ycAdImpression(String jsonData);

        void ycAdClick(String jsonData);
    }

    public interface AdvIdCallback {
        void ycSetAdvertisingId(String advertisingId);
    }

    private final WebView mWebView;
    private WebViewDidLoadCallback mWebViewDidLoadCallback;
    private ParallaxAdCallbacks mParallaxAdCallbacks;
    private AdvIdCallback mAdvIdCallback;
    private String mAdvertisingId;

    public NewsWebInterface(WebView webView) {
        mWebView = webView;
    }

    public void setYcWebViewDidLoadCallback(WebViewDidLoadCallback callback) {
        mWebViewDidLoadCallback = callback;
    }

    public void setYcParallaxAdCallbacks(ParallaxAdCallbacks callbacks) {
        mParallaxAdCallbacks = callbacks;
    }

    public void setAdvIdCallback(AdvIdCallback callback, String advertisingId) {
        mAdvIdCallback = callback;
        mAdvertisingId = advertisingId;
    }

    @JavascriptInterface
    public void ycWebViewDidLoad() {
        if (mWebViewDidLoadCallback != null) {
            mWebViewDidLoadCallback.ycWebViewDidLoad();
        }
    }

    @JavascriptInterface
    public void ycAdImpression(String jsonData) {
        if (mParallaxAdCallbacks != null) {
            mParallaxAdCallbacks.ycAdImpression(jsonData);
        }
    }

    @JavascriptInterface
    public void ycAdClick(String jsonData) {
        if (mParallaxAdCallbacks != null) {
            mParallaxAdCallbacks.ycAdClick(jsonData);
        }
    }

    /**
     * The page's request is answered through the callback rather than a return value, using
     * whichever id was stored last.
     */
    @JavascriptInterface
    public void ycGetAdvertisingId() {
        if (mAdvIdCallback != null) {
            mAdvIdCallback.ycSetAdvertisingId(mAdvertisingId);
        }
    }

    public void ycSetAdvertisingId(String advertisingId) {
        mAdvertisingId = advertisingId;
        // JSONObject.quote turns the id into a quoted, escaped JavaScript string literal before it
        // goes into the script.
        callPage("ycSetAdvertisingId", JSONObject.quote(advertisingId));
    }

    public void ycSetArticleHeaderHeight(float height) {
        callPage("ycSetArticleHeaderHeight", String.valueOf(height));
    }

    public void ycSetArticleFooterHeight(float height) {
        callPage("ycSetArticleFooterHeight", String.valueOf(height));
    }

    public void ycSetWindowOsandFF(String os, String formFactor) {
        // Both strings are quoted separately and joined with a comma, so the page function gets
        // two arguments.
        callPage("ycSetWindowOsandFF", JSONObject.quote(os) + "," + JSONObject.quote(formFactor));
    }

    public void ycSetAppId(String appId) {
        callPage("ycSetAppId", JSONObject.quote(appId));
    }

    public void ycSetScreenDimensions(float width, float height) {
        // The floats go in as plain numbers, so 360.0 and 640.0 give
        // ycSetScreenDimensions(360.0,640.0).
        callPage("ycSetScreenDimensions", width + "," + height);
    }

    private void callPage(String function, String arguments) {
        // The window check makes the call do nothing on pages that lack the function; for example,
        // ycSetAppId("x") yields: if (window.ycSetAppId) ycSetAppId("x");
        final String script = "if (window." + function + ") " + function + "(" + arguments + ");";
        // post() queues the evaluation on the WebView's UI thread, so these setters can be called
        // from other threads, including the thread that runs the page's bridge calls.
        mWebView.post(() -> mWebView.evaluateJavascript(script, null));
    }
}
