/*
 * Forwards clip events to an optional list-view delegate. A completed load passes its success,
 * error and data count to onDataLoadComplete, a started load calls onDataLoadStarted, and unhandled
 * events are dropped. A null delegate turns every branch into a no-op.
 */
package com.torsano.ui.list.delegate

import com.torsano.events.ClipDataLoadCompleteEvent
import com.torsano.events.ClipDataLoadStartedEvent
import com.torsano.events.ClipEvent
import com.torsano.events.ClipUnhandledEvent
import com.torsano.ui.list.StorytellerListViewDelegate
import javax.inject.Inject

internal class ClipEventHandlingImpl @Inject constructor() : ClipEventHandling {
    override fun handle(
        event: ClipEvent,
        delegate: StorytellerListViewDelegate?,
    ) {
        when (event) {
            is ClipDataLoadCompleteEvent -> {
                delegate?.onDataLoadComplete(
                    event.success,
                    event.error,
                    event.dataCount,
                )
            }

            // Matched by equality rather than by type check.
            ClipDataLoadStartedEvent -> {
                delegate?.onDataLoadStarted()
            }

            is ClipUnhandledEvent -> {
            }
        }
    }
}
