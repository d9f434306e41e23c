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
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class StoryTellerGridActivityTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun startServer() {
        StubServer.start()
    }

    private fun launch(query: String): StoryTellerGridActivity {
        val intent = YCUrlResolver.get().intentForUrl("yc://feature/STORYTELLER?$query", context, URLResolver.LaunchType.PUSH_TOP)
        return Robolectric.buildActivity(StoryTellerGridActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsTitleAndStoriesGridAndStopsSpinner() {
        val activity = launch("categoryId=gameday,news&title=Stories&momentsCollectionId=")
        assertEquals("Stories", activity.title)
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.storyteller_container) as StoryTellerGridFragment
        val spinner = fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefresh)
        assertTrue(idleUntil { composeTexts(fragment.requireView()).size == 3 })
        assertTrue(fragment.requireView().findViewById<View>(R.id.storyteller_grid_view) != null)
        assertEquals(listOf("Game Day", "Warmups", "Injury Report"), composeTexts(fragment.requireView()))
        assertTrue(idleUntil { !spinner.isRefreshing })
    }

    @Test
    fun momentsCollectionShowsClipsFragmentWithoutTitlebar() {
        val activity = launch("categoryId=gameday&momentsCollectionId=highlights&showTitlebar=true")
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.storyteller_container) is ClipsFragment)
        assertEquals(View.GONE, activity.titlebar.visibility)
    }
}
