/*
 * Stand-in for the Storyteller SDK's video player (com.torsano.player.StorytellerPlayerImpl): story
 * video is a renderer, so pages show their image; the player only keeps its owner.
 */
package com.torsano.player

import com.torsano.util.LoggingService
import com.torsano.util.PlayerOwner
import java.lang.ref.WeakReference

class StorytellerPlayerImpl(val loggingService: LoggingService) {
    var playerOwner: WeakReference<PlayerOwner>? = null
}
