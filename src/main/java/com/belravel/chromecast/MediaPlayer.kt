package com.belravel.chromecast

import com.belravel.nba.mobile.video.ima.ImaVideoView

/**
 * The player handed to android.media.MediaPlayer listeners on behalf of an ImaVideoView, whose
 * ExoPlayer does the playing.
 */
class MediaPlayer(val videoView: ImaVideoView) : android.media.MediaPlayer()
