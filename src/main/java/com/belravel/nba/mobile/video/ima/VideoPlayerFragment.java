/*
 * Hosts a single video item: it resolves the item's URL through redirects, decides from a shared
 * preroll config whether an ad plays first, then hands playback to an ImaController or to a cast
 * session through the Chromecast controls. Control runs onResume → setupAndPlayCurrentMediaItem →
 * followRedirects → initVideoPlayer; the first call fetches the preroll config and loops back
 * through setup, and later calls create the controller and either play the ad or go straight to
 * onAdComplete. onAdComplete subscribes to position updates that report 25/50/75 percent
 * milestones. onPrepared seeks to the saved position, onSeekComplete starts playback and reports
 * the start, and onContentComplete reports the end and may start an up-next countdown. The preroll
 * config, its ready flag, the play counter and the autoplay guard are static, so every instance in
 * the process shares them.
 */
package com.belravel.nba.mobile.video.ima;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.preference.PreferenceManager;

import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;
import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment;
import com.belravel.chromecast.ChromeCastVideoControls;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.ads.PrerollConfig;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsAction;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.bus.events.CardRefreshEvent;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.network.RxAsyncNetworkTask;
import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobile.media.dockedplayer.DockedMediaPlayer;
import com.belravel.nba.mobile.rewards.LegacyLoyaltyManager;
import com.belravel.nba.mobile.video.VideoPlayerClientInterface;
import com.belravel.nba.mobile.video.VideoPlayerHostInterface;
import com.belravel.nba.mobileapp.R;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;

import kotlinx.coroutines.Job;

import okhttp3.Request;
import okhttp3.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * This class loads up a video view and handles reporting analytics for it.
 */
public class VideoPlayerFragment extends MiniControllerFragment implements VideoPlayerInterface.PlayerCallback, ImaVideoPlayer.OnContentCompleteListener, ImaVideoPlayer.OnAdCompleteListener, MediaPlayer.OnSeekCompleteListener, VideoPlayerClientInterface {
    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    private static final String KEY_CARD_POSITION = "video player card position";
    private static final String KEY_MEDIA_ITEM = "video player media item";
    private static final String KEY_IS_FROM_DOCKED = "is from docked";
    private static final String KEY_IS_MEDIA_PAUSED = "is media paused";

    /**
     * Major and minor analytics keys travel under these argument names and become
     * analyticsMajorRes and analyticsMinorRes.
     */
    private static final String KEY_ANALY_MAJOR = "ANALYTICS MAJOR";
    private static final String KEY_ANALY_MINOR = "analytics minor";

    private static final String TAG = "VideoPlayerFragment";

    /**
     * Up-next countdown length: 5 s gives COUNTDOWN_DURATION_MS = 5000, ticking once every
     * INTERVAL_MS (1000 ms), so the label counts down 5, 4, 3, 2, 1.
     */
    private static final long COUNTDOWN_DURATION_S = 5;
    private static final long COUNTDOWN_DURATION_MS = COUNTDOWN_DURATION_S * 1000;
    private static final long INTERVAL_MS = 1000;

    /**
     * Static and volatile, so it is shared by every instance; autoPlayNextVideo uses it to request
     * the next video at most once per countdown, and showUpNextUI and hideUpNextUI set it back to
     * false.
     */
    private static volatile boolean didAutoPlay = false;

    /**
     * The running up-next countdown; it is cancelled before a new one starts and in hideUpNextUI
     * and cancelAutoPlay.
     */
    private CountDownTimer currentTimer;

    /**
     * Holds the preroll-config subscription so onDestroy can unsubscribe it.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Set only by initPreroll. Within this class it is read only on paths that run after
     * IMA_INITIALIZED became true, because onAdComplete is reached only from the initialized
     * branch of initVideoPlayer or from the controller it creates there.
     */
    private static PrerollConfig PREROLL_CONFIG;

    /**
     * Once true, initVideoPlayer skips the config fetch and goes straight to building the
     * ImaController.
     */
    public static boolean IMA_INITIALIZED = false;
    /**
     * SharedPreferences file and key for the play counter, used instead of PLAYS_SINCE_AD when the
     * config's persist_counter is set.
     */
    private static final String PREROLL_CONFIG_PREF_FILE = "Video player preroll config pref file ";
    private static final String PREROLL_VIDEO_PLAYS_VALUE = "Video player preroll played count";

    /**
     * The analytics MINOR key
     */
    private String analyticsMinorRes = "";

    /**
     * The analytics MAJOR key
     */
    private String analyticsMajorRes = "";

    /**
     * Page-view key from AnalyticsManager.startPageView, mirrored into DockedMediaPlayer so the
     * docked player and this fragment share one page view; it is ended in onDestroy or when
     * playMedia switches items.
     */
    private String analyticsPageViewKeyString = null;

    private MediaItem mediaItem;

    /**
     * In-memory count of plays, shared by all instances; startReportThread adds one per play, and
     * it drives the ad decision when persist_counter is false.
     */
    public static int PLAYS_SINCE_AD = 0;

    /**
     * Nothing here reassigns it, so showUpNextUI takes the countdown branch.
     */
    private boolean autoplay = true;

