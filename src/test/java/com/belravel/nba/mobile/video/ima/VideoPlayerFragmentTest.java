/*
 * Plays media items through MediaActivity and its VideoPlayerFragment against StubServer, checking
 * analytics actions, resume positions, preroll ad decisions, the up-next countdown, card refresh
 * events and error handling. Static state is shared between tests: the analytics session, the
 * docked player's page-view key, IMA_INITIALIZED and PLAYS_SINCE_AD, so setUp resets it before
 * each one. start builds the activity from MediaItem extras, fragment finds the player in
 * android.R.id.content, and waitFor alternates looper time with real sleeps while background work
 * completes.
 */
package com.belravel.nba.mobile.video.ima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.belravel.common.android.ads.PrerollConfig;
import com.belravel.common.android.analytics.AnalyticsAction;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.bus.events.CardRefreshEvent;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.RxBus;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.media.dockedplayer.DockedMediaPlayer;
import com.belravel.nba.mobileapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import rx.Subscription;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerFragmentTest {
    private static final String CLIP = StubServer.BASE_URL + "/video/clip.mp4";
    private static final String MISSING = StubServer.BASE_URL + "/video/missing.mp4";

    @Before
    public void setUp() {
        StubServer.start();
        // Starts a fresh analytics session; actions() reads AnalyticsManager.currentSession.
        AnalyticsManager.startSession(RuntimeEnvironment.getApplication());
        // Clearing the page-view key lets the next play log its own page view;
        // pageViewJoinsMajorAndMinorWithSlashes clears it again between two starts.
        DockedMediaPlayer.INSTANCE.setAnalyticsPageViewKeyString(null);
        VideoPlayerFragment.IMA_INITIALIZED = false;
        VideoPlayerFragment.PLAYS_SINCE_AD = 0;
    }

    private static MediaItem item(String id, String title, String url) {
        MediaItem item = new MediaItem();
        item.id = id;
        item.title = title;
        item.url = url;
        // Every item uses the "news" ad channel, the key the preroll cases put in
        // channel_interval.
        item.ad_channel = "news";
        return item;
    }

    private static MediaActivity start(String major, MediaItem... items) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaActivity.class)
                .putExtra(MediaActivity.EXTRA_MEDIA_ITEMS, new ArrayList<>(Arrays.asList(items)))
                .putExtra(MediaActivity.EXTRA_ANALYTICS_MAJOR, major);
        return Robolectric.buildActivity(MediaActivity.class, intent).setup().get();
    }

    private static VideoPlayerFragment fragment(MediaActivity activity) {
        return (VideoPlayerFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 600 rounds of 100 ms looper time and a 5 ms sleep, about 60 s of looper time and 3
        // s real, before the final assert fails.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    /** "TYPE value" of the session's page-view starts and "TYPE" of its VOD actions. */
    private static List<String> actions() {
        List<String> result = new ArrayList<>();
        for (AnalyticsAction action : AnalyticsManager.currentSession.getActions()) {
            if (action.type == AnalyticsAction.ActionType.PAGE_VIEW_START) {
                // Page views are written as "PAGE minor value", e.g. "PAGE Highlights
                // video/Highlights/".
                result.add("PAGE " + action.minor + " " + action.value);
            } else if (action.type.name().startsWith("VOD")) {
                result.add(action.type.name());
            }
        }
        return result;
    }

    @Test
    public void playsRedirectedClipReportsMilestonesThenCountsDownToNext() throws Exception {
        // The first item's URL is latest.mp4, yet the player is expected to end up on CLIP, as the
        // current-item check below shows.
        MediaActivity activity = start("video", item("1", "Highlights", StubServer.BASE_URL + "/video/latest.mp4"), item("2", "Next", CLIP));
        waitFor(() -> actions().contains("VOD_100"));

        // VOD_BEGIN is logged twice before the 25, 50, 75 and 100 percent milestones.
        assertEquals(Arrays.asList("PAGE Highlights video/Highlights/", "VOD_BEGIN", "VOD_BEGIN", "VOD_25", "VOD_50", "VOD_75", "VOD_100"), actions());
        ImaVideoView video = activity.findViewById(R.id.video_player_video);
        assertEquals(CLIP, video.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(StubServer.requests().toString().contains("{\"action\":\"PLAY_VIDEO\",\"title\":\"Highlights\""));
        // Once the clip completes, the up-next panel and its countdown value are visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.up_next_layout_container).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.playing_next_value).getVisibility());

        // Five seconds of looper time let the countdown run out, so item 2 starts, logs "PAGE 2
        // video/2/" and the panel hides.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(actions().contains("PAGE 2 video/2/"));
        assertEquals(View.GONE, activity.findViewById(R.id.up_next_layout_container).getVisibility());
    }

    @Test
    public void vodResumesFromThePositionSavedEarlier() throws Exception {
        // Stores 2500 under the key the player reads for this item, so playback must start at or
        // past that position.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("Clip3Position", 2500).commit();
        MediaActivity activity = start("video", item("3", "Clip", CLIP));
        waitFor(() -> actions().contains("VOD_BEGIN"));
        ImaVideoView video = activity.findViewById(R.id.video_player_video);
        assertTrue(video.getPlayer().getCurrentPosition() >= 2500);
    }

    @Test
    public void prerollDecisionFollowsIntervalGraceAndCounterThenFallsBackToContent() throws Exception {
        MediaActivity activity = start("video", item("1", "One", MISSING));
        // interval, persist_counter, initial_grace_period, plays since ad, channel interval for "news" (0: none), ad?
        int[][] cases = {{0, 0, 0, 0, 0, 0}, {3, 0, 0, 3, 0, 1}, {3, 0, 0, 4, 0, 0}, {0, 0, 0, 4, 2, 1},
                {3, 1, 2, 1, 0, 0}, {3, 1, 2, 2, 0, 1}, {3, 1, 2, 4, 0, 0}, {3, 1, 2, 6, 0, 1}};
        for (int[] c : cases) {
            PrerollConfig config = new PrerollConfig();
            config.default_interval = c[0];
            config.persist_counter = c[1] == 1;
            config.initial_grace_period = c[2];
            // Only a positive fifth column sets channel_interval; 0 leaves it unset.
            if (c[4] > 0) {
                config.channel_interval = new HashMap<>(Map.of("news", c[4]));
            }
            VideoPlayerFragment.initPreroll(config);
            // The counter is set both in memory and in the preference file, because
            // persist_counter decides which one is read.
            VideoPlayerFragment.PLAYS_SINCE_AD = c[3];
            activity.getSharedPreferences("Video player preroll config pref file ", Context.MODE_PRIVATE)
                    .edit().putInt("Video player preroll played count", c[3]).commit();
            // Resets the player before each case so the play below starts the preroll decision
            // again.
            fragment(activity).cleanup();
            fragment(activity).playMedia(item("1", "One", CLIP));
            ViewGroup adContainer = activity.findViewById(R.id.ad_container);
            // Waits until the play changes the counter or the ad container holds more than its
            // four base children.
            waitFor(() -> VideoPlayerFragment.PLAYS_SINCE_AD != c[3] || adContainer.getChildCount() > 4);
            // More than four children means an ad view was added; the case array is the failure
            // message.
            assertEquals(Arrays.toString(c), c[5] == 1, adContainer.getChildCount() > 4);
        }
        // The ad server is not reachable: the content follows.
        waitFor(() -> actions().contains("VOD_BEGIN"));
    }

    @Test
    public void upNextCancelStopsCountdownAndPlayIconPlaysNextOnce() {
        // onContentComplete is called directly to start the up-next countdown without playing
        // anything.
        MediaActivity activity = start("video", item("1", "One", MISSING), item("2", "Two", MISSING));
        fragment(activity).onContentComplete();
        // Cancel hides the countdown value, and 6 s of looper time then must not advance to item
        // 2.
        activity.findViewById(R.id.cancel).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.playing_next_value).getVisibility());
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertFalse(actions().contains("PAGE 2 video/2/"));

        // The play icon still starts item 2 after the countdown was cancelled.
        activity.findViewById(R.id.play_icon).performClick();
        assertTrue(actions().contains("PAGE 2 video/2/"));
    }

    @Test
    public void pageViewJoinsMajorAndMinorWithSlashes() {
        // A major ending in "/" with an empty title gives "video/" with no doubled slash; "video"
        // with "Game" gives "video/Game/".
        start("video/", item("1", "", MISSING));
        // Cleared again so the second start logs its own page view.
        DockedMediaPlayer.INSTANCE.setAnalyticsPageViewKeyString(null);
        start("video", item("2", "Game", MISSING));
        assertEquals(Arrays.asList("PAGE  video/", "PAGE Game video/Game/"), actions());
    }

    @Test
    public void playsSinceAdArePersistedOnlyWhenConfigured() {
        VideoPlayerFragment fragment = fragment(start("video", item("1", "One", MISSING)));
        PrerollConfig config = new PrerollConfig();
        config.persist_counter = true;
        VideoPlayerFragment.initPreroll(config);
        fragment.requireActivity().getSharedPreferences("Video player preroll config pref file ", Context.MODE_PRIVATE)
                .edit().putInt("Video player preroll played count", 4).commit();

        // With persist_counter the count comes from the preference file, 4 stored plus 1 gives 5;
        // once persistence is off the getter reads the in-memory count, 1 after one increment from
        // the 0 set in setUp.
        fragment.incrementPlaysSinceAd();
        assertEquals(5, fragment.getPlaysSinceAd());
        config.persist_counter = false;
        assertEquals(1, fragment.getPlaysSinceAd());
    }

    @Test
    public void pauseRefreshesTheGivenCardOnly() {
        List<Integer> refreshed = new ArrayList<>();
        Subscription subscription = RxBus.getInstance().register(CardRefreshEvent.class, event -> refreshed.add(event.cardPosition));
        MediaItem one = item("1", "One", MISSING);
        // Pausing this activity, built from extras alone, sends no refresh event.
        ActivityController<MediaActivity> controller = Robolectric.buildActivity(MediaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MediaActivity.class)
                        .putExtra(MediaActivity.EXTRA_MEDIA_ITEMS, new ArrayList<>(Arrays.asList(one)))).setup();
        controller.pause().resume();
        assertEquals(Arrays.asList(), refreshed);

        // A fragment from newInstance with card position 3 replaces it, and one pause then posts
        // one event for card 3.
        controller.get().getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, VideoPlayerFragment.newInstance("video", "One", one, 3, false, false)).commitNow();
        controller.pause();
        // RxBus.getInstance() is shared, so the subscription is dropped before the check to keep
        // later events out of the list.
        subscription.unsubscribe();
        assertEquals(Arrays.asList(3), refreshed);
    }

    @Test
    public void unreachableMediaUrlShowsErrorPopup() throws Exception {
        // The test passes once any dialog has been shown for this URL, which the test name calls
        // unreachable.
        start("video", item("1", "One", "http://127.0.0.1:1/clip.mp4"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
    }

    @Test
    public void m3uPlaysAsHls() {
        ImaVideoView video = new ImaVideoView(RuntimeEnvironment.getApplication());
        // The "video/m3u" type hint makes the view give the player the HLS MIME type
        // application/x-mpegURL.
        video.setVideoURI(Uri.parse(StubServer.BASE_URL + "/video/live.m3u"), "video/m3u");
        assertEquals("application/x-mpegURL", video.getPlayer().getCurrentMediaItem().localConfiguration.mimeType);
        video.release();
    }
}
