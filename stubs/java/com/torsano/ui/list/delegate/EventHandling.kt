/*
 * Stand-in for the Storyteller SDK's event-handling contracts (com.torsano.ui.list.delegate) that the
 * player raises its events through: interaction events, pager events for a list's delegate, and the
 * user-activity callback handed to the app's delegate.
 */
package com.torsano.ui.list.delegate

import com.torsano.Storyteller
import com.torsano.events.InteractionEvent
import com.torsano.events.PagerEvent
import com.torsano.events.UserActivityEvent
import com.torsano.ui.list.StorytellerListViewDelegate

interface InteractionEventHandling {
    fun handle(event: InteractionEvent)
}

interface ClipPagerEventHandling {
    fun handle(event: PagerEvent, delegate: StorytellerListViewDelegate?)
}

class UserActivityCallback(val event: UserActivityEvent, val handling: InteractionEventHandling)

fun handleUserActivity(callback: UserActivityCallback) {
    Storyteller.storytellerDelegate?.onUserActivityOccurred(callback.event.type, callback.event.data)
}
