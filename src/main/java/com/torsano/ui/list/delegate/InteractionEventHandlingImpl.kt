/*
 * Routes interaction events. User activity is wrapped in a UserActivityCallback and handled in a
 * coroutine on the injected scope, so handle returns first. WebView setup and navigation-to-app
 * events go to the global Storyteller delegate.
 */
package com.torsano.ui.list.delegate

import com.torsano.Storyteller
import com.torsano.events.InteractionEvent
import com.torsano.events.UserActivityEvent
import com.torsano.events.UserNavigatedToAppEvent
import com.torsano.events.WebViewConfigureEvent
import com.torsano.ui.list.StorytellerDelegate
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class InteractionEventHandlingImpl @Inject constructor(
    private val coroutineScope: CoroutineScope,
) : InteractionEventHandling {
    /**
     * Read from Storyteller on each access, so a delegate set later is used.
     */
    private val storytellerDelegate: StorytellerDelegate?
        get() = Storyteller.storytellerDelegate

    /**
     * Time in ms of the last forwarded navigation event; only forwarded events update it.
     */
    private var lastActionTime = 0L
    override fun handle(event: InteractionEvent) {
        when (event) {
            is UserActivityEvent -> {
                val callback = UserActivityCallback(event, this)
                coroutineScope.launch {
                    handleUserActivity(callback)
                }
            }
            is WebViewConfigureEvent -> {
                storytellerDelegate?.configureWebView(
                    event.webView,
                    event.url,
                    event.favicon,
                )
            }
            is UserNavigatedToAppEvent -> {
                // These return before the time check, so they never move lastActionTime.
                if (event.hasStartedPlataialab) {
                    return
                }

                // Ignore repeated navigation callbacks arriving within DUPLICATE_HACK_TIMEOUT ms
                val currentTime = System.currentTimeMillis()
                // After an event forwarded at 1000, one at 1050 is dropped and one at 1100 is
                // forwarded.
                if (currentTime - lastActionTime < DUPLICATE_HACK_TIMEOUT) {
                    return
                }
                lastActionTime = currentTime
                storytellerDelegate?.userNavigatedToApp(event.url)
            }
        }
    }

    companion object {
        private const val DUPLICATE_HACK_TIMEOUT = 100L
    }
}
