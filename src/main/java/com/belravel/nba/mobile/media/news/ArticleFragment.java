/*
 * Shows one news article. onCreate takes the NewsData from the arguments, and onCreateView binds
 * the views and hands that data to populateData. populateData fills the header, author image and
 * previous/next links, then renders the story either as HTML in a ScrollingCallbackWebView or as
 * plain text. The WebView stays invisible until the page calls back through the NewsWebInterface
 * bridge; ycWebViewDidLoad then sends header, footer and screen sizes in dp and reveals it. In
 * portrait, a finished or failed image load schedules a delayed HTML reload. The static
 * newsWebInterface and ARTICLE_TEXT_SIZE are shared by every instance.
 */
package com.belravel.nba.mobile.media.news;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife2;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.analytics.ThirdPartyAnalyticsInterface;
import com.belravel.common.android.fragment.YinzSupportFragment;
import com.belravel.common.android.social.twitter.Shareable;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageTransforms;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.YCUrl;
import com.belravel.loyalty.events.LoyaltyReportEvent;
import com.belravel.loyalty.model.achievement.RequirementAction;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.rewards.LegacyLoyaltyManager;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.NewsWebInterface;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.nba.mobileapp.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ArticleFragment extends YinzSupportFragment implements ScrollingCallbackWebView.OnScrollChangeListener, NewsWebInterface.WebViewDidLoadCallback, Shareable, NewsWebInterface.ParallaxAdCallbacks, NewsWebInterface.AdvIdCallback {

    /**
     * Font size shared by every instance. It starts at -1 and only makeTextLarger and
     * makeTextSmaller change it, in steps of 2 (for example 16 becomes 18). populateData passes
     * the current value unchanged to setDefaultFontSize and setTextSize.
     */
    public static int ARTICLE_TEXT_SIZE = -1;
    /**
     * Script snippet that defines the page-level JavaScript flag isAndroidDebug as true.
     */
    public static final String DEBUG_HTML = "<script type=\"text/javascript\">var isAndroidDebug = true;</script>";
    public static final int DEFAULT_ARTICLE_TEXT_SIZE = 16;
    /**
     * Replacement head for article HTML. It declares a font face loaded from the app's assets,
     * sets the body font and colour, and defines two JavaScript flags that the page's scripts can
     * read. populateData puts it right after the opening html tag.
     */
    public static final String HEAD_HTML = "<head><style>@font-face {font-family: 'AppFont';  src: url('file:///android_asset/fonts/Maven%20Pro%20Regular.otf') format('opentype');}body {font-family: 'AppFont'; color: black; }</style></head><script type=\"text/javascript\"> var android_embed_content = true; var can_player_deeplink = true;</script>";
    private static final int TWEET_COMPOSER_REQUEST_CODE = 100;
    /**
     * Filled from the analytics id each time populateData builds a new bridge.
     */
    private static String advertisingId;
    /**
     * Written only by GetAdvertisingIdTask.onPostExecute, holding the fetched advertising id, or
     * null when the lookup failed.
     */
    public static String taboolaAdvertisingId;
    /**
     * Static so that the static GetAdvertisingIdTask can reach it. Each populateData call on the
     * HTML path replaces it, so the instance that loaded last owns it.
     */
    static NewsWebInterface newsWebInterface;


    FontTextView mNewsDate;
    FontTextView mNewsTime;
    FontTextView mNewsAuthor;
    FontTextView mNewsTitle;
    FontTextView mNewsSubTitle;
    FontTextView mDisclaimer;
    FontTextView nextStoryHeading;
    FontTextView prevStoryHeading;
    FontTextView prevStoryDate;
    FontTextView nextStoryDate;
    FontTextView mNewsContent;
    ScrollingCallbackWebView mNewsContentHtml;
    ScrollView mNewsContentScroll;
    ImageView mNewsImage;
    ImageView mNewsAuthorImage;
    View mWebButton;
    View allButWebview;
    View textLargerButton;
    View textSmallerButton;
    LinearLayout prevnextLayout, prevLayout, nextLayout;
    View header;
    /**
     * Dialog that hosts mWebviewPop. Both are created in onCreateWindow when the article page
     * opens a new window.
     */
    private AlertDialog popupDialog;
    private WebView mWebviewPop;
    private NewsData mNewsData;

    private MediaActivity mediaActivity;
    private static final String uanormal =
            "Mozilla/5.0 (Linux; U; Android 2.3.3; en-gb; Nexus S Build/GRI20) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";
    /**
     * Id from the host activity's intent, used as the minor key for parallax ad impression and
     * click events.
     */
    private String mArticleId;
    /**
     * Pending delayed reload from loadNewsWebView. onDestroyView cancels it.
     */
    private Subscription mLoadNewsSubscription;

    public static ArticleFragment getInstance() {
        return new ArticleFragment();
    }

    /**
     * setRetainInstance keeps this object and mNewsData across configuration changes, so a
     * recreated view is filled again from the kept data without reading the arguments anew.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
            mNewsData = ((NewsData) getArguments().getSerializable("data"));

        mArticleId = getActivity().getIntent().getStringExtra("YinzMenuActivity id param");
        setRetainInstance(true);
        analyticsMajor = getString(R.string.analytics_res_major_news);
    }

    /**
     * Inflates and binds the layout, then fills it only when data arrived in the arguments.
     * Otherwise the views keep their layout defaults until populateData is called.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.news_article_fragment, container, false);
        bind(view);

        if (mNewsData != null) {
            populateData(mNewsData);
        }

        return view;
    }

    /**
     * Cancels a reload still waiting out its 500 ms delay, so it does not load HTML into a view
     * that is being torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mLoadNewsSubscription != null && !mLoadNewsSubscription.isUnsubscribed()) {
            mLoadNewsSubscription.unsubscribe();
            mLoadNewsSubscription = null;
        }
    }

    /**
     * Opens the story's full URL in WebActivity, with the headline as title and the article id as
     * the analytics minor key. The button is shown only when the URL and headline are both
     * non-empty.
     */
    void webButtonOnClick() {
        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("YinzMenuActivity title param", mNewsData.headline);
        intent.putExtra("YinzMenuActivity url param", mNewsData.storyUrl);
        intent.putExtra("YinzMenuActivity major res param", getResources().getString(R.string.analytics_res_major_web_news));
        intent.putExtra("YinzMenuActivity minor res param", mNewsData.id);
        startActivity(intent);
    }

    void onClickShare() {
        systemShare();
    }


    /**
     * Binds one article to the views and records it as mNewsData. Call it only after bind, because
     * every view field is used directly. Each call also reports analytics and posts a loyalty
     * event, so a retained fragment reports again whenever its view is recreated.
     */
    protected void populateData(final NewsData newsArticle) {
        mNewsData = newsArticle;

        if (getActivity() != null && getActivity().getApplicationContext() instanceof ThirdPartyAnalyticsInterface) {
            // The list holds alternating key and value entries: three pairs make six entries.
            ArrayList<String> trackingList = new ArrayList<String>(6);
            trackingList.add("article.title");
            trackingList.add(mNewsData.headline);
            trackingList.add("article.author");
            trackingList.add(mNewsData.author);
            trackingList.add("article.id");
            trackingList.add(mNewsData.id);
            ((ThirdPartyAnalyticsInterface) getActivity().getApplicationContext()).trackEventWithExtras("match centre:pre match:news", trackingList);

        }

        format.formatTextView(mNewsDate, mNewsData.date, true);
        format.formatTextView(mNewsTime, mNewsData.time, true);
        format.formatTextView(mNewsAuthor, mNewsData.author, true);

        format.formatTextView(mNewsTitle, mNewsData.headline);

        // show author image
        if (!TextUtils.isEmpty(mNewsData.authorImageUrl)) {
            mNewsAuthorImage.setVisibility(View.VISIBLE);

            Picasso.get().load(mNewsData.authorImageUrl).into(mNewsAuthorImage);

        } else {
            mNewsAuthorImage.setVisibility(View.GONE);
        }

        // A subtitle of one character, such as "A", stays hidden, and the view otherwise keeps its
        // layout visibility.
        if (mNewsData.subtitles != null && !mNewsData.subtitles.isEmpty() && mNewsData.subtitles.length() > 1) {
            mNewsSubTitle.setVisibility(View.VISIBLE);
            format.formatTextView(mNewsSubTitle, mNewsData.subtitles);
        }

        // Together with the two blocks below, this leaves the row visible when either neighbour
        // exists. With no previous story but a next one, it is first set invisible here, then made
        // visible at the next-story block.
        if (mNewsData.prevMedia == null && mNewsData.prevMedia == null) {
            prevnextLayout.setVisibility(View.INVISIBLE);
        }
        if (mNewsData.prevMedia != null) {
            prevnextLayout.setVisibility(View.VISIBLE);
            prevStoryHeading.setText(mNewsData.prevMedia.getHeadline());
            prevStoryDate.setText(mNewsData.prevMedia.date_string);

            prevLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The neighbour article opens in a new NewsActivity keyed by its id, after
                    // NavigationManager.popActivity is called for the current one.
                    Intent intent = new Intent(getActivity(), NewsActivity.class);
                    intent.putExtra("YinzMenuActivity id param", mNewsData.prevMedia.id);
                    NavigationManager.popActivity();
                    getActivity().startActivity(intent);
                }
            });

        }

        if (mNewsData.nextMedia != null) {

            prevnextLayout.setVisibility(View.VISIBLE);
            nextStoryHeading.setText(mNewsData.nextMedia.getHeadline());
            nextStoryDate.setText(mNewsData.nextMedia.date_string);

            nextLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(getActivity(), NewsActivity.class);
                    intent.putExtra("YinzMenuActivity id param", mNewsData.nextMedia.id);
                    NavigationManager.popActivity();
                    getActivity().startActivity(intent);

                }
            });

        }

        // HTML story path. A null or empty storyHtml falls through to the plain-text view instead.
        if (mNewsData.storyHtml != null && !"".equals(mNewsData.storyHtml)) {

            mNewsContentHtml.setVisibility(View.VISIBLE);

            // replace everything up to the opening html tag with our own head
            int index = mNewsData.storyHtml.indexOf("<html>");
            String body = index >= 0 ? mNewsData.storyHtml.substring(index + "<html>".length()) : mNewsData.storyHtml;
            mNewsData.storyHtml = "<html>" + HEAD_HTML + body;


            // Scroll deltas of the WebView are mirrored onto the surrounding views in
            // onScrollChange.
            mNewsContentHtml.setOnScrollChangeListener(this);

            // JavaScript is needed for the YinzNativeApplication bridge. Multiple-window support
            // with automatic window opening routes window.open calls to onCreateWindow below.
            mNewsContentHtml.getSettings().setJavaScriptEnabled(true);
            mNewsContentHtml.getSettings().setDefaultFontSize(ARTICLE_TEXT_SIZE);
            mNewsContentHtml.getSettings().setDomStorageEnabled(true);
            mNewsContentHtml.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            mNewsContentHtml.getSettings().setSupportMultipleWindows(true);
            mNewsContentHtml.getSettings().setPluginState(WebSettings.PluginState.ON);
            // Transparent, so the fragment's own background shows behind the article text.
            mNewsContentHtml.setBackgroundColor(Color.TRANSPARENT);

            // Decides each navigation in a fixed order: app links go to YCUrlResolver, PDF URLs
            // are wrapped into a DOC_VIEWER feature link, and everything else opens in
            // WebActivity. Returning true stops the article WebView from navigating away; a null
            // URL returns false and leaves the load to the WebView.
            mNewsContentHtml.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    DLog.v("WebViewActivity callback shouldOverride for url: " + url);
                    if (url != null) {
                        YCUrl ycurl = new YCUrl(url);
                        if (ycurl.isYCLink() && getActivity() != null) {

                            YCUrlResolver.get().resolveUrl(ycurl, getActivity());
                            return true;
                        }
                        // A match anywhere in the URL counts, including the query string.
                        if (url.contains(".pdf")) {
                            ycurl = new YCUrl("yc://feature/DOC_VIEWER/?url=" + url);

                            YCUrlResolver.get().resolveUrl(ycurl, getActivity());
                            return true;
                        }
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("YinzMenuActivity url param", url);
                        startActivity(intent);
                        return true;

                    } else {
                        return false;
                    }
                }
            });

            // Serves window.open from the article. It builds a second WebView inside an
            // AlertDialog and hands it back through the WebViewTransport in resultMsg. Returning
            // true tells the WebView that a window was supplied.
            mNewsContentHtml.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {


                    mWebviewPop = new WebView(getContext());
                    mWebviewPop.setWebChromeClient(new WebChromeClient());
                    mWebviewPop.getSettings().setJavaScriptEnabled(true);
                    mWebviewPop.getSettings().setDomStorageEnabled(true);
                    mWebviewPop.getSettings().setSaveFormData(true);
                    mWebviewPop.setVerticalScrollBarEnabled(false);
                    mWebviewPop.setHorizontalScrollBarEnabled(false);
                    mWebviewPop.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            DLog.v("WebViewActivity callback shouldOverride for url: " + url);
                            if (url != null) {
                                YCUrl ycurl = new YCUrl(url);
                                if (ycurl.isYCLink() && getActivity() != null) {

                                    YCUrlResolver.get().resolveUrl(ycurl, getActivity());
                                    return true;
                                }
                                if (url.contains(".pdf")) {
                                    ycurl = new YCUrl("yc://feature/DOC_VIEWER/?url=" + url);

                                    YCUrlResolver.get().resolveUrl(ycurl, getActivity());
                                    return true;
                                } else if (url.contains("disqus")) {
                                    popupDialog.show();
                                    popupDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                                            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                    return false;
                                }
                                Intent intent = new Intent(getActivity(), WebActivity.class);
                                intent.putExtra("YinzMenuActivity url param", url);
                                startActivity(intent);
                                return true;

                            } else {
                                return false;
                            }
                        }

                        // Closes the dialog once a Disqus page whose URL signals a successful
                        // login has finished loading.
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            if (url.contains("disqus") && url.contains("login-success"))
                                popupDialog.dismiss();

                        }

                    });

                    // Created after the popup's client is set up. The client only reads
                    // popupDialog later, when a navigation happens.
                    popupDialog = new AlertDialog.Builder(getContext(),
                            AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
                    popupDialog.setView(mWebviewPop);
                    // Close destroys the popup WebView before dismissing, so its page stops
                    // running once the dialog is gone.
                    popupDialog.setButton("Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mWebviewPop.destroy();
                            dialog.dismiss();

                        }
                    });

                    // Handing the popup WebView back through the transport and sending the message
                    // is what makes the new window load its content into mWebviewPop.
                    WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                    transport.setWebView(mWebviewPop);
                    resultMsg.sendToTarget();
                    return true;
                }

                // Each step has its own try block, so a failing destroy still lets the dialog be
                // dismissed.
                @Override
                public void onCloseWindow(WebView window) {
                    try {
                        mWebviewPop.destroy();
                    } catch (Exception e) {
                        DLog.v("Error closing WebView:" + e);
                    }
                    try {
                        popupDialog.dismiss();
                    } catch (Exception e) {
                        DLog.v("Error closing AlertDialog:" + e);
                    }
                }

            });


            // A new bridge is built for each article load. This fragment receives its load,
            // parallax ad and advertising id callbacks.
            newsWebInterface = new NewsWebInterface(mNewsContentHtml);
            newsWebInterface.setYcWebViewDidLoadCallback(this);
            newsWebInterface.setYcParallaxAdCallbacks(this);
            // The analytics id is given to the bridge directly and also registered with the
            // callback.
            advertisingId = AnalyticsManager.getAnalyticsId();
            newsWebInterface.ycSetAdvertisingId(AnalyticsManager.getAnalyticsId());
            newsWebInterface.setAdvIdCallback(this, AnalyticsManager.getAnalyticsId());
            // The page's scripts reach the bridge under the name YinzNativeApplication.
            mNewsContentHtml.addJavascriptInterface(newsWebInterface, "YinzNativeApplication");
            mNewsContentHtml.setVerticalScrollbarOverlay(true);
            mNewsContentHtml.overlayVerticalScrollbar();
            // The base URL resolves relative links and resources in the story HTML.
            mNewsContentHtml.loadDataWithBaseURL(mNewsData.baseUrl, mNewsData.storyHtml, "text/html", "utf-8", null);

            // Kept INVISIBLE rather than GONE, so the view keeps its size for the measurements
            // sent in ycWebViewDidLoad, which is also where it is made visible.
            mNewsContentHtml.setVisibility(View.INVISIBLE);


        } else {

            // Plain-text path. setTextSize is applied twice and the later call wins, so the text
            // ends at DEFAULT_ARTICLE_TEXT_SIZE (16 dip) whatever ARTICLE_TEXT_SIZE holds.
            mNewsContent.setVisibility(View.VISIBLE);
            mNewsContentScroll.setVisibility(View.VISIBLE);
            format.formatTextView(mNewsContent, mNewsData.story, true).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
            mNewsContent.setText(mNewsData.story);
            format.formatTextView(mNewsContent, mNewsData.story, true).setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_ARTICLE_TEXT_SIZE);
        }

        // The disclaimer is filled only when non-empty and is sized with the shared
        // ARTICLE_TEXT_SIZE.
        if (mNewsData.disclaimer != null && !"".equals(mNewsData.disclaimer)) {
            format.formatTextView(mDisclaimer, mNewsData.disclaimer, true).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
        }

        // May schedule loadNewsWebView once the image has loaded or failed.
        formatImage();

        // The web button is hidden in the AFL app. Elsewhere it needs both a non-empty story URL
        // and a non-empty headline.
        if (Config.isAFLApp()) {
            mWebButton.setVisibility(View.GONE);
        } else {
            mWebButton.setVisibility((mNewsData.storyUrl.length() > 0 && !TextUtils.isEmpty(mNewsData.headline)) ? View.VISIBLE : View.GONE);
        }

        // send event for loyalty report events
        RxBus.getNamedInstance("LOYALTY_BUS").post(new LoyaltyReportEvent(RequirementAction.ACTION_VIEW_ARTICLE));
    }

    /**
     * Reloads the stored HTML 500 ms later and hides the view again, so the page gets a new load
     * cycle. The bridge's load callback then re-sends sizes measured at that time. delay emits off
     * the main thread, and observeOn brings the WebView calls back to it.
     */
    private void loadNewsWebView() {
        mLoadNewsSubscription = Observable.just(mNewsData)
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NewsData>() {
                    @Override
                    public void call(NewsData newsArticle) {
                        // The field is not cleared on view destruction, so this only guards
                        // against a view that was never bound.
                        if (mNewsContentHtml != null) {
                            mNewsContentHtml.loadDataWithBaseURL(mNewsData.baseUrl, mNewsData.storyHtml, "text/html", "utf-8", null);
                            mNewsContentHtml.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }

    /**
     * Runs after layout via post, so mNewsImage has a width for the fullWidth transform. Landscape
     * adds a top crop and triggers no reload. Portrait reloads the HTML whether the image loads or
     * fails. With no image URL, nothing is loaded and no reload happens.
     */
    private void formatImage() {
        if (!TextUtils.isEmpty(mNewsData.imageUrl)) {
            mNewsImage.post(new Runnable() {
                @Override
                public void run() {

                    // The fragment may be detached by the time the posted task runs, and
                    // getResources would then fail.
                    if (getActivity() == null) {
                        return;
                    }
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        Picasso.get().load(mNewsData.imageUrl)
                                .transform(ImageTransforms.fullWidth(mNewsImage))
                                .transform(ImageTransforms.topCrop(mNewsImage))
                                .into(mNewsImage);
                    } else {

                        Picasso.get().load(mNewsData.imageUrl)
                                .transform(ImageTransforms.fullWidth(mNewsImage))
                                .into(
                                        mNewsImage, new Callback() {

                                            @Override
                                            public void onSuccess() {
                                                loadNewsWebView();
                                            }

                                            @Override
                                            public void onError(Exception ex) {
                                                //if the image cannot be loaded, load the news anyway.

                                                loadNewsWebView();
                                            }

                                        });
                    }

                }
            });
        }
    }


    /**
     * Handles only the tweet composer result. A successful tweet is logged to analytics and
     * reported to loyalty as both a tweet and a content share.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TWEET_COMPOSER_REQUEST_CODE:
                if (resultCode == android.app.Activity.RESULT_OK) {

                    AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), getResources().getString(R.string.analytics_event_minor_tweet_submit));

                    LegacyLoyaltyManager.reportAction(getActivity(), new LegacyLoyaltyManager.UserAction(LegacyLoyaltyManager.UserActionType.TWEET));
                    LegacyLoyaltyManager.reportAction(getActivity(), new LegacyLoyaltyManager.UserAction(LegacyLoyaltyManager.UserActionType.SHARE_CONTENT));
                }
                break;
        }
    }

    /**
     * Applies the WebView's scroll change to the other views. For example, a vertical move from
     * 100 to 140 scrolls allButWebview down by 40 pixels, keeping the header in step with the
     * article.
     */
    @Override
    public void onScrollChange(WebView view, int l, int t, int oldl, int oldt) {
        allButWebview.scrollBy(l - oldl, t - oldt);
    }

    /**
     * Called by the page through the bridge. JavaScript interface calls arrive off the UI thread,
     * which is why the view work below goes through runOnUiThread. Nothing is sent if the bridge
     * is missing or the fragment is detached.
     */
    @Override
    public void ycWebViewDidLoad() {

        if (newsWebInterface != null && getActivity() != null) {

            newsWebInterface.ycSetArticleHeaderHeight(pxToDp(header.getHeight()));
            // The footer height comes later, whenever NewsNavigationFragment reports its height.
            // It is converted to dp and sent to whichever bridge is current at that moment.
            NewsNavigationFragment.setNewsNavigationHeightListener(new NewsNavigationFragment.NewsNavigationHeightListener() {
                @Override
                public void onNavigationHeightReceived(int navHeight) {
                    if (newsWebInterface != null) {
                        newsWebInterface.ycSetArticleFooterHeight(pxToDp(navHeight));
                    }
                }
            });

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Sends platform, form factor, app id and the WebView size in dp. Making the
                    // view visible happens here, once the page has reported itself loaded.
                    newsWebInterface.ycSetWindowOsandFF("Android", Config.isTabletApp ? "tablet" : "mobile");
                    newsWebInterface.ycSetAppId(AdService.PARAM_VALUE_APP_ID);
                    mNewsContentHtml.setVisibility(View.VISIBLE);
                    DLog.v("METRICS", "width = " + mNewsContentHtml.getWidth() + " and height = " + mNewsContentHtml.getHeight());
                    DLog.v("METRICS", "Header height= = " + header.getHeight());
                    newsWebInterface.ycSetScreenDimensions(pxToDp(mNewsContentHtml.getWidth()), pxToDp(mNewsContentHtml.getHeight()));

                }
            });
        }
    }

    /**
     * Divides by densityDpi / 160. At 480 dpi the factor is 3, so 300 px gives 100 dp. Without a
     * context, the pixel value is returned unchanged.
     */
    public float pxToDp(int px) {
        if (getContext() != null)
            return px / (getContext().getResources().getDisplayMetrics().densityDpi / 160f);
        else
            return px;
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when it is not
     * found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        DLog.v("METRICS", "Status bar height = " + result);
        return result;
    }

    /**
     * Looks up every view by id and wires the four buttons to their click methods. It must run
     * before populateData, which uses these fields without null checks.
     */
    private void bind(View view) {
        mNewsDate = view.findViewById(R.id.news_date);
        mNewsTime = view.findViewById(R.id.news_time);
        mNewsAuthor = view.findViewById(R.id.news_author);
        mNewsTitle = view.findViewById(R.id.news_title);
        mNewsSubTitle = view.findViewById(R.id.news_subtitle);
        mNewsContentHtml = view.findViewById(R.id.news_content_html);
        mNewsContent = view.findViewById(R.id.news_content);
        mNewsContentScroll = view.findViewById(R.id.news_content_scrollview);
        mDisclaimer = view.findViewById(R.id.news_disclaimer);
        mNewsImage = view.findViewById(R.id.news_image);
        mWebButton = view.findViewById(R.id.news_web_button);
        allButWebview = view.findViewById(R.id.news_all_but_webview);
        textSmallerButton = view.findViewById(R.id.news_article_text_smaller);
        textLargerButton = view.findViewById(R.id.news_article_text_larger);
        header = view.findViewById(R.id.news_header);
        nextStoryHeading = view.findViewById(R.id.next_story_heading);
        prevStoryHeading = view.findViewById(R.id.prev_story_heading);
        prevStoryDate = view.findViewById(R.id.prev_story_date);
        nextStoryDate = view.findViewById(R.id.next_story_date);
        prevLayout = view.findViewById(R.id.prev_layout);
        nextLayout = view.findViewById(R.id.next_layout);
        prevnextLayout = view.findViewById(R.id.prevnextlayout);
        mNewsAuthorImage = view.findViewById(R.id.news_author_image);

        ButterKnife2.OnClick(view, R.id.news_web_button, this::webButtonOnClick);
        ButterKnife2.OnClick(view, R.id.news_share_button, this::onClickShare);
        ButterKnife2.OnClick(view, R.id.news_article_text_larger, this::makeTextLarger);
        ButterKnife2.OnClick(view, R.id.news_article_text_smaller, this::makeTextSmaller);
    }

    /**
     * Changes only the WebView's default font size, not the plain-text view. The new size carries
     * over to articles opened later, because the field is static.
     */
    void makeTextLarger() {
        ARTICLE_TEXT_SIZE = ARTICLE_TEXT_SIZE + 2;
        mNewsContentHtml.getSettings().setDefaultFontSize(ARTICLE_TEXT_SIZE);
    }

    void makeTextSmaller() {
        ARTICLE_TEXT_SIZE = ARTICLE_TEXT_SIZE - 2;
        mNewsContentHtml.getSettings().setDefaultFontSize(ARTICLE_TEXT_SIZE);
    }

    /**
     * Analytics is recorded only when the host is a YinzActivity. The email chooser opens in every
     * case, with the social text and URL joined by a space.
     */
    @Override
    public void shareInEmail() {
        Context context = getActivity();
        if (context != null && context instanceof YinzActivity) {
            YinzActivity yinzActivity = (YinzActivity) context;
            String minor = getResources().getString(R.string.analytics_event_minor_email_share);
            AnalyticsManager.registerEvent(yinzActivity.getAnalyticsMajorForResolver(), yinzActivity.getAnalyticsMinorForResolver(), minor);
        }

        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("plain/text");
        email.putExtra(Intent.EXTRA_EMAIL, "");
        email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.news_email_share_subject));
        email.putExtra(Intent.EXTRA_TEXT, mNewsData.social.text + " " + mNewsData.social.url);
        startActivity(Intent.createChooser(email, "Send email via"));
    }

    /**
     * Opens an SMS composer through the sms: scheme, with the social text and URL in the sms_body
     * extra.
     */
    @Override
    public void shareInTextMessage() {
        Context context = getActivity();
        if (context != null && context instanceof YinzActivity) {
            YinzActivity yinzActivity = (YinzActivity) context;
            String minor = getResources().getString(R.string.analytics_event_minor_sms_share);
            AnalyticsManager.registerEvent(yinzActivity.getAnalyticsMajorForResolver(), yinzActivity.getAnalyticsMinorForResolver(), minor);
        }

        Intent textMessage = new Intent(Intent.ACTION_SENDTO);
        textMessage.setData(Uri.parse("sms:"));
        textMessage.putExtra("sms_body", mNewsData.social.text + " " + mNewsData.social.url);
        startActivity(textMessage);

    }

    /**
     * Logs a system share event, then offers the social text and URL, on separate lines, through
     * the system chooser.
     */
    @Override
    public void systemShare() {
        AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), "SYS_SHR");

        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, mNewsData.social.text + "\n" + mNewsData.social.url);
        sharingIntent.setType("text/plain");
        startActivity(Intent.createChooser(sharingIntent, null));
    }


    /**
     * Forwards the page's ad JSON to analytics under this screen's major key and the article id.
     */
    @Override
    public void ycAdImpression(String jsonData) {
        AnalyticsManager.registerParallaxAdImpression(analyticsMajor, mArticleId, jsonData, null);
    }

    @Override
    public void ycAdClick(String jsonData) {
        AnalyticsManager.registerParallaxAdClick(analyticsMajor, mArticleId, jsonData, null);
    }

    /**
     * Set in onCreate from the news analytics resource, so the ad callbacks depend on onCreate
     * having run.
     */
    private String analyticsMajor;

    /**
     * The argument is not used: the bridge receives the current analytics id instead.
     */
    @Override
    public void ycSetAdvertisingId(String advertisingId) {
        newsWebInterface.ycSetAdvertisingId(AnalyticsManager.getAnalyticsId());
    }


    /**
     * Fetches the Google advertising id in the background, because AdvertisingIdClient must not be
     * called on the main thread. Each listed failure is logged and yields null. onPostExecute runs
     * on the main thread and passes the result to the static bridge.
     */
    private static class GetAdvertisingIdTask extends AsyncTask<Context, Void, String> {

        Context context;

        @Override
        protected String doInBackground(Context... contexts) {
            DLog.v("Taboola", "in GetAdvertisingIdTask doInBackground");
            // Only the first context passed to execute is used.
            this.context = contexts[0];

            String adId = null;

            try {
                AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                adId = idInfo.getId();
            } catch (GooglePlayServicesRepairableException e) {
                DLog.v("Taboola", "GooglePlayServicesRepairableException");
                e.printStackTrace();
            } catch (GooglePlayServicesNotAvailableException e) {
                DLog.v("Taboola", "GooglePlayServicesNotAvailableException");
                e.printStackTrace();
            } catch (IOException e) {
                DLog.v("Taboola", "IOException");
                e.printStackTrace();
            } catch (IllegalStateException e) {
                DLog.v("Taboola", "IllegalStateException");
                e.printStackTrace();

            }

            DLog.v("Analytics", "doInBackround returning " + adId);
            return adId;
        }


        @Override
        protected void onPostExecute(String adId) {
            // A null from a failed lookup is stored and forwarded to the bridge in the same way as
            // a real id.
            taboolaAdvertisingId = adId;
            DLog.v("Analytics", "GetAdvertisingId setting advertisingId to " + taboolaAdvertisingId);
            newsWebInterface.ycSetAdvertisingId(taboolaAdvertisingId);
        }
    }
}
