/*
 * Tests the full-screen story pager activity under Robolectric with StubServer. It covers opening
 * from a list tile, pausing and resuming, the drag-to-dismiss gesture, back navigation, first-run
 * onboarding and the clips fragment. open builds the activity from createIntent and waits until
 * the view model is ready. drag pushes a DragEvent into the view model's gesture flow and drains
 * the main looper so the layout reflects it. Close tracking is checked by filtering StubServer's
 * recorded POSTs to the events endpoint. setUp and resetTheme reset Storyteller.theme and the
 * onboarding flag so that one test's state does not reach the next.
 */
package com.torsano.ui.pager

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.alletec.storyteller.ClipsFragment
import com.alletec.storyteller.StoryTellerInitializer
import com.alletec.storyteller.StoryTellerYcUrlResolver
import com.alletec.storyteller.idleUntil
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.torsano.R
import com.torsano.Storyteller
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.ThemeType
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.entities.theme.builders.UiThemeBuilder
import com.torsano.gesture.DragEvent
import com.torsano.gesture.ReleaseEvent
import com.torsano.presentation.ClipsScope
import com.torsano.presentation.PresentationScope
import com.torsano.presentation.StoriesScope
import com.torsano.ui.list.StorytellerStoriesView
import com.torsano.ui.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class StoryPagerActivityTest {
    private val onboardingKey = "StorytellerUserPref.PREFS_KEY_ONBOARDING"

    @Before
    fun setUp() {
        StubServer.start()
        // Requests from earlier tests would otherwise be counted by the single() checks on
        // closedEvents().
        StubServer.clearRequests()
        Storyteller.theme = null
        prefs().edit().putBoolean(onboardingKey, true).commit()
    }

    @After
    fun resetTheme() {
        Storyteller.theme = null
    }

    private fun prefs() = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("storyteller_prefs", 0)

    /**
     * Defaults to a two-story scope starting on story2. Waiting on isReady keeps assertions from
     * running before the pages are built.
     */
    private fun open(scope: PresentationScope = StoriesScope(listOf("story1", "story2")), start: String = "story2") =
        Robolectric.buildActivity(
            StoryPagerActivity::class.java,
            StoryPagerActivity.createIntent(ApplicationProvider.getApplicationContext(), scope, start),
        ).setup().also { c -> assertTrue(idleUntil { c.get().viewModel.isReady.value }) }

    private fun closedEvents() = StubServer.requests().filter { it.startsWith("POST /storyteller/events") }

    /**
     * tryEmit does not suspend. Idling the main looper runs the posted collection, so container
     * position, scale and backdrop alpha are updated before any assertion.
     */
    private fun drag(c: ActivityController<StoryPagerActivity>, distance: Float) {
        c.get().viewModel.gestureEvents.tryEmit(DragEvent(distance))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Searches the semantics tree depth first for a clickable node whose subtree texts include
     * title. It invokes that node's click action and returns its result, or false if no node
     * matches.
     */
    private fun clickTile(node: SemanticsNode, title: String): Boolean {
        fun texts(n: SemanticsNode): List<String> =
            (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + n.children.flatMap { texts(it) }
        val click = node.config.getOrNull(SemanticsActions.OnClick)?.action
        if (click != null && title in texts(node)) return click()
        return node.children.any { clickTile(it, title) }
    }

    @Test
    fun aTileClickOpensThePlayerOnItsStoryWithTheListsStories() {
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val parent = FrameLayout(host).also { host.setContentView(it) }
        LayoutInflater.from(host).inflate(com.alletec.storyteller.R.layout.yc_storyteller, parent, true)
        val list = (parent.getChildAt(0) as StorytellerStoriesView).apply {
            setConfiguration(StorytellerStoriesView.ListConfiguration(
                UiThemeBuilder().build(ThemeType.LIGHT_AND_DARK), StorytellerListViewStyle.LIGHT, 10,
                StorytellerListViewCellType.ROUND, arrayListOf("gameday")))
            reloadData()
        }
        // Finds the first ViewRootForTest under a view, which exposes the semantics owner of the
        // list's Compose content.
        fun root(v: View): ViewRootForTest? =
            v as? ViewRootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        // Retried until the tiles exist and the click reports success, because the tiles appear
        // only after the list's load finishes.
        assertTrue(idleUntil { root(list)?.let { clickTile(it.semanticsOwner.unmergedRootSemanticsNode, "Warmups") } == true })
        val c = Robolectric.buildActivity(StoryPagerActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val a = c.get()
        assertTrue(idleUntil { a.viewModel.isReady.value })
        assertEquals(4, a.pager.adapter!!.itemCount)
        // The clicked tile's story becomes the current item, index 2 of 4.
        assertEquals(2, a.pager.currentItem)
        val recycler = a.pager.getChildAt(0) as RecyclerView
        assertTrue(idleUntil { recycler.layoutManager!!.findViewByPosition(2) != null })
        val page = recycler.layoutManager!!.findViewByPosition(2)!!
        assertEquals("Warmups", page.findViewById<TextView>(R.id.storyteller_page_title).text.toString())
        assertEquals(View.GONE, a.binding.storytellerStoryPagerProgressBar.visibility)
        assertEquals(View.GONE, a.binding.storytellerClipFragmentSearchBtn.visibility)
        assertEquals(0xFF1C62EB.toInt(), a.binding.storytellerStoryPagerProgressBar.indeterminateTintList!!.defaultColor)
        // Nothing else, such as onboarding, is launched, because setUp marks onboarding as seen.
        assertNull(shadowOf(a).nextStartedActivity)

        // Stopping alone leaves the pager shown. Coming back through start hides it, and resume
        // shows it again with no transition running.
        c.pause().stop()
        assertFalse(a.viewModel.isPagerHidden.value)
        c.start()
        assertTrue(a.viewModel.isPagerHidden.value)
        assertEquals(View.INVISIBLE, a.pager.visibility)
        c.resume()
        assertFalse(a.viewModel.isInTransition.value)
        assertEquals(View.VISIBLE, a.pager.visibility)

        // A drag down the page moves the container through the SDK's touch handling.
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 100f, 0)
        // The move is 94 px below the down point, which is expected to shift the container
        // downward.
        val move = MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10f, 194f, 0)
        page.dispatchTouchEvent(down)
        page.dispatchTouchEvent(move)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(a.binding.storytellerStoryPagerContainer.y > 0f)
    }

    @Test
    fun dragIsDampedAndReleaseClosesBelowTheThresholdOnly() {
        val c = open()
        val a = c.get()
        val container = a.binding.storytellerStoryPagerContainer
        // Each DragEvent carries the total distance from the start, and progress is 1 minus
        // distance/height: height/8 gives 0.875 and height/2 gives 0.5.
        val height = a.pager.height.toFloat()
        // progress 0.875: scale floors at 0.95, damping 0.765625 follows the finger
        drag(c, height / 8)
        // The damping factors in the comments equal progress squared: 0.875² = 0.765625 and 0.5² =
        // 0.25. A delta of 0.01 absorbs float rounding.
        assertEquals(0.765625f * height / 8, container.y, 0.01f)
        assertEquals(0.95f, container.scaleX, 0f)
        // 223 is 255 × 0.875 = 223.125 rounded down, so the backdrop alpha follows progress.
        assertEquals(223, (a.binding.root.background as ColorDrawable).alpha)
        // progress 0.5: damping 0.25 is past 0.4, so the offset holds
        drag(c, height / 2)
        assertEquals(0.765625f * height / 8, container.y, 0.01f)
        // exactly 0.75 springs back
        drag(c, height / 4)
        // A release at progress exactly 0.75 leaves the activity open and restores full alpha 255.
        a.viewModel.gestureEvents.tryEmit(ReleaseEvent)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(a.isFinishing)
        assertEquals(255, (a.binding.root.background as ColorDrawable).alpha)
        // just below 0.75 closes with GESTURE, tracked once
        drag(c, height / 4 + 1)
        a.viewModel.gestureEvents.tryEmit(ReleaseEvent)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(a.isFinishing)
        assertTrue(idleUntil { closedEvents().isNotEmpty() })
        // single() fails if the close was tracked twice or not at all.
        assertTrue(closedEvents().single().contains("\"reason\":\"GESTURE\""))
    }

    @Test
    fun backClosesWithNavButtonAndTracksTheCloseOnce() {
        // The explicit finish after the back press must not add a second close event, and the one
        // event keeps the back-button reason.
        val a = open().get()
        @Suppress("DEPRECATION")
        a.onBackPressed()
        a.finish()
        assertTrue(a.isFinishing)
        assertTrue(idleUntil { closedEvents().isNotEmpty() })
        // The 200 ms pause gives any duplicate POST time to arrive before single() is checked.
        Thread.sleep(200)
        val event = closedEvents().single()
        assertTrue(event.contains("\"storyId\":\"story2\"") && event.contains("NAV_BUTTON_TAPPED"))
    }

    @Test
    fun onboardingOpensTheFirstTimeUnlessClipsOrInstructionsOff() {
        // With the flag cleared, the first open must start OnboardingActivity and pass it the
        // start story's id.
        prefs().edit().clear().commit()
        val first = shadowOf(open().get()).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, first.component!!.className)
        assertEquals("story2", first.getStringExtra("ARG_STORY_ID"))
        // Running the onboarding activity stores the seen flag, so the next open starts nothing.
        Robolectric.buildActivity(OnboardingActivity::class.java, first).setup()
        assertTrue(prefs().getBoolean(onboardingKey, false))
        assertNull(shadowOf(open().get()).nextStartedActivity)

        prefs().edit().clear().commit()
        // With the flag cleared again, a clips scope still skips onboarding. A theme whose
        // instructions have show = false also skips it.
        assertNull(shadowOf(open(ClipsScope("highlights")).get()).nextStartedActivity)
        val off = UiTheme.Theme(UiTheme.Colors(0, 0, 0), instructions = UiTheme.Instructions(show = false))
        Storyteller.theme = UiTheme("off", off, off)
        assertNull(shadowOf(open().get()).nextStartedActivity)
    }

    @Test
    fun clipsFragmentPagesThroughTheCollectionsClipsAndStopsTheAppsPlayback() {
        var stopped = 0
        // Counts the player's request to stop the app's own playback. The wait below expects
        // exactly one such request.
        StoryTellerYcUrlResolver.stopAllPlayback = { stopped++ }
        Storyteller.setStorytellerDelegate(StoryTellerInitializer.Delegate(ApplicationProvider.getApplicationContext()))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ClipsFragment("highlights")
        // commitNow adds the fragment synchronously, so its inner clips fragment can be polled
        // right after.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Waits for the collection's two clips to be in the pager and for the single stop call.
        assertTrue(idleUntil { (fragment.storytellerClipsFragment!!.view as? ViewPager2)?.adapter?.itemCount == 2 && stopped == 1 })
        val recycler = (fragment.storytellerClipsFragment!!.view as ViewPager2).getChildAt(0) as RecyclerView
        assertTrue(idleUntil { recycler.layoutManager!!.findViewByPosition(0) != null })
        val page = recycler.layoutManager!!.findViewByPosition(0)!!
        // The page at position 0 shows Touchdown, the same first title that the clips grid test
        // draws.
        assertEquals("Touchdown", page.findViewById<TextView>(R.id.storyteller_page_title).text.toString())
    }
}
