/*
 * Stand-in for the Storyteller SDK's clip event handler interface (com.torsano.ui.list.delegate).
 */
package com.torsano.ui.list.delegate

import com.torsano.events.ClipEvent
import com.torsano.ui.list.StorytellerListViewDelegate

internal interface ClipEventHandling {
    fun handle(event: ClipEvent, delegate: StorytellerListViewDelegate?)
}
