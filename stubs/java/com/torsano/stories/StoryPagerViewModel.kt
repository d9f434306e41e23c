/*
 * Stand-in for the Storyteller SDK's pager view model (com.torsano.stories.StoryPagerViewModel)
 * and its session tracker: loads the scope's stories and their pages (or a collection's clips, a
 * page each) from the Storyteller API, raises the opened-story (or clip) activity when the pager
 * reaches a new one, carries gestures, page and close events to the activity, and posts the close
 * (and ad close) of a story to the API once.
 */
package com.torsano.stories

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsano.api.StorytellerApi
import com.torsano.di.StorytellerComponentHolder
import com.torsano.domain.entities.ClosedReason
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.pages.Page
import com.torsano.events.UserActivityEvent
import com.torsano.gesture.GestureEvent
import com.torsano.presentation.ClipsScope
import com.torsano.presentation.PresentationScope
import com.torsano.presentation.StoriesScope
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** A story as the player needs it: its pages and whether it is an ad. */
class StoryContent(val id: String, val pages: List<Page>, private val ad: Boolean) {
    fun isAd() = ad

    companion object {
        fun fromJson(json: JSONObject, baseUrl: String): StoryContent {
            val id = json.getString("id")
            val pages = json.getJSONArray("pages")
            return StoryContent(id, List(pages.length()) { Page.fromJson(id, pages.getJSONObject(it), baseUrl) }, json.optBoolean("isAd"))
        }
    }
}

class SessionState(val story: StoryContent) {
    var isClosedTracked = false
    var closedReason: ClosedReason? = null
}

/** Posts each tracked event as JSON to the API's events path. */
class SessionTracker {
    var eventsUrl = ""
    val currentState = MutableStateFlow<SessionState?>(null)

    fun trackClosed(state: SessionState, storyId: String) {
        state.isClosedTracked = true
        post(JSONObject().put("type", "closed").put("storyId", storyId).put("reason", state.closedReason?.name))
    }

    fun trackAdClosed() {
        post(JSONObject().put("type", "adClosed").put("storyId", currentState.value?.story?.id))
    }

    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    private fun post(event: JSONObject) {
        GlobalScope.launch(Dispatchers.IO) {
            runCatching {
                val connection = URL(eventsUrl).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.outputStream.use { it.write(event.toString().toByteArray()) }
                connection.responseCode
                connection.disconnect()
            }
        }
    }
}

class StoryPagerViewModel : ViewModel(), DefaultLifecycleObserver {
    val isInTransition = MutableStateFlow(false)
    val isPagerHidden = MutableStateFlow(false)
    val isClosing = MutableStateFlow(false)
    val transitionImageUri = MutableStateFlow("")
    val isReady = MutableStateFlow(false)
    val gestureEvents = MutableSharedFlow<GestureEvent>(extraBufferCapacity = 64)
    val events = MutableSharedFlow<PagerEvent>(extraBufferCapacity = 8)
    val pages = MutableStateFlow<List<Page>>(emptyList())
    private val selectedPage = MutableStateFlow<Page?>(null)
    val currentPage = selectedPage.filterNotNull()
    var closeRequested = false
    var startIndex = 0
        private set

    val scope: CoroutineScope
        get() = viewModelScope

    private var stories: List<StoryContent> = emptyList()
    private val tracker = SessionTracker()
    private var loadStarted = false
    private var isClips = false

    fun sessionTracker() = tracker

    /** Loads the stories of [scope] (or the start story alone), or a collection's clips, once; then selects the start page. */
    fun load(context: Context, scope: PresentationScope, startStoryId: String?) {
        if (loadStarted) return
        loadStarted = true
        val api = StorytellerApi(context)
        tracker.eventsUrl = api.url("events").toString()
        val storyIds = (scope as? StoriesScope)?.storyIds ?: listOfNotNull(startStoryId)
        isClips = scope is ClipsScope
        viewModelScope.launch {
            stories = withContext(Dispatchers.IO) {
                if (scope is ClipsScope) {
                    runCatching { api.clips(scope.collectionId) }.getOrDefault(emptyList()).map {
                        val none = Page.Engagement("")
                        StoryContent(it.id, listOf(Page(it.id, it.id, "video", it.title, "", it.thumbnailUrl, null, Page.EngagementData(none, none))), false)
                    }
                } else {
                    storyIds.mapNotNull { id ->
                        runCatching { StoryContent.fromJson(StorytellerApi.get(api.url("stories/$id")), api.baseUrl) }.getOrNull()
                    }
                }
            }
            val loaded = stories.flatMap { it.pages }
            startIndex = loaded.indexOfFirst { it.storyId == startStoryId }.coerceAtLeast(0)
            pages.value = loaded
            if (loaded.isNotEmpty()) {
                onPageSelected(startIndex)
            }
            isReady.value = true
        }
    }

    /** Publishes the page and, when it belongs to another story (or clip) than the last one, opens a session and raises its opening. */
    fun onPageSelected(position: Int) {
        val page = pages.value.getOrNull(position) ?: return
        selectedPage.value = page
        if (tracker.currentState.value?.story?.id == page.storyId) return
        val story = stories.first { it.id == page.storyId }
        tracker.currentState.value = SessionState(story)
        StorytellerComponentHolder.component().interactionEventHandlingProvider.get().handle(
            if (isClips) UserActivityEvent(UserActivity.EventType.OPENED_CLIP, UserActivity(clipId = story.id))
            else UserActivityEvent(UserActivity.EventType.OPENED_STORY, UserActivity(storyId = story.id)),
        )
    }

    fun close(animated: Boolean, reason: ClosedReason) {
        closeRequested = true
        tracker.currentState.value?.closedReason = reason
        events.tryEmit(CloseEvent(selectedPage.value?.storyId, animated))
    }

    /** The stand-in player has no playback to pause when the activity stops. */
    suspend fun onActivityStopped() {
    }
}
