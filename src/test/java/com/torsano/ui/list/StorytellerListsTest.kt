/*
 * Drives the stories row and the clips grid end to end under Robolectric against StubServer. Each
 * test inflates a layout into a fresh activity, wires the recording delegate and a configuration,
 * and reloads. It then waits for the load callbacks and the drawn Compose tile texts. The recorded
 * strings pin down the order of the delegate calls and the success flag, error and count that each
 * load reports.
 */
package com.torsano.ui.list

import android.graphics.Color
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import com.alletec.storyteller.R
import com.alletec.storyteller.composeTexts
import com.alletec.storyteller.idleUntil
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.UiTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class StorytellerListsTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val theme = UiTheme.Theme(UiTheme.Colors(Color.RED, Color.WHITE, Color.BLACK)).let { UiTheme("t", it, it) }
    /**
     * Both callbacks append here, formatting their arguments so that assertions can compare whole
     * strings, e.g. "complete true null 3".
     */
    private val events = mutableListOf<String>()
    private val delegate = object : StorytellerListViewDelegate {
        override fun onDataLoadStarted() {
            events += "started"
        }

        override fun onDataLoadComplete(success: Boolean, error: Error?, dataCount: Int) {
            events += "complete $success $error $dataCount"
        }

        override fun onPlayerDismissed() {}
    }

    @Before
    fun startServer() {
        StubServer.start()
    }

    /**
     * attachToRoot is true, so the inflated list is the parent's first child. Delegate and
     * configuration are set before reloadData, so the load that the test waits on is the one they
     * govern.
     */
    private fun show(layout: Int, config: StorytellerListConfiguration): StorytellerListView {
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        LayoutInflater.from(activity).inflate(layout, parent, true)
        return (parent.getChildAt(0) as StorytellerListView).apply {
            setDelegate(delegate)
            setConfiguration(config)
            reloadData()
        }
    }

    @Test
    fun storiesRowLoadsCategoriesReportsAndDrawsTilesUpToLimit() {
        val view = show(R.layout.yc_storyteller, StorytellerStoriesView.ListConfiguration(
            theme, StorytellerListViewStyle.LIGHT, 2, StorytellerListViewCellType.ROUND, arrayListOf("gameday", "news")))
        // Polls until both callbacks have arrived and some tile text is drawn, because loading and
        // drawing finish asynchronously.
        assertTrue(idleUntil { events.size == 2 && composeTexts(view).isNotEmpty() })
        assertEquals(listOf("started", "complete true null 3"), events)
        // Three items are reported but only two titles are drawn, which matches the 2 passed in
        // the configuration and the expectation in the test name.
        assertEquals(listOf("Game Day", "Warmups"), composeTexts(view))
    }

    @Test
    fun clipsGridReportsThroughClipEventsAndFailures() {
        val view = show(R.layout.yc_storyteller_clips_grid, StorytellerClipsView.ListConfiguration(
            theme, StorytellerListViewStyle.DARK, 10, StorytellerListViewCellType.SQUARE, "highlights"))
        assertTrue(idleUntil { events.size == 2 })
        assertEquals(listOf("started", "complete true null 2"), events)
        assertTrue(idleUntil { composeTexts(view) == listOf("Touchdown", "Interception") })
        // Clearing lets the second load's events be counted from zero, so the same size-2 wait
        // works again.
        events.clear()
        view.setConfiguration(StorytellerClipsView.ListConfiguration(
            theme, StorytellerListViewStyle.DARK, 10, StorytellerListViewCellType.SQUARE, "missing"))
        view.reloadData()
        assertTrue(idleUntil { events.size == 2 })
        // A collection that StubServer does not serve must end in success false with an Error.
        // Only the prefix is compared because the error's own text is not fixed by the test.
        assertTrue(events[1].startsWith("complete false Error("))
    }
}
