package com.belravel.nba.mobile.video;

/**
 * Implemented by the activity that hosts a video player.
 */
public interface VideoPlayerHostInterface {
    /**
     * @return true when a next video follows the one that completed
     */
    boolean onMediaCompleted();

    void onNextVideoRequested();
}