    /**
     * True until the first seek completion (or a live item's onPrepared) starts playback and
     * reports VOD_BEGIN; resetState sets it true again for the next item.
     */
    private boolean initialSeek = true;

    /**
     * isFromDocked suppresses the heartbeat load in the first onPrepared only, which then clears
     * it; isMediaPaused keeps onSeekComplete from calling play.
     */
    private boolean isFromDocked = false;
    private boolean isMediaPaused = false;

    /**
     * Views looked up in bind; they are null until onCreateView runs.
     */
    ProgressSpinner spinner;
    View spinnerFrame;
    ViewGroup videoViewContainer;
    ImaVideoView videoView;
    ViewGroup adContainer;

    View upNextContainer;
    FontTextView timeRemaining;
    FontTextView playingNextLabel;
    ImageView playIcon;
    Button cancelButton;
    FontTextView secondaryText;

    /**
     * Playback calls go through these controls rather than the bare video view, so the same calls
     * can reach a cast session.
     */
    public ChromeCastVideoControls videoControlls;

    static int threadno = 1;

    private ImaController imaController;
    private UIMediaController mediaController;

    /**
     * -1 (set by the short newInstance) means no card; onPause posts a CardRefreshEvent only for
     * positions of 0 or more.
     */
    private int cardPosition;

    /**
     * Weak reference to the attaching activity, set in onAttach; callers that run late check
     * host.get() for null before using it.
     */
    private WeakReference<Activity> host;

    /**
     * Resolves every view field from the inflated layout; onCreateView calls it first, before
     * anything touches the views.
     */
    private void bind(View rootView) {
        upNextContainer = rootView.findViewById(R.id.up_next_layout_container);
        timeRemaining = rootView.findViewById(R.id.playing_next_value);
        playingNextLabel = rootView.findViewById(R.id.playing_next_label);
        playIcon = rootView.findViewById(R.id.play_icon);
        cancelButton = rootView.findViewById(R.id.cancel);
        secondaryText = rootView.findViewById(R.id.secondary_text);

        spinner = rootView.findViewById(R.id.video_activity_spinner);
        spinnerFrame = rootView.findViewById(R.id.video_activity_spinner_frame);
        videoViewContainer = rootView.findViewById(R.id.video_player_video_container);
        videoView = rootView.findViewById(R.id.video_player_video);
        adContainer = rootView.findViewById(R.id.ad_container);
        videoControlls = rootView.findViewById(R.id.chromecast_video_controls);
    }

    /**
     * @param context the analytics context in for instance the history page use the string: history/title
     */
    public static VideoPlayerFragment newInstance(String context, String title, MediaItem mediaItem, boolean isFromDocked, boolean isPaused) {
        // Delegates with cardPosition -1, so a fragment built this way never posts a card refresh.
        return newInstance(context, title, mediaItem, -1, isFromDocked, isPaused);
    }

    /**
     * Packs all inputs into the argument bundle so they survive recreation; onCreateView reads
     * them back.
     */
    public static VideoPlayerFragment newInstance(String context, String title, MediaItem mediaItem, int cardPosition, boolean isFromDocked, boolean isPaused) {
        VideoPlayerFragment frag = new VideoPlayerFragment();

        Bundle args = new Bundle();
        args.putString(KEY_ANALY_MAJOR, context);
        args.putString(KEY_ANALY_MINOR, title);
        args.putBoolean(KEY_IS_FROM_DOCKED, isFromDocked);
        args.putSerializable(KEY_MEDIA_ITEM, mediaItem);
        args.putInt(KEY_CARD_POSITION, cardPosition);
        args.putSerializable(KEY_IS_MEDIA_PAUSED, isPaused);
        frag.setArguments(args);
        // Retained instance: across configuration changes the same object is kept, so fields such
        // as imaController and the page-view key survive.
        frag.setRetainInstance(true);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_player, container, false);
        bind(rootView);

        videoControlls.setVideoView(videoView);
        // Whenever the casting state changes, the docked player is shown only while not casting,
        // passing whether the local view is playing.
        videoControlls.isCasting().observe(getViewLifecycleOwner(), playOnTV -> {
            DockedMediaPlayer.INSTANCE.showVideoDockedPlayer(!playOnTV, videoView.isPlaying());
        });

        // Without arguments, mediaItem stays null and the analytics keys keep their empty
        // defaults.
        if (getArguments() != null) {
            analyticsMinorRes = getArguments().getString(KEY_ANALY_MINOR);
            analyticsMajorRes = getArguments().getString(KEY_ANALY_MAJOR);
            mediaItem = (MediaItem) getArguments().getSerializable(KEY_MEDIA_ITEM);
            cardPosition = getArguments().getInt(KEY_CARD_POSITION);
            isFromDocked = getArguments().getBoolean(KEY_IS_FROM_DOCKED);
            isMediaPaused = getArguments().getBoolean(KEY_IS_MEDIA_PAUSED);
            if (mediaItem != null) {
                videoControlls.setMediaItem(mediaItem);
            }
        }

