/*
 * Plays a list of media items in order through one VideoPlayerFragment, with index marking the
 * current item. On a fresh start it builds the fragment for the first item. After recreation it
 * restores index and picks up the fragment that the fragment manager put back. The fragment asks
 * through the host interface whether more items follow, then requests the next one, which this
 * activity feeds into the same fragment.
 */
package com.belravel.nba.mobile.media;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belravel.common.android.model.MediaItem;
import com.belravel.nba.mobile.video.VideoPlayerHostInterface;
import com.belravel.nba.mobile.video.ima.VideoPlayerFragment;
import com.belravel.nba.mobileapp.R;

import java.util.ArrayList;

/**
 * Full-screen video: plays the items it is started with, one after the other, in a
 * VideoPlayerFragment.
 */
public class MediaActivity extends AppCompatActivity implements VideoPlayerHostInterface {
    /** ArrayList of MediaItem, played from the first. */
    public static final String EXTRA_MEDIA_ITEMS = "media activity items";
    /** The analytics major key, e.g. R.string.analytics_res_major_video_vod (the default). */
    public static final String EXTRA_ANALYTICS_MAJOR = "media activity analytics major";

    private static final String STATE_INDEX = "media activity index";

    private ArrayList<MediaItem> mediaItems;
    private int index;
    private VideoPlayerFragment videoPlayerFragment;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is read from the starting intent on every creation, recreation included.
        mediaItems = (ArrayList<MediaItem>) getIntent().getSerializableExtra(EXTRA_MEDIA_ITEMS);
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt(STATE_INDEX);
            // Reusing the restored fragment, rather than building a new one, avoids putting a
            // second player over the first.
            videoPlayerFragment = (VideoPlayerFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
            return;
        }
        String analyticsMajor = getIntent().getStringExtra(EXTRA_ANALYTICS_MAJOR);
        if (analyticsMajor == null) {
            analyticsMajor = getString(R.string.analytics_res_major_video_vod);
        }
        // index is still 0 here, so the first item plays.
        MediaItem mediaItem = mediaItems.get(index);
        videoPlayerFragment = VideoPlayerFragment.newInstance(analyticsMajor, mediaItem.title, mediaItem, false, false);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, videoPlayerFragment).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_INDEX, index);
    }

    @Override
    public boolean onMediaCompleted() {
        // True when another item follows; for example, with three items, index 1 gives true and
        // index 2 gives false.
        return index + 1 < mediaItems.size();
    }

    @Override
    public void onNextVideoRequested() {
        // At the last item, a request changes nothing.
        if (index + 1 < mediaItems.size()) {
            index++;
            videoPlayerFragment.playMedia(mediaItems.get(index));
        }
    }
}
