/*
 * Stand-in for the Storyteller SDK's events (com.torsano.events) raised by its lists and player and
 * handled by the ui.list.delegate handlers. The fields are typed as the handlers hand them on to the
 * delegates' methods.
 */
package com.torsano.events

import android.graphics.Bitmap
import android.webkit.WebView
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.UserActivity

sealed interface ClipEvent

object ClipDataLoadStartedEvent : ClipEvent

data class ClipDataLoadCompleteEvent(val success: Boolean, val error: Error?, val dataCount: Int) : ClipEvent

class ClipUnhandledEvent : ClipEvent

sealed interface PagerEvent

object PagerPlayerDismissedEvent : PagerEvent

sealed interface InteractionEvent

data class UserActivityEvent(val type: UserActivity.EventType, val data: UserActivity) : InteractionEvent

class WebViewConfigureEvent(val webView: WebView, val url: String?, val favicon: Bitmap?) : InteractionEvent

/** url is the link that the story asks the app to open. */
data class UserNavigatedToAppEvent(val url: String, val hasStartedPlataialab: Boolean) : InteractionEvent
