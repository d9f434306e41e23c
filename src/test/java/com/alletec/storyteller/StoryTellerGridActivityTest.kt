/*
 * Runs the grid activity against a stub server, building its intent from a query string through
 * the app's resolver. One test checks the title, the three story titles and the refresh spinner
 * stopping, then checks the titles again after recreation. The other checks that a moments
 * collection id brings up the clips fragment with the title bar hidden, even with
 * showTitlebar=true, before and after recreation.
 */
package com.alletec.storyteller

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import com.belravel.common.integration.util.URLResolver
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class StoryTellerGridActivityTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun startServer() {
        // Started before every test so the fragments' network loads get answers.
        StubServer.start()
    }

    private fun start(query: String): ActivityController<StoryTellerGridActivity> {
        // The query is appended to the feature link, so the resolver, not the test, builds the
        // activity's extras.
        val intent = YCUrlResolver.get().intentForUrl("yc://feature/STORYTELLER?$query", context, URLResolver.LaunchType.PUSH_TOP)
        return Robolectric.buildActivity(StoryTellerGridActivity::class.java, intent).setup()
    }

    @Test
    fun showsTitleAndStoriesGridAndStopsSpinnerAgainAfterRecreation() {
        // An empty momentsCollectionId still leads to the stories grid rather than clips.
        val controller = start("categoryId=gameday,news&title=Stories&momentsCollectionId=")
        val activity = controller.get()
        assertEquals("Stories", activity.title)
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.storyteller_container) as StoryTellerGridFragment
        val spinner = fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefresh)
        // Content arrives asynchronously, so the test waits for the three titles before comparing
        // them.
        assertTrue(idleUntil { composeTexts(fragment.requireView()).size == 3 })
        assertTrue(fragment.requireView().findViewById<View>(R.id.storyteller_grid_view) != null)
        assertEquals(listOf("Game Day", "Warmups", "Injury Report"), composeTexts(fragment.requireView()))
        assertTrue(idleUntil { !spinner.isRefreshing })

        // Recreation rebuilds the fragment, and the new fragment must load the same titles again.
        val again = controller.recreate().get().supportFragmentManager.findFragmentById(R.id.storyteller_container) as StoryTellerGridFragment
        assertTrue(idleUntil { composeTexts(again.requireView()) == listOf("Game Day", "Warmups", "Injury Report") })
    }

    @Test
    fun momentsCollectionShowsClipsFragmentWithoutTitlebarAgainAfterRecreation() {
        val controller = start("categoryId=gameday&momentsCollectionId=highlights&showTitlebar=true")
        assertTrue(controller.get().supportFragmentManager.findFragmentById(R.id.storyteller_container) is ClipsFragment)
        // The title bar stays hidden for a moments collection even though the link asks for it.
        assertEquals(View.GONE, controller.get().titlebar.visibility)

        val again = controller.recreate().get()
        assertTrue(again.supportFragmentManager.findFragmentById(R.id.storyteller_container) is ClipsFragment)
        assertEquals(View.GONE, again.titlebar.visibility)
    }
}
