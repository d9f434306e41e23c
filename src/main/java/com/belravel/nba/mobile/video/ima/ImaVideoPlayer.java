package com.belravel.nba.mobile.video.ima;

/**
 * Listeners of a player that plays a preroll ad before its content.
 */
public interface ImaVideoPlayer {
    interface OnContentCompleteListener {
        void onContentComplete();
    }

    interface OnAdCompleteListener {
        void onAdComplete();
    }
}
