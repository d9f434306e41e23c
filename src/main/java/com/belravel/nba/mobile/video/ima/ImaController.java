/*
 * Runs a preroll ad and then the content video on the given player. play() builds an ad view
 * inside a fresh layer in the ad container, asks the IMA SDK for ads at a tag URL built from the
 * ad data, and arms a load timer. When the ads manager loads, its LOADED event cancels the timer
 * and starts the ad. The SDK drives the ad view through videoAdPlayer, and adViewCallback sends
 * the view's events back to the SDK. A timeout, an ad error or the SDK's content-resume request
 * each lead to playContent, which acts once: it releases the ad and hands the content URL to the
 * content player. The setters need to run before play(), because play() reads the ad data and
 * playContent reads the content URL and the listener.
 */
package com.belravel.nba.mobile.video.ima;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belravel.common.android.analytics.AnalyticsAction;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.nba.mobileapp.R;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a preroll ad through the IMA SDK, then the content video on the given player. The ad plays
 * in its own ImaVideoView over the content, inside the ad container. An ad that fails to load or
 * play moves on to the content.
 */
public class ImaController implements AdsLoader.AdsLoadedListener, AdErrorEvent.AdErrorListener,
        AdEvent.AdEventListener, VideoPlayerInterface.PlayerCallback {
    private static final String TAG = "ImaController";
    /** An ad that has not loaded by then is given up for the content. */
    private static final long AD_LOAD_TIMEOUT_MS = 8000;

    /** False from creation until the ad is done, failed, or content plays without one. */
    public boolean adFinishedPlaying = false;
    /** True after a click on the ad until the controller is resumed. */
    public boolean adClickedAndNotResumed = false;

    private final Activity host;
    /**
     * The constructor registers this controller as a callback on this player, and tearDown removes
     * it.
     */
    private final VideoPlayerInterface contentPlayer;
    /**
     * Holds adLayer only while an ad is pending; releaseAd removes the layer again.
     */
    private final ViewGroup adContainer;

    /**
     * Both values are passed into every analytics event built by registerAnalyticsAction.
     */
    private String analyticsMajor;
    private String analyticsMinor;
    /**
     * Handed to the content player by playContent once the ad is done or given up.
     */
    private String contentVideoUrl;
    /**
     * Must be set before play(), which reads it through adTagUrl.
     */
    private Bundle adData;
    private ImaVideoPlayer.OnContentCompleteListener onContentCompleteListener;
    private ImaVideoPlayer.OnAdCompleteListener onAdCompleteListener;

    /**
     * Created by play() and kept until tearDown, so that onCompleted can tell the SDK the content
     * has ended.
     */
    private AdsLoader adsLoader;
    /**
     * Non-null while an ad may still run; pause and resume use it to choose between the ad and the
     * content.
     */
    private AdsManager adsManager;
    /**
     * Built by play() and nulled by releaseAd, so null here means the ad views are gone.
     */
    private FrameLayout adLayer;
    private ImaVideoView adView;
    /**
     * The ad media the SDK last loaded; every SDK callback that adViewCallback raises refers to
     * it.
     */
    private AdMediaInfo currentAd;
    /**
     * The SDK registers these through videoAdPlayer, and adViewCallback forwards each ad view
     * event to every one of them.
     */
    private final List<VideoAdPlayer.VideoAdPlayerCallback> adCallbacks = new ArrayList<>();
    /**
     * Bound to the main looper, so the timeout touches the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Falls back to the content; the guard in playContent makes a late run do nothing if an error
     * already started the content.
     */
    private final Runnable adLoadTimeout = new Runnable() {
        @Override
        public void run() {
            Log.w(TAG, "preroll did not load in time");
            playContent();
        }
    };

    /**
     * Registering here means content events such as onPlay are heard even before play() is called.
     */
    public ImaController(Activity host, VideoPlayerInterface contentPlayer, ViewGroup adContainer, boolean liveEvent) {
        this.host = host;
        this.contentPlayer = contentPlayer;
        this.adContainer = adContainer;
        contentPlayer.addPlayerCallback(this);
    }

    public void setAnalyticsData(String major, String minor) {
        analyticsMajor = major;
        analyticsMinor = minor;
    }

    public void setOnContentCompleteListener(ImaVideoPlayer.OnContentCompleteListener listener) {
        onContentCompleteListener = listener;
    }

    public void setOnAdCompleteListener(ImaVideoPlayer.OnAdCompleteListener listener) {
        onAdCompleteListener = listener;
    }

    public void setContentVideo(String url) {
        contentVideoUrl = url;
    }

    /**
     * Keys "ad unit id", "ad size", "channel" and "ad tag url"; an item's own ad tag url wins.
     */
    public void setAdData(Bundle bundle) {
        adData = bundle;
    }

    /**
     * Requests the preroll; the content follows it.
     */
    public void play() {
        // Each call builds a new view, layer and loader, and the fields keep only the newest, so
        // releaseAd and tearDown reach only those.
        ImaSdkFactory factory = ImaSdkFactory.getInstance();
        adView = new ImaVideoView(host);
        // The ad plays without the view's own playback controls.
        adView.disableControlls();
        // The view's play, prepare, completion and error events reach the SDK through this
        // callback.
        adView.addPlayerCallback(adViewCallback);
        // The SDK empties its container when released, so it gets a layer of its own.
        adLayer = new FrameLayout(host);
        adLayer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adContainer.addView(adLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The SDK draws its ad UI into adLayer and plays ad media through videoAdPlayer.
        AdDisplayContainer container = ImaSdkFactory.createAdDisplayContainer(adLayer, videoAdPlayer);
        adsLoader = factory.createAdsLoader(host, factory.createImaSdkSettings(), container);
        // This controller hears both the loaded ads manager and any load error.
        adsLoader.addAdsLoadedListener(this);
        adsLoader.addAdErrorListener(this);
        AdsRequest request = factory.createAdsRequest();
        request.setAdTagUrl(adTagUrl());
        adsLoader.requestAds(request);
        // The timer starts after the request; if LOADED does not arrive within AD_LOAD_TIMEOUT_MS,
        // the content plays instead.
        handler.postDelayed(adLoadTimeout, AD_LOAD_TIMEOUT_MS);
    }

    /**
     * Uses the bundle's own tag URL when it is not empty. Otherwise it fills the
     * video_preroll_ad_tag_url template with the URL-encoded ad unit id, size and channel, in that
     * order. For example, a size of 320x50 passes through unchanged, while a space in the channel
     * becomes %20.
     */
    private String adTagUrl() {
        String adTagUrl = adData.getString("ad tag url");
        if (!TextUtils.isEmpty(adTagUrl)) {
            return adTagUrl;
        }
        return host.getString(R.string.video_preroll_ad_tag_url, Uri.encode(adData.getString("ad unit id")),
                Uri.encode(adData.getString("ad size")), Uri.encode(adData.getString("channel")));
    }

    /**
     * The ad is paused only while a manager exists and the ad is not finished. In every other case
     * the content is paused, including before any ad has loaded.
     */
    public void pause() {
        if (adsManager != null && !adFinishedPlaying) {
            adsManager.pause();
        } else {
            contentPlayer.pause();
        }
    }

    /**
     * Clears the click flag first. With a live ad the ad resumes, and once the ad is finished the
     * content plays. Before either, such as while the ad is still loading, nothing resumes.
     */
    public void resume() {
        adClickedAndNotResumed = false;
        if (adsManager != null && !adFinishedPlaying) {
            adsManager.resume();
        } else if (adFinishedPlaying) {
            contentPlayer.play();
        }
    }

    /**
     * Stops hearing content events first, then drops the ad and the loader; the null checks let a
     * call after release skip the loader.
     */
    public void tearDown() {
        contentPlayer.removePlayerCallback(this);
        releaseAd();
        if (adsLoader != null) {
            adsLoader.release();
            adsLoader = null;
        }
    }

    /**
     * Sends nothing when there is no current analytics session.
     */
    public void registerAnalyticsAction(AnalyticsAction.ActionType actionType) {
        if (AnalyticsManager.hasCurrentSession()) {
            AnalyticsManager.registerAction(
                    AnalyticsManager.currentSession.getEvent(actionType, analyticsMajor, analyticsMinor, null, null));
        }
    }

    @Override
    public void onAdsManagerLoaded(AdsManagerLoadedEvent event) {
        adsManager = event.getAdsManager();
        // Listeners are added before init() so the events raised from here on, LOADED included,
        // reach this controller.
        adsManager.addAdErrorListener(this);
        adsManager.addAdEventListener(this);
        adsManager.init();
    }

    @Override
    public void onAdError(AdErrorEvent event) {
        // An error from either the loader or the manager moves straight to the content.
        Log.w(TAG, "preroll failed: " + event.getError().getMessage());
        playContent();
    }

    @Override
    public void onAdEvent(AdEvent event) {
        switch (event.getType()) {
            case LOADED:
                // The ad arrived in time, so the fallback timer is cancelled before the ad starts.
                handler.removeCallbacks(adLoadTimeout);
                adsManager.start();
                break;
            case CLICKED:
                // Tells the host that the pause came from an ad click; resume() clears it.
                adClickedAndNotResumed = true;
                break;
            case CONTENT_RESUME_REQUESTED:
                // The SDK hands playback back to the content when the preroll ends.
                playContent();
                break;
            case ALL_ADS_COMPLETED:
                // Only frees the ad; starting the content is left to CONTENT_RESUME_REQUESTED.
                releaseAd();
                break;
            default:
                break;
        }
    }

    private void playContent() {
        // Acts once: a timeout, an error and a resume request can each arrive, and only the first
        // one releases the ad and starts the content.
        if (adFinishedPlaying) {
            return;
        }
        adFinishedPlaying = true;
        // The ad is released before the content is set, so the ad layer no longer sits over the
        // content.
        releaseAd();
        contentPlayer.setVideoPath(contentVideoUrl);
        if (onAdCompleteListener != null) {
            onAdCompleteListener.onAdComplete();
        }
    }

    private void releaseAd() {
        // Cancelled first, so the timer cannot fire after the ad is gone.
        handler.removeCallbacks(adLoadTimeout);
        if (adsManager != null) {
            // Nulling the manager sends later pause and resume calls to the content.
            adsManager.destroy();
            adsManager = null;
        }
        if (adLayer != null) {
            // Detaching releases the ad view's player.
            adContainer.removeView(adLayer);
            // With the view nulled, getAdProgress reports time not ready and getVolume reports 0.
            adLayer = null;
            adView = null;
        }
    }

    // Content player callbacks.
    @Override
    public void onPlay() {
        // Content plays only once no ad is pending.
        adFinishedPlaying = true;
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onCompleted() {
        // Tells the SDK the content has ended, then notifies the listener.
        if (adsLoader != null) {
            adsLoader.contentComplete();
        }
        if (onContentCompleteListener != null) {
            onContentCompleteListener.onContentComplete();
        }
    }

    @Override
    public void onError() {
    }

    /** The ad view's events, passed on to the IMA SDK. */
    private final VideoPlayerInterface.PlayerCallback adViewCallback = new VideoPlayerInterface.PlayerCallback() {
        @Override
        public void onPlay() {
            // Each SDK callback gets currentAd, the media loaded last.
            for (VideoAdPlayer.VideoAdPlayerCallback callback : adCallbacks) {
                callback.onPlay(currentAd);
            }
        }

        @Override
        public void onPrepared() {
            for (VideoAdPlayer.VideoAdPlayerCallback callback : adCallbacks) {
                // The ad view becoming prepared is reported to the SDK as the ad having loaded.
                callback.onLoaded(currentAd);
            }
        }

        @Override
        public void onCompleted() {
            for (VideoAdPlayer.VideoAdPlayerCallback callback : adCallbacks) {
                // Completion of the ad view is reported as the end of the current ad.
                callback.onEnded(currentAd);
            }
        }

        @Override
        public void onError() {
            for (VideoAdPlayer.VideoAdPlayerCallback callback : adCallbacks) {
                // An ad view error is reported to the SDK as a failure of the current ad.
                callback.onError(currentAd);
            }
        }
    };

    /** The player the IMA SDK plays ad media on: the ad view. */
    private final VideoAdPlayer videoAdPlayer = new VideoAdPlayer() {
        @Override
        public void loadAd(AdMediaInfo adMediaInfo, AdPodInfo adPodInfo) {
            // Kept so that later callbacks and progress reports refer to this ad.
            currentAd = adMediaInfo;
            adView.setVideoURI(Uri.parse(adMediaInfo.getUrl()));
        }

        @Override
        public void playAd(AdMediaInfo adMediaInfo) {
            adView.play();
        }

        @Override
        public void pauseAd(AdMediaInfo adMediaInfo) {
            adView.pause();
            // Pause is reported here because the ad view's callback has no pause event.
            for (VideoAdPlayer.VideoAdPlayerCallback callback : adCallbacks) {
                callback.onPause(adMediaInfo);
            }
        }

        @Override
        public void stopAd(AdMediaInfo adMediaInfo) {
            adView.stopPlayback();
        }

        @Override
        public void release() {
            // Only forgets the ad; the view itself goes away in releaseAd.
            currentAd = null;
        }

        @Override
        public void addCallback(VideoAdPlayer.VideoAdPlayerCallback callback) {
            adCallbacks.add(callback);
        }

        @Override
        public void removeCallback(VideoAdPlayer.VideoAdPlayerCallback callback) {
            adCallbacks.remove(callback);
        }

        @Override
        public VideoProgressUpdate getAdProgress() {
            // Reports time not ready before an ad loads, after its view is gone, or while the view
            // has no positive duration yet.
            if (currentAd == null || adView == null || adView.getDuration() <= 0) {
                return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
            }
            return new VideoProgressUpdate(adView.getCurrentPosition(), adView.getDuration());
        }

        @Override
        public int getVolume() {
            // Scales the view's volume to a 0 to 100 range: a volume of 0.5 gives 50, and the int
            // cast drops fractions, so 0.999 gives 99.
            return adView == null ? 0 : (int) (adView.getVolume() * 100);
        }
    };
}
