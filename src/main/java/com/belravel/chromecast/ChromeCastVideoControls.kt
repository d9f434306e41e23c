package com.belravel.chromecast

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.belravel.common.android.model.MediaItem
import com.belravel.nba.mobile.video.ima.ImaVideoView
import com.belravel.nba.mobile.video.ima.VideoPlayerInterface

/**
 * Playback controls over the local video view, which would hand playback to a cast device while
 * one is connected. No cast device is reachable here, so casting stays off and every call goes to
 * the video view.
 */
class ChromeCastVideoControls @JvmOverloads constructor(
    c: Context,
    attrs: AttributeSet? = null
) : FrameLayout(c, attrs), VideoPlayerInterface {
    private var videoView: ImaVideoView? = null
    private var mediaItem: MediaItem? = null
    private val casting = MutableLiveData(false)
    private val handler = Handler(Looper.getMainLooper())

    fun setVideoView(view: ImaVideoView) {
        videoView = view
    }

    fun setMediaItem(item: MediaItem) {
        mediaItem = item
    }

    fun isCasting(): LiveData<Boolean> = casting

    fun isCastConnected() = casting.value == true

    /**
     * Plays the url on the connected cast device from position (ms).
     */
    fun castVideo(url: String, position: Int) {
        Log.i(TAG, "cast ${mediaItem?.title} $url from $position")
    }

    /**
     * Calls listener with the playback position every 500 ms for as long as it returns true.
     */
    fun subscribeToVideoPosition(listener: (Long) -> Boolean) {
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (listener(currentPosition.toLong())) {
                    handler.postDelayed(this, POSITION_PERIOD_MS)
                }
            }
        }, POSITION_PERIOD_MS)
    }

    fun isPlaying() = videoView?.isPlaying() ?: false

    override fun play() {
        videoView?.play()
    }

    override fun pause() {
        videoView?.pause()
    }

    override fun setVideoPath(videoUrl: String?) {
        videoView?.setVideoURI(Uri.parse(videoUrl))
    }

    override fun setVideoURI(videoUri: Uri, headers: HashMap<String, String>?) {
        videoView?.setVideoURI(videoUri)
    }

    override fun setVideoURI(videoUri: Uri) {
        videoView?.setVideoURI(videoUri)
    }

    override fun addPlayerCallback(callback: VideoPlayerInterface.PlayerCallback) {
        videoView?.addPlayerCallback(callback)
    }

    override fun removePlayerCallback(callback: VideoPlayerInterface.PlayerCallback) {
        videoView?.removePlayerCallback(callback)
    }

    override fun removeAllPlayerCallbacks() {
        videoView?.removeAllPlayerCallbacks()
    }

    override fun stopPlayback() {
        videoView?.stopPlayback()
    }

    override fun getCurrentPosition() = videoView?.getCurrentPosition() ?: 0

    override fun getDuration() = videoView?.getDuration() ?: 0

    override fun seekTo(videoPosition: Int) {
        videoView?.seekTo(videoPosition)
    }

    companion object {
        private const val TAG = "ChromeCastVideoControls"
        private const val POSITION_PERIOD_MS = 500L
    }
}
