/*
 * Wraps a Media3 ExoPlayer inside a PlayerView and exposes it through VideoPlayerInterface and
 * Android MediaPlayer-style listeners. One Player.Listener set up in init turns ExoPlayer state
 * changes into calls on the registered callbacks and on the optional prepared, completion and
 * seek-complete listeners, each given the MediaPlayer built from this view. setVideoURI looks up a
 * MIME type off the main thread when none is given, then prepares the item with playWhenReady off,
 * so the first READY is reported as prepared rather than play. The isSeeking flag is shared by
 * seekTo, play, pause and the listener, and player-state getters go through runOnUIThread.
 */
package com.belravel.nba.mobile.video.ima

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.webkit.MimeTypeMap

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belravel.chromecast.MediaPlayer

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@SuppressLint("UnsafeOptInUsageError")
class ImaVideoView @JvmOverloads constructor(
    c: Context,
    attr: AttributeSet? = null,
    style: Int = -1
) : PlayerView(c, attr, style), VideoPlayerInterface {
    private val mediaPlayer = MediaPlayer(this)

    /**
     * When false, the host activity's ON_PAUSE and ON_STOP no longer pause or release the player,
     * so the caller must; detaching from the window still releases it either way.
     */
    var shouldHandleOwnLifecycle = true
    private var exoPlayer : ExoPlayer
    val callbacks = ArrayList<VideoPlayerInterface.PlayerCallback>()
    private var isSeeking = false
    /**
     * True only while the current cue list holds at least one cue, so it reflects subtitles
     * showing at this moment rather than text tracks in the media; an empty list gives 0 and a
     * null chain gives -1, both false.
     */
    val subtitlesAvailable
        get() = (exoPlayer?.currentCues?.cues?.size ?: -1) > 0
    /**
     * Reads and writes subtitleView visibility; reads false and writes do nothing when there is no
     * subtitle view.
     */
    var subtitlesEnabled: Boolean
        get() = subtitleView != null && subtitleView?.visibility == View.VISIBLE
        set(value) { subtitleView?.visibility = if (value) View.VISIBLE else View.GONE }

    /**
     * Each of these receives mediaPlayer as its argument, not this view.
     */
    private var onPreparedListener: android.media.MediaPlayer.OnPreparedListener? = null
    private var onCompletionListener: android.media.MediaPlayer.OnCompletionListener? = null
    private var onSeekCompleteListener: android.media.MediaPlayer.OnSeekCompleteListener? = null

    init {
        val player = ExoPlayer.Builder(c).build()
        this.player = player
        // Starting paused makes the first STATE_READY after prepare dispatch onPrepared instead of
        // onPlay.
        player.playWhenReady = false

        exoPlayer = player
        exoPlayer.addListener(object : Player.Listener{
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> {
                        val playWhenReady = exoPlayer.playWhenReady
                        // seekTo sets the flag and the next READY clears it, so one seek reports
                        // completion once; play and pause also clear it, so a seek interrupted by
                        // either reports no seek-complete.
                        if (isSeeking) {
                            isSeeking = false
                            onSeekCompleteListener?.onSeekComplete(mediaPlayer)
                        }
                        // A READY reached while playWhenReady is true counts as play, so a seek
                        // during playback fires onSeekComplete then onPlay; a seek while paused
                        // fires onSeekComplete then onPrepared again.
                        if (playWhenReady) {
                            callbacks.forEach { it.onPlay() }
                        } else {
                            callbacks.forEach { it.onPrepared() }
                            onPreparedListener?.onPrepared(mediaPlayer)
                        }
                    }
                    Player.STATE_ENDED -> {
                        callbacks.forEach { it.onCompleted() }
                        onCompletionListener?.onCompletion(mediaPlayer)
                    }
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                // Message, error code and code name are joined into one exception, with the
                // original cause attached as suppressed so it shows in the recorded trace.
                FirebaseCrashlytics.getInstance().recordException(
                    Exception("${error.message}:${error.errorCode} = ${error.errorCodeName}")
                        .also {
                            error.cause?.let { cause -> it.addSuppressed(cause) }
                        }
                )
                callbacks.forEach {
                    it.onError()
                }
            }
        })

        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Release is posted to the main thread; since exoPlayer is only created in init, a
                // detached and later reattached view cannot play again.
                GlobalScope.launch(Dispatchers.Main) {
                    this@ImaVideoView.release()
                }
            }
        })

        // Only FragmentActivity hosts get pause and stop handling; with any other context the
        // player is released only on detach.
        if (context is FragmentActivity) {
            (context as FragmentActivity).lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                fun onStop() {
                    if (shouldHandleOwnLifecycle) {
                        this@ImaVideoView.release()
                    }
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                fun onPause() {
                    if (shouldHandleOwnLifecycle) {
                        // ON_PAUSE only pauses and keeps the player; ON_STOP releases it for good.
                        this@ImaVideoView.pause()
                    }
                }
            })
        }
    }

    /**
     * Turns off the built-in controller so it neither shows automatically nor on touch, and hides
     * it if visible.
     */
    fun disableControlls(){
        this.controllerHideOnTouch = true
        this.controllerAutoShow = false
        this.useController = false
        this.hideController()
    }

    fun start() {
        play()
    }

    override fun play() {
        if (context != null) {
            // With an AppCompatActivity host, play takes effect only while the lifecycle is at
            // least RESUMED and is otherwise ignored without notice; other contexts play
            // unconditionally.
            if (context is AppCompatActivity) {
                if ((context as AppCompatActivity)
                        .lifecycle
                        .currentState
                        .isAtLeast(Lifecycle.State.RESUMED)) {
                    isSeeking = false
                    // Called off the main thread, this blocks the caller until the main looper has
                    // set playWhenReady.
                    runOnUIThread(Unit) {
                        exoPlayer.playWhenReady = true
                        exoPlayer.playbackState
                    }
                }
            } else {
                isSeeking = false
                runOnUIThread(Unit) {
                    exoPlayer.playWhenReady = true
                    exoPlayer.playbackState
                }
            }
        }
    }

    override fun pause() {
        isSeeking = false
        exoPlayer.playWhenReady = false
    }

    @Deprecated("use SetVideoUri instead", replaceWith = ReplaceWith("SetVideoUri"))
    override fun setVideoPath(videoUrl: String?) {
        val uri = Uri.parse(videoUrl)
        setVideoURI(uri)
    }

    @Deprecated("this used to be required for nfl apps, but it is no longer")
    override fun setVideoURI(videoUri: Uri, headers: HashMap<String, String>?) {
        setVideoURI(videoUri)
    }

    override fun setVideoURI(url: Uri) {
        // The MIME type comes from the URL's file extension, e.g. ".../clip.mp4" gives video/mp4;
        // when no type is found nothing is loaded and nothing is reported.
        GlobalScope.launch (Dispatchers.Main) {
            val contentType = getMimeType(url).await()
            contentType?.let { mimetype ->
                setVideoURI(url, mimetype)
                Log.i("ImaVideoView",url.toString())
            }
        }
    }

    fun setVideoURI(url: Uri, mimeType: String) {
        // An empty type falls back to the extension lookup, and the recursive call happens only
        // once a non-null type is found.
        if(TextUtils.isEmpty(mimeType)) {
            GlobalScope.launch(Dispatchers.Main) {
                val contentType = getMimeType(url).await()
                contentType?.let { mimetype ->
                    setVideoURI(url, mimetype)
                }
            }
            return
        }

        val m3uSpec = "application/x-mpegURL"
        // "video/m3u" is rewritten to the HLS type ExoPlayer recognises; any other type is passed
        // unchanged.
        val spec = if (mimeType == "video/m3u") m3uSpec else mimeType
        val mediaItem = MediaItem.Builder().setUri(url).setMimeType(spec).build()

        // Loading always starts paused, so preparing leads to onPrepared once READY; call play
        // afterwards to start.
        exoPlayer.playWhenReady = false
        exoPlayer.setMediaItem(mediaItem)
        exoPlayer.prepare()
    }

    fun setVolume(volume: Float) {
        exoPlayer.volume = volume
    }

    fun getVolume() = exoPlayer.volume

    override fun addPlayerCallback(callback: VideoPlayerInterface.PlayerCallback) {
        callbacks.add(callback)
    }

    override fun removePlayerCallback(callback: VideoPlayerInterface.PlayerCallback) {
        callbacks.remove(callback)
    }

    override fun removeAllPlayerCallbacks() {
        callbacks.clear()
    }

    override fun stopPlayback() {
        exoPlayer?.apply {
            pause()
        }
    }

    /**
     * ExoPlayer's position in milliseconds, narrowed from Long to Int.
     */
    override fun getCurrentPosition(): Int = runOnUIThread(0) {
        exoPlayer?.currentPosition?.toInt() ?: -1
    }

    /**
     * Returns -1 for a live window, otherwise the duration in milliseconds narrowed to Int.
     */
    override fun getDuration(): Int = runOnUIThread(0) {
        if (exoPlayer?.isCurrentWindowLive != false) {
            -1
        } else {
            exoPlayer?.duration?.toInt() ?: 0
        }
    }

    fun isPlaying(): Boolean = runOnUIThread(false) {
            exoPlayer?.isPlaying ?: false
    }

    /**
     * True only in STATE_READY while not playing, so idle, buffering and ended all read false.
     */
    fun isPaused(): Boolean = runOnUIThread(false) {
        (exoPlayer?.playbackState == Player.STATE_READY && !isPlaying())
    }

    /**
     * The flag is set before seeking so the next READY reports seek completion; the position is in
     * milliseconds.
     */
    override fun seekTo(videoPosition: Int) {
        isSeeking = true
        runOnUIThread(Unit) {
            exoPlayer.seekTo(videoPosition.toLong())
        }
    }

    fun setOnSeekCompleteListener(listener: android.media.MediaPlayer.OnSeekCompleteListener?) {
        onSeekCompleteListener = listener
    }

    fun setOnPreparedListener(listener: android.media.MediaPlayer.OnPreparedListener?) {
        onPreparedListener = listener
    }

    fun setOnCompletionListener(listener: android.media.MediaPlayer.OnCompletionListener?) {
        onCompletionListener = listener
    }

    /**
     * Pauses before releasing; the same released instance stays in exoPlayer afterwards.
     */
    fun release() {
        pause()
        exoPlayer.release()
    }

    companion object {
        fun getMimetype(mediaItem: com.belravel.common.android.model.MediaItem) = getMimeType(mediaItem)

        /**
         * Runs the lookup on the IO dispatcher; the result is null when the URL has no extension
         * or the extension is unknown to MimeTypeMap.
         */
        suspend fun getMimeType(url: Uri?): Deferred<String?> = GlobalScope.async(Dispatchers.IO) {
            MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url.toString()))
        }

        // Runs the block on the main thread, blocking the caller if needed; returns defaultValue if
        // that fails.
        private fun <T> runOnUIThread(defaultValue: T, block: () -> T): T {
            var result = defaultValue
            // On the main thread the block runs directly, because runBlocking on Dispatchers.Main
            // from that thread would wait on itself.
            return if (Looper.getMainLooper()
                    .thread == Thread.currentThread()
            ) {
                block.invoke()
            } else {
                try {
                    // From any other thread the caller waits until the main looper has run the
                    // block.
                    result = runBlocking(Dispatchers.Main) {
                        block.invoke()
                    }
                } catch (e : Exception) {
                    // On failure defaultValue is returned. For getCurrentPosition that is 0, not
                    // -1.
                    e.printStackTrace()
                }
                result
            }

        }
    }
}
