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

/** data = success, id = error, kind = item count, as onDataLoadComplete takes them. */
data class ClipDataLoadCompleteEvent(val data: Boolean, val id: Error?, val kind: Int) : ClipEvent

class ClipUnhandledEvent : ClipEvent

sealed interface PagerEvent

object PagerPlayerDismissedEvent : PagerEvent

sealed interface InteractionEvent

data class UserActivityEvent(val type: UserActivity.EventType, val data: UserActivity) : InteractionEvent

/** id = the web view, kind = its URL, webView = its favicon, as configureWebView takes them. */
class WebViewConfigureEvent(val id: WebView, val kind: String?, val webView: Bitmap?) : InteractionEvent

/** storyId carries the link that the story asks the app to open. */
data class UserNavigatedToAppEvent(val storyId: String, val hasStartedPlataialab: Boolean) : InteractionEvent
