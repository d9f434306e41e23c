/*
 * Tests the stories SDK start-up and the delegate that links the SDK to the app. Initialization
 * must set the SDK's api key to the app's string resource. The delegate must stop all playback
 * when a story or a clip opens but not when one is dismissed, and it must open an outside link in
 * WebActivity.
 */
package com.alletec.storyteller

import androidx.appcompat.app.AppCompatActivity
import com.belravel.nba.mobile.web.WebActivity
import com.torsano.Storyteller
import com.torsano.domain.entities.UserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StoryTellerInitializerTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun initializeStartsSdkWithApiKey() {
        StoryTellerInitializer.initialize(activity)
        // The key may be set asynchronously, so the test waits for it before comparing.
        assertTrue(idleUntil { Storyteller.apiKey != null })
        assertEquals(activity.getString(R.string.yc_storyTeller_api_key), Storyteller.apiKey)
    }

    @Test
    fun delegateStopsPlaybackOnOpenAndOpensAppLinks() {
        var stops = 0
        // Replaces the stopper with a counter so the stop calls can be counted.
        StoryTellerYcUrlResolver.stopAllPlayback = { stops++ }
        val delegate = StoryTellerInitializer.Delegate(activity)
        delegate.onUserActivityOccurred(UserActivity.EventType.OPENED_STORY, UserActivity(storyId = "s"))
        delegate.onUserActivityOccurred(UserActivity.EventType.OPENED_CLIP, UserActivity(clipId = "c"))
        delegate.onUserActivityOccurred(UserActivity.EventType.DISMISSED_STORY, UserActivity(storyId = "s"))
        // Runs work posted to the main looper, so queued stop calls are counted.
        ShadowLooper.idleMainLooper()
        // Two opens count; the dismissal does not.
        assertEquals(2, stops)

        delegate.userNavigatedToApp("https://www.example.com/")
        assertEquals(WebActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