        // Starts with up-next hidden; this also cancels any timer and clears didAutoPlay.
        hideUpNextUI();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelAutoPlay(false);
            }
        });

        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoPlayNextVideo();
            }
        });

        mediaController = new UIMediaController(getActivity());

        // When the docked player already holds a page-view key, it is reused so moving between
        // docked and full view does not open a second page view; otherwise a new one is started
        // and published to the docked player.
        if (AnalyticsManager.hasCurrentSession()) {
            if (TextUtils.isEmpty(DockedMediaPlayer.INSTANCE.getAnalyticsPageViewKeyString())) {
                analyticsPageViewKeyString = AnalyticsManager.startPageView(
                        analyticsMajorRes, analyticsMinorRes,
                        getAnalyticsGanString(analyticsMajorRes, analyticsMinorRes), null);
                DockedMediaPlayer.INSTANCE.setAnalyticsPageViewKeyString(analyticsPageViewKeyString);
            } else {
                analyticsPageViewKeyString = DockedMediaPlayer.INSTANCE.getAnalyticsPageViewKeyString();
            }
        }

        return rootView;
    }

    /**
     * Requires an Activity host and throws otherwise, since host.get() is used to run UI work and
     * to read preferences.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            host = new WeakReference<>((Activity) context);
        } else {
            throw new RuntimeException("Need an activity parent!");
        }
    }

    /**
     * Saves position and duration under per-item keys only when the position is above 0, so a
     * fresh player does not overwrite a real resume point with 0. The controller is not paused
     * while casting, so the TV keeps playing.
     */
    public void onPause() {
        super.onPause();
        if (videoView != null && mediaItem != null && videoControlls.getCurrentPosition() > 0) {
            PreferenceManager.getDefaultSharedPreferences(host.get()).edit().putInt(buildPositionKey(), videoControlls.getCurrentPosition()).apply();
            PreferenceManager.getDefaultSharedPreferences(host.get()).edit().putInt(buildDurationKey(), videoControlls.getDuration()).apply();
        }
        if (imaController != null) {
            if (!isCastConnected()) {
                imaController.pause();
            }
        } else {
            Log.e(TAG, "imaController null on onPause!");
        }

        if(cardPosition >= 0) {
            RxBus.getInstance().post(new CardRefreshEvent(cardPosition));
        }
    }

    /**
     * The first resume finds no controller and starts the full setup path; once initVideoPlayer
     * has built one, it stays set (resetState tears it down but keeps the reference), so later
     * resumes call resume on it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (imaController != null) {
            imaController.resume();
        } else {
            Log.e(TAG, "imaController null on onResume!");
            setupAndPlayCurrentMediaItem();
        }
    }

    /**
     * Tears playback down on stop only if the controls report playing.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (videoControlls.isPlaying()) {
            resetState();
        }
    }

    /**
     * The page view is ended only when the docked player is not still playing this video, so
     * docked playback keeps its analytics open; the shared key is cleared with it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        if (!DockedMediaPlayer.INSTANCE.isDockedVideoPlaying() && AnalyticsManager.hasCurrentSession() && !TextUtils.isEmpty(analyticsPageViewKeyString)) {
            AnalyticsManager.endPageView(analyticsPageViewKeyString);
            DockedMediaPlayer.INSTANCE.setAnalyticsPageViewKeyString(null);
        }
        resetState();
    }

    /**
     * Clears per-play state so the next item reports from the start: the seek flag, the
     * subscription flag and the milestone map. An unfinished, unclicked ad is recorded as
     * AD_PREROLL_ABORT. The controller and the player are left running while casting, and an
     * IllegalStateException from stopPlayback is printed rather than thrown.
     */
    private void resetState() {
        initialSeek = true;
        isSubscribedToVideoPosition = false;
        reportMap.clear();
        AdobeManager.trackHeartbeatVideoUnload();

        if (imaController != null) {
            if (!imaController.adFinishedPlaying && !imaController.adClickedAndNotResumed) {
                imaController.registerAnalyticsAction(AnalyticsAction.ActionType.AD_PREROLL_ABORT);
            }
            if (!isCastConnected()) {
                imaController.tearDown();
            }
        }

        if (videoControlls != null) {
            videoControlls.removeAllPlayerCallbacks();
            try {
                if (!isCastConnected()) {
                    videoControlls.stopPlayback();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        // After a reset, later analytics events use the item id as the minor key.
        analyticsMinorRes = mediaItem.id;

    }

    /**
     * Builds playback for mediaItem, whose URL has already been resolved. It returns early when
     * the fragment is detached or has no view, and resets first so the previous controller is torn
     * down before a new one is made.
     */
    private void initVideoPlayer() {

        if (!isAdded()) {
            return;
        }

        if (videoView == null) {
            return;
        }

        resetState();

        if (IMA_INITIALIZED) {
            if (BaseConfig.ACCESSIBILITY_MODE_ENABLED) {
                // In accessibility mode every touch is consumed, and each ACTION_DOWN is turned
                // into performClick so the view's click handling runs.
                videoView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            v.performClick();
                        }

                        return true;
                    }
                });
            }

            videoView.setOnSeekCompleteListener(this);

            Bundle bundle = new Bundle();

            videoControlls.addPlayerCallback(this);

            // A new controller is built on every call, bound to the controls, the ad container and
            // the item's live flag.
            imaController = new ImaController(host.get(), videoControlls, adContainer, mediaItem.live_event);
            imaController.setAnalyticsData(analyticsMajorRes, analyticsMinorRes);
            imaController.setOnContentCompleteListener(this);
            imaController.setOnAdCompleteListener(this);
            imaController.setContentVideo(mediaItem.url);
            bundle.putString("ad unit id", PREROLL_CONFIG.ad_unit_id);
            bundle.putString("ad size", PREROLL_CONFIG.size);
            bundle.putString("channel", mediaItem.ad_channel);
            bundle.putString("ad tag url", mediaItem.ad_tag_url);

            // A per-channel interval is used when the config maps this item's ad channel;
            // otherwise the default interval applies.
            int interval_threshold;
            if (PREROLL_CONFIG.channel_interval != null && PREROLL_CONFIG.channel_interval.containsKey(mediaItem.ad_channel)) {
                interval_threshold = PREROLL_CONFIG.channel_interval.get(mediaItem.ad_channel);
            } else {
                interval_threshold = PREROLL_CONFIG.default_interval;
            }


            DLog.v("Preroll", "Channel = " + mediaItem.ad_channel + " with interval " + interval_threshold);
            // An ad plays when the interval is non-zero, past the grace period if the counter
            // persists, and either exactly at the grace count or on a multiple of the interval.
            // Example without persistence and interval 3: plays 0, 3 and 6 get ads, while 1, 2, 4
            // and 5 do not. With persistence, grace 2 and interval 3: plays 0–1 fail, 2 matches
            // grace, 3 and 6 hit the modulus. An interval of 0 short-circuits before the modulo.
            boolean play_ad = interval_threshold != 0 &&
                    (!PREROLL_CONFIG.persist_counter || (getPlaysSinceAd() >= PREROLL_CONFIG.initial_grace_period)) &&
                    (PREROLL_CONFIG.persist_counter && getPlaysSinceAd() == PREROLL_CONFIG.initial_grace_period ||
                            (getPlaysSinceAd() % interval_threshold == 0));
            // No ad: the content is loaded directly, and onAdComplete is called by hand so
            // progress reporting and the play counter start just as they would after an ad.
            if (!play_ad) {
                videoControlls.setVideoPath(mediaItem.url);
                videoControlls.setMediaItem(mediaItem);
                onAdComplete();
                return;
            }

            DLog.v("Ima|Preroll", "Setting Ad Tag Url for media id: "+mediaItem.id);
            imaController.setAdData(bundle);
            imaController.play();
        } else {
            // First use in the process: the config is fetched off the main thread and handled on
            // the main thread. Success, error (with a default config) and completion without any
            // value all call initPreroll and then re-enter setup, which returns here with
            // IMA_INITIALIZED true.
            subscriptions.add(AdService.getPrerollConfigObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Action1<PrerollConfig>() {
                        @Override
                        public void call(PrerollConfig config) {
                            DLog.v("IMAVideo", "onNext action called for preroll");
                            initPreroll(config);
                            setupAndPlayCurrentMediaItem();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            DLog.v("IMAVideo", "onError action called for preroll");
                            initPreroll(new PrerollConfig());
                            setupAndPlayCurrentMediaItem();
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            DLog.v("IMAVideo", "onComplete action called for preroll");
                            if (PREROLL_CONFIG == null) {
                                initPreroll(new PrerollConfig());
                                setupAndPlayCurrentMediaItem();
                            }
                        }
                    }));
        }

        // Runs after either branch: locally the spinner shows until onPrepared, and when casting
        // the resolved URL is sent to the cast session from position 0.
        if (!isCastConnected()) {
            showSpinner();
        } else {
            videoControlls.castVideo(mediaItem.url, 0);
        }
    }

    /**
     * Stores the config for all instances and marks preroll as ready, which switches
     * initVideoPlayer to its playback branch.
     */
    public static void initPreroll(PrerollConfig prerollConfig) {
        DLog.v("Preroll", "Setting AD_UNIT_ID to " + prerollConfig.ad_unit_id + " and SIZE to " + prerollConfig.size);
        PREROLL_CONFIG = prerollConfig;
        IMA_INITIALIZED = true;
    }

    /**
     * Called by the countdown's finish and by a tap on the play icon; didAutoPlay makes the first
     * of them win, so the host's onNextVideoRequested runs once per countdown.
     */
    synchronized void autoPlayNextVideo() {
        if (!didAutoPlay) {
            didAutoPlay = true;
            if (host.get() instanceof VideoPlayerHostInterface) {
                ((VideoPlayerHostInterface) host.get()).onNextVideoRequested();
            }
            hideUpNextUI();
        }
    }

    /**
     * Any running countdown is cancelled before a new one starts. onTick shows whole seconds left,
     * so 3999 ms displays "3". didAutoPlay is cleared after the timer starts so this countdown can
     * trigger the next video.
     */
    private void showUpNextUI() {
        if (currentTimer != null) {
            currentTimer.cancel();
        }

        if (autoplay) {
            currentTimer = new CountDownTimer(COUNTDOWN_DURATION_MS, INTERVAL_MS) {

                @Override
                public void onTick(final long millisUntilFinished) {
                    host.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            timeRemaining.setText(String.valueOf(millisUntilFinished / 1000));
                        }
                    });
                }

                @Override
                public void onFinish() {
                    host.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            autoPlayNextVideo();
                        }
                    });
                }
            }.start();

            didAutoPlay = false;

            playingNextLabel.setText(getResources().getString(R.string.video_playing_next));
            timeRemaining.setText(String.valueOf(COUNTDOWN_DURATION_S));
            timeRemaining.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            secondaryText.setVisibility(View.GONE);
        } else {
            cancelAutoPlay(true);
        }
        upNextContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the panel and drops the timer, so a late onFinish cannot start the next video.
     */
    private void hideUpNextUI() {
        upNextContainer.setVisibility(View.GONE);
        if (currentTimer != null) {
            currentTimer.cancel();
            currentTimer = null;
        }

        didAutoPlay = false;
    }

    /**
     * Stops the countdown but leaves the panel up with a "play next" label and no timer or cancel
     * button, so the play icon still works; showSecondary reveals the secondary text, used when
     * autoplay is off.
     */
    private void cancelAutoPlay(boolean showSecondary) {
        if (currentTimer != null) {
            currentTimer.cancel();
        }
        playingNextLabel.setText(getResources().getString(R.string.video_play_next));
        timeRemaining.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        secondaryText.setVisibility(showSecondary ? View.VISIBLE : View.GONE);
    }

    /**
     * When casting, it skips redirects and loyalty reporting and goes straight to initVideoPlayer,
     * which sends the URL to the cast session. Locally it hides up-next, shows the spinner, keeps
     * the video container invisible until onPrepared, reports a loyalty action chosen by which
     * major analytics key matches, then resolves the URL.
     */
    private void setupAndPlayCurrentMediaItem() {

        if (isCastConnected()) {
            //cast state needs to be updated first. So every time we setup and play we check for cast status.
            hideUpNextUI();
            initVideoPlayer();
            return;
        }

        hideUpNextUI();

        postShowSpinner();
        videoViewContainer.setVisibility(View.INVISIBLE);

        String analyticsResVideoVod = getResources().getString(R.string.analytics_res_major_video_vod);
        String analyticsResVideoLiveMedia = getResources().getString(R.string.analytics_res_major_live_media_video);
        String analyticsResVideoLivePlay = getResources().getString(R.string.analytics_res_major_video_live_play);
        String analyticsResVideoReplayPlay = getResources().getString(R.string.analytics_res_major_video_replay_play);

        if (analyticsMajorRes != null) {
            if (analyticsMajorRes.equals(analyticsResVideoVod)) {
                LegacyLoyaltyManager.reportAction(host.get(), new LegacyLoyaltyManager.UserAction(LegacyLoyaltyManager.UserActionType.PLAY_VIDEO, mediaItem.title, analyticsMinorRes));
            } else if (analyticsMajorRes.equals(analyticsResVideoLiveMedia)) {
                LegacyLoyaltyManager.reportAction(host.get(), new LegacyLoyaltyManager.UserAction(LegacyLoyaltyManager.UserActionType.LIVE_MEDIA, mediaItem.title, analyticsMinorRes));
            } else if (analyticsMajorRes.equals(analyticsResVideoLivePlay)) {
                LegacyLoyaltyManager.reportAction(host.get(), new LegacyLoyaltyManager.UserAction(LegacyLoyaltyManager.UserActionType.LIVE_ANGLE, mediaItem.title, analyticsMinorRes));
            } else if (analyticsMajorRes.equals(analyticsResVideoReplayPlay)) {
                LegacyLoyaltyManager.reportAction(host.get(), new LegacyLoyaltyManager.UserAction(LegacyLoyaltyManager.UserActionType.WATCH_REPLAY, mediaItem.title, analyticsMinorRes));
            }
        }

        followRedirects(mediaItem.url);

        Log.d("ima", "currently playing :" + mediaItem.title);
    }

    /**
     * Issues a GET with OkHttp. OkHttp follows redirects by default, so response.request().url()
     * is the final URL, and it replaces mediaItem.url before initVideoPlayer runs. Only a
     * successful response continues; an IOException shows a popup if the fragment is still
     * attached.
     */
    private void followRedirects(String url) {
        Request request = new Request.Builder().url(url).get().build();
        RxAsyncNetworkTask task = new RxAsyncNetworkTask(request);
        task.execute(new RxAsyncNetworkTask.Callback() {
            @Override
            public void onResponse(Response response) {
                if (response.isSuccessful()) {
                    mediaItem.url = response.request().url().toString();
                    initVideoPlayer();
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (isAdded() && host.get() != null) {
                    Popup.popup(host.get(), "Error", "Something went wrong! Please try again later.");
                }
            }
        });
    }

    private Job reportThread;


    /**
     * Starts at -25 so the first milestone checked is 0. Once the percent passes 0 it reports
     * VOD_BEGIN (0 maps to the default action), then 25, 50 and 75 follow.
     */
    private int previousPercent = -25;
    /**
     * Milestones already reported for the current play; resetState clears it.
     */
    private HashMap<Integer, Boolean> reportMap = new HashMap<>();
    /**
     * Keeps startReportThread from subscribing twice for one play; the position callback returns
     * it to the subscription, and resetState sets it false.
     */
    private boolean isSubscribedToVideoPosition = false;

    /**
     * Runs once per play, from onAdComplete: it counts the play toward the ad interval, rewinds
     * the milestone cursor and subscribes to position updates.
     */
    private void startReportThread() {
        if (isSubscribedToVideoPosition) {
            return;
        }
        isSubscribedToVideoPosition = true;
        incrementPlaysSinceAd();
        previousPercent = -25;
        videoControlls.subscribeToVideoPosition(position -> onVideoProgressUpdated(position));
    }

    /**
     * The percent is position over duration, truncated: 30000 of 120000 gives 25, which is not
     * above the next milestone of 25, so nothing is reported until 26. A jump such as a seek from
     * 10% to 80% reports only the next milestone per update, and the rest follow on later updates.
     * With a duration of 0, a positive position casts to Integer.MAX_VALUE, which fails the < 100
     * check, and 0/0 casts NaN to 0.
     */
    private boolean onVideoProgressUpdated(long position) {
        if (videoView == null) {
            return isSubscribedToVideoPosition;
        }
        boolean isPlaying = videoControlls.isPlaying();
        int percent = (int) (100.0 * ((double) position / (double) videoControlls.getDuration()));
        int new_report_percent = percent;

        int next_report_percent = previousPercent + 25;

        if (isPlaying && new_report_percent > next_report_percent && new_report_percent < 100) {
            if (!reportMap.containsKey(next_report_percent)) {
                DLog.v("VIDEO_TRACKING", "REPORT " + next_report_percent);
                registerAnalyticsAction(getActionTypeFromPercent(next_report_percent));
                reportMap.put(next_report_percent, true);
                previousPercent = next_report_percent;
            }
            startTime = new Date().getTime();
        }

        AdobeManager.updateHeartbeatPlaybackTime(videoControlls.getCurrentPosition());
        return isSubscribedToVideoPosition;
    }

    /**
     * Polls the video view every 500 ms on its own thread and reports 25/50/75 milestones using
     * its own map. It stops when the view becomes null or the thread is interrupted.
     */
    public class ProgressReportingThread extends Thread {
        static final long updatePeriodMillis = 500;

        private int no;
        private int next_report_percent = 25;
        private int progress_report_increment = 25;

        private double current_percent;
        private HashMap<Integer, Boolean> reportMap;

        private boolean report = true;

        ProgressReportingThread(int no) {
            super("Progress:" + no);
            this.no = no;
            Log.d("ima", "creating progress thread:" + no);
        }


        /**
         * Pushes the view's current position to the heartbeat tracker.
         */
        public void onSeekComplete() {
            AdobeManager.updateHeartbeatPlaybackTime(videoView.getCurrentPosition());
        }

        @Override
        public void run() {
            DLog.v("VIDEO_TRACKING", "ProgressReportingThread started");
            reportMap = new HashMap<>();
            while (videoView != null) {
                try {
                    sleep(updatePeriodMillis);
                } catch (InterruptedException e) {
                    break;
                }

                if (videoView == null) {
                    break;
                }

                // Any exception while reading the player leaves isPlaying false, so that tick
                // reports nothing.
                boolean isPlaying = false;
                try {
                    current_percent = 100.0 * ((double) videoView.getCurrentPosition() / (double) videoView.getDuration());
                    isPlaying = videoView.isPlaying();
                    AdobeManager.updateHeartbeatPlaybackTime(videoView.getCurrentPosition());
                } catch (Exception e) {
                    DLog.v("VIDEO_TRACKING", "EXCEPTION caught in ProgressReportingThread");
                    e.printStackTrace();
                }

                if (isPlaying && report) {
                    if (current_percent > next_report_percent && current_percent < 100) {
                        if (!reportMap.containsKey(next_report_percent)) {
                            DLog.v("VIDEO_TRACKING", "REPORT " + next_report_percent);
                            registerAnalyticsAction(getActionTypeFromPercent(next_report_percent));
                            reportMap.put(next_report_percent, true);
                        }
                        // The cursor moves past a milestone even when it was already reported, so
                        // each milestone is checked once per run.
                        next_report_percent += progress_report_increment;
                        startTime = new Date().getTime();
                    }
                }
            }
        }
    }

    /**
     * Switches the item in place: it ends the current page view, starts one keyed by the new
     * item's id, publishes it to the docked player, then runs the full setup path.
     */
    @Override
    public void playMedia(MediaItem mediaItem) {
        if (AnalyticsManager.hasCurrentSession() && !TextUtils.isEmpty(analyticsPageViewKeyString)) {
            AnalyticsManager.endPageView(analyticsPageViewKeyString);
        }
        this.mediaItem = mediaItem;
        if (AnalyticsManager.hasCurrentSession()) {
            analyticsPageViewKeyString = AnalyticsManager.startPageView(analyticsMajorRes, this.mediaItem.id, getAnalyticsGanString(analyticsMajorRes, this.mediaItem.id), null);
            DockedMediaPlayer.INSTANCE.setAnalyticsPageViewKeyString(analyticsPageViewKeyString);
        }
        setupAndPlayCurrentMediaItem();
    }

    @Override
    public boolean isCastConnected() {
        return videoControlls.isCastConnected();
    }

    /**
     * Unloads the heartbeat, then resets, which unloads it again and tears down unless casting.
     */
    @Override
    public void cleanup() {
        AdobeManager.trackHeartbeatVideoUnload();
        resetState();
    }

    /**
     * True from the moment a controller exists until it marks its ad finished, so it is false
     * before the first controller is built.
     */
    @Override
    public boolean isAdPlaying() {
        return imaController != null && !imaController.adFinishedPlaying;
    }

    /**
     * Maps milestone percents to actions; any other value, including 0, maps to VOD_BEGIN.
     */
    private AnalyticsAction.ActionType getActionTypeFromPercent(int percent) {
        switch (percent) {
            case 25:
                return AnalyticsAction.ActionType.VOD_25;
            case 50:
                return AnalyticsAction.ActionType.VOD_50;
            case 75:
                return AnalyticsAction.ActionType.VOD_75;
            default:
                return AnalyticsAction.ActionType.VOD_BEGIN;
        }
    }

    /**
     * Epoch milliseconds of the last start, milestone or completion.
     */
    private long startTime = 0;


    /**
     * Uses the persisted counter when persist_counter is set, and 0 if the host is gone; otherwise
     * the static in-memory count. It needs PREROLL_CONFIG to be set.
     */
    public int getPlaysSinceAd() {
        int plays = PLAYS_SINCE_AD;
        if (PREROLL_CONFIG.persist_counter) {
            plays = host.get() != null ? host.get().getSharedPreferences(PREROLL_CONFIG_PREF_FILE, Context.MODE_PRIVATE).getInt(PREROLL_VIDEO_PLAYS_VALUE, 0) : 0;
        }
        return plays;
    }

    /**
     * The in-memory count always goes up; with persistence, the stored value is read, increased by
     * one and written asynchronously with apply.
     */
    public void incrementPlaysSinceAd() {
        PLAYS_SINCE_AD++;
        if (PREROLL_CONFIG.persist_counter) {
            int plays = getPlaysSinceAd() + 1;
            if (host.get() != null) {
                host.get().getSharedPreferences(PREROLL_CONFIG_PREF_FILE, Context.MODE_PRIVATE).edit().putInt(PREROLL_VIDEO_PLAYS_VALUE, plays).apply();
            }
        }
    }

    @Override
    public void onPlay() {
        DLog.v("ImaLifecycle", "PlayerCallback.onPlay called for activity");
    }

    /**
     * After the ad has finished and unless the item came from the docked player, it restarts
     * heartbeat tracking. VOD passes the player duration, while live items pass a fixed 86400.0 in
     * its place.
     */
    @Override
    public void onPrepared() {
        DLog.v("ImaLifecycle", "PlayerCallback.onPrepared called for activity");
        if (imaController.adFinishedPlaying && !isFromDocked) {
            AdobeManager.trackHeartbeatVideoUnload();
            if (!mediaItem.live_event && !mediaItem.live_now) {
                AdobeManager.trackHeartbeatVideoLoad(analyticsMajorRes, mediaItem.title, mediaItem.adobeAnalyticsId, videoControlls.getDuration(), mediaItem.publisher);
            } else {
                AdobeManager.trackHeartbeatVideoLoad(analyticsMajorRes, mediaItem.title, mediaItem.adobeAnalyticsId, 86400.0d, mediaItem.publisher);
            }
        }

        // Cleared so only the first prepare after docking skips the heartbeat load.
        isFromDocked = false;

        // For VOD the seek's completion drives onSeekComplete, which starts playback and reports
        // VOD_BEGIN. As in onPause, only a position above 0 is saved first, so a fresh player
        // seeks to the saved one. Live items have no seek, so they start and report here.
        if (!mediaItem.live_event) {
            if (videoView != null && videoView.getCurrentPosition() > 0) {
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putInt(buildPositionKey(), videoView.getCurrentPosition()).apply();
            }
            // Reads the saved resume point for this item's key and falls back to 0; the seek's
            // completion continues in onSeekComplete.
            videoControlls.seekTo(PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt(buildPositionKey(), 0));
        } else {
            AdobeManager.setHeartbeatChannel(mediaItem.ad_channel);
            videoView.play();
            registerAnalyticsAction(AnalyticsAction.ActionType.VOD_BEGIN);
            initialSeek = false;
            startTime = new Date().getTime();
        }

        // Shows the container that setup hid and hides the spinner.
        videoViewContainer.setVisibility(View.VISIBLE);
        postHideSpinner();
    }

    /**
     * Only the first seek of a play starts playback and reports VOD_BEGIN; a paused hand-off still
     * reports but stays paused. Every seek ends the heartbeat seek.
     */
    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        Log.d(TAG, "onSeekComplete() called with: initial seek = [" + initialSeek + "]");
        if (initialSeek) {
            if (!isMediaPaused) {
                isMediaPaused = false;
                videoControlls.play();
            }

            registerAnalyticsAction(AnalyticsAction.ActionType.VOD_BEGIN);
            initialSeek = false;
            startTime = new Date().getTime();
        }
        AdobeManager.trackHeartbeatVideoSeekEnd();
    }

    @Override
    public void onCompleted() {
        DLog.v("ImaLifecycle", "PlayerCallback.onCompleted called for activity");
    }

    @Override
    public void onError() {
        // Errors only remove the spinner; playback state is left as is.
        DLog.v("ImaLifecycle", "PlayerCallback.onError called for activity");
        postHideSpinner();
    }

    /**
     * Reports completion for every item. For VOD items on a host that implements the interface, it
     * clears the saved position so a replay starts at 0, and shows up-next if the host says a next
     * item exists.
     */
    @Override
    public void onContentComplete() {
        DLog.v("ImaLifecycle", "onContentComplete() called for activity, finish()ing");
        DLog.v("VIDEO_TRACKING", "REPORT END");
        AdobeManager.trackHeartbeatVideoComplete();
        registerAnalyticsAction(AnalyticsAction.ActionType.VOD_100);
        startTime = new Date().getTime();
        if (!mediaItem.live_event && !mediaItem.live_now && host.get() instanceof VideoPlayerHostInterface) {
            PreferenceManager.getDefaultSharedPreferences(host.get()).edit().putInt(buildPositionKey(), 0).apply();
            if (((VideoPlayerHostInterface) host.get()).onMediaCompleted()) {
                showUpNextUI();
            }
        }

    }

    /**
     * Does nothing without an analytics session. Events use the current major and minor keys,
     * where the minor key is the item id after any reset.
     */
    protected void registerAnalyticsAction(AnalyticsAction.ActionType actionType) {
        Log.d(TAG, "registerAnalyticsAction() called with: type = [" + actionType + "]");
        if (AnalyticsManager.hasCurrentSession()) {
            AnalyticsManager.registerAction(
                    AnalyticsManager.currentSession.getEvent(actionType, analyticsMajorRes, analyticsMinorRes, null, null)
            );
        }
    }

    /**
     * Reached from the controller after an ad, or directly from initVideoPlayer when no ad plays;
     * either way it starts progress reporting.
     */
    @Override
    public void onAdComplete() {
        DLog.v("VIDEO_TRACKING", "REPORT START");
        startReportThread();
    }

    /**
     * Skipped while casting, since nothing loads locally.
     */
    protected void showSpinner() {
        if (spinnerFrame != null && spinner != null && !isCastConnected()) {
            spinnerFrame.setVisibility(View.VISIBLE);
            spinner.startAnimation();
        }
    }

    protected void hideSpinner() {
        if (spinnerFrame != null && spinner != null) {
            spinnerFrame.setVisibility(View.GONE);
            spinner.stopAnimation();
        }
    }

    /**
     * Runs through the host activity's UI thread so callers on other threads can use it; it does
     * nothing once the fragment is detached.
     */
    protected void postShowSpinner() {
        if (!isAdded()) {
            return;
        }
        host.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSpinner();
            }
        });
    }

    protected void postHideSpinner() {
        if (!isAdded()) {
            return;
        }
        host.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideSpinner();
            }
        });
    }

    /**
     * Item title followed by id, or an empty string when there is no item.
     */
    private String buildKey() {
        if (mediaItem != null) {
            return mediaItem.title + mediaItem.id;
        } else {
            return "";
        }
    }

    /**
     * Per-item key for the resume point: title "Dunk" with id "42" gives "Dunk42Position"; it is
     * empty when there is no item.
     */
    private String buildPositionKey() {
        if (mediaItem != null) {
            return mediaItem.title + mediaItem.id + "Position";
        } else {
            return "";
        }
    }

    /**
     * Same scheme with a "Duration" suffix, written in onPause.
     */
    private String buildDurationKey() {
        if (mediaItem != null) {
            return mediaItem.title + mediaItem.id + "Duration";
        } else {
            return "";
        }
    }

    /**
     * Joins major and minor with one slash and ensures a trailing slash: ("video", "abc") gives
     * "video/abc/", ("video/", null) gives "video/". A null major returns null, even when a minor
     * is given.
     */
    private String getAnalyticsGanString(String major, String minor) {
        String analy_ap = major;
        if (minor != null && !(minor.length() <= 0) && major != null) {
            if (analy_ap.charAt(analy_ap.length() - 1) != '/') {
                analy_ap += "/";
            }
            analy_ap += minor;
        }

        if (analy_ap != null && !analy_ap.equals("")) {

            if (analy_ap.charAt(analy_ap.length() - 1) != '/') {
                analy_ap += "/";
            }
            return analy_ap;
        }

        return null;
    }


}
