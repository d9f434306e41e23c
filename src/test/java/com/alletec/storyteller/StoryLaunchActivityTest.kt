/*
 * Checks that a story link starts the story pager. The link is resolved with a playback stopper
 * that does nothing, and the resulting intent starts the launch activity. That activity must open
 * the pager on the story named by the link's url parameter, with a scope holding only that story,
 * and then finish itself.
 */
package com.alletec.storyteller

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.belravel.common.android.util.YCUrl
import com.torsano.presentation.StoriesScope
import com.torsano.ui.pager.StoryPagerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StoryLaunchActivityTest {
    @Test
    fun aStoryLinkOpensThePlayerOnThatStoryAndFinishes() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The url query value is percent-encoded; the pager is expected to get story3, the last
        // segment of its path.
        val intent = StoryTellerYcUrlResolver(app) {}
            .resolve(YCUrl("yc://feature/STORYTELLER?url=https%3A%2F%2Fstories.example%2Fstory%2Fstory3"), app)!!
        val launch = Robolectric.buildActivity(StoryLaunchActivity::class.java, intent).setup().get()
        val player = shadowOf(launch).nextStartedActivity
        assertEquals(StoryPagerActivity::class.java.name, player.component!!.className)
        assertEquals("story3", player.getStringExtra("ARG_STORY_ID"))
        @Suppress("DEPRECATION")
        assertEquals(listOf("story3"), (player.getParcelableExtra<StoriesScope>("ARG_SCOPE_ID"))!!.storyIds)
        // The launch activity only hands off to the pager, so it is already finishing.
        assertTrue(launch.isFinishing)
    }
}
