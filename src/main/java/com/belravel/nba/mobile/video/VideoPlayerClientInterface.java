package com.belravel.nba.mobile.video;

import com.belravel.common.android.model.MediaItem;

/**
 * What a host asks of its video player.
 */
public interface VideoPlayerClientInterface {
    void playMedia(MediaItem mediaItem);

    boolean isCastConnected();

    void cleanup();

    boolean isAdPlaying();
}
