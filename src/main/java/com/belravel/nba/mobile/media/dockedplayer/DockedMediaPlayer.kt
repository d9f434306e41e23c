package com.belravel.nba.mobile.media.dockedplayer

/**
 * State of the docked (minimised) video player, shared with the full-screen player: whether the
 * docked player shows and plays, and the page view key both report under.
 */
object DockedMediaPlayer {
    var analyticsPageViewKeyString: String? = null

    private var dockedVideoPlaying = false

    fun showVideoDockedPlayer(show: Boolean, isPlaying: Boolean) {
        dockedVideoPlaying = show && isPlaying
    }

    fun isDockedVideoPlaying() = dockedVideoPlaying
}
