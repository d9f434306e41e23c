/*
 * Stand-in for the Storyteller SDK's player wrapper (com.torsano.playback.PlayerWrapper): release
 * detaches the pager's pages when the player screen goes away.
 */
package com.torsano.playback

import androidx.viewpager2.widget.ViewPager2

object PlayerWrapper {
    fun release(pager: ViewPager2) {
        pager.adapter = null
    }
}
