/*
 * Passes pager events to an optional list-view delegate; a player-dismissed event calls
 * onPlayerDismissed, and a null delegate ignores it.
 */
package com.torsano.ui.list.delegate

import com.torsano.events.PagerEvent
import com.torsano.events.PagerPlayerDismissedEvent
import com.torsano.ui.list.StorytellerListViewDelegate
import javax.inject.Inject

internal class ClipPagerEventHandlingImpl @Inject constructor() : ClipPagerEventHandling {
    override fun handle(
        event: PagerEvent,
        delegate: StorytellerListViewDelegate?,
    ) {
        when (event) {
            is PagerPlayerDismissedEvent -> {
                delegate?.onPlayerDismissed()
            }
        }
    }
}
