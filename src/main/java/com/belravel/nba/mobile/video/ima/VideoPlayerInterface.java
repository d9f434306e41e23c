/*
 * Defines a content player. Callers set a path or URI, then drive play, pause and seek, and read
 * the position and duration. Any number of PlayerCallback listeners can hear play, prepared,
 * completed and error events, and they can be removed one at a time or all at once.
 */
package com.belravel.nba.mobile.video.ima;

import android.net.Uri;

import java.util.HashMap;

/**
 * A player of content video, local (ImaVideoView) or through the cast controls.
 */
public interface VideoPlayerInterface {
    void play();

    void pause();

    void setVideoPath(String videoUrl);

    void setVideoURI(Uri videoUri, HashMap<String, String> headers);

    void setVideoURI(Uri videoUri);

    void addPlayerCallback(PlayerCallback callback);

    void removePlayerCallback(PlayerCallback callback);

    void removeAllPlayerCallbacks();

    void stopPlayback();

    int getCurrentPosition();

    int getDuration();

    void seekTo(int videoPosition);

    interface PlayerCallback {
        void onPlay();

        void onPrepared();

        void onCompleted();

        void onError();
    }
}
