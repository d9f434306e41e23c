/*
 * Tests how the view holder turns a map of string options into a list view. update() passes the
 * options and a fixed theme to the holder, then returns the first child of its parent layout. The
 * cases cover a stories grid with trimmed categories, columns, dark style and a display limit,
 * then the defaults and both clips views. A last case checks the desired height, which follows the
 * view's width and the cell type held in its tag.
 */
package com.alletec.storyteller

import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import com.alletec.storyteller.viewholder.CellType
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.ui.list.StorytellerClipsGridView
import com.torsano.ui.list.StorytellerClipsView
import com.torsano.ui.list.StorytellerListView
import com.torsano.ui.list.StorytellerStoriesGridView
import com.torsano.ui.list.StorytellerStoriesRowView
import com.torsano.ui.list.StorytellerStoriesView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoryTellerViewHolderTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    /**
     * Red is the primary colour so the test can see it reach the list's active theme.
     */
    private val theme = Theme(Color.WHITE, 0, 0, Color.RED, 0, 0, 0, 0, 0, Color.BLACK)
    /**
     * The interface supplies update and desiredHeight; the test only provides a parent layout.
     */
    private val holder = object : StoryTellerViewHolder {
        override val parentLayout: ViewGroup = FrameLayout(activity)
    }

    private fun update(vararg data: Pair<String, String>): StorytellerListView {
        holder.update(theme, hashMapOf(*data))
        return holder.parentLayout.getChildAt(0) as StorytellerListView
    }

    @Test
    fun storiesGridTakesColumnsDarkModeLimitAndCategories() {
        // Category ids are trimmed and blank ones dropped, so " a, ,b" gives a and b. Upper-case
        // GRID and TRUE still match.
        val view = update("categoryId" to " a, ,b", "layoutType" to "GRID", "columns" to "3", "darkMode" to "TRUE", "displayLimit" to "4")
        assertTrue(view is StorytellerStoriesGridView)
        val config = view.listConfiguration as StorytellerStoriesView.ListConfiguration
        assertEquals(listOf("a", "b"), config.categoryIds)
        assertEquals(StorytellerListViewStyle.DARK, config.style)
        assertEquals(4, config.displayLimit)
        // The column count is written into the shared theme rather than the list configuration.
        assertEquals(3, theme.gridColumnCount)
        assertEquals(Color.RED, config.theme.activeTheme(activity, config.style).colors.primary)
    }

    @Test
    fun defaultsAndOtherValues() {
        // With no options: a stories row, AUTO style, square cells and the display limit from the
        // resource.
        val row = update()
        assertTrue(row is StorytellerStoriesRowView)
        val config = row.listConfiguration!!
        assertEquals(StorytellerListViewStyle.AUTO, config.style)
        assertEquals(activity.resources.getInteger(R.integer.yc_storyteller_display_limit), config.displayLimit)
        assertEquals(StorytellerListViewCellType.SQUARE, config.cellType)
        // Non-positive columns keep the default; any darkMode but "true" is LIGHT.
        val clips = update("collectionId" to "c1", "videoType" to "clips", "columns" to "0", "darkMode" to "no", "cellType" to "round")
        // Clips without a layout type give the plain clips view; a grid layout, in any letter
        // case, gives the clips grid.
        assertTrue(clips is StorytellerClipsView && clips !is StorytellerClipsGridView)
        val clipsConfig = clips.listConfiguration as StorytellerClipsView.ListConfiguration
        assertEquals("c1", clipsConfig.collectionId)
        assertEquals(StorytellerListViewStyle.LIGHT, clipsConfig.style)
        assertEquals(StorytellerListViewCellType.ROUND, clipsConfig.cellType)
        assertEquals(activity.resources.getInteger(R.integer.yc_storyteller_grid_column_count), theme.gridColumnCount)
        assertTrue(update("collectionId" to "c1", "videoType" to "clips", "layoutType" to "grid") is StorytellerClipsGridView)
    }

    @Test
    fun desiredHeightFollowsWidthAndCellType() {
        val view = update()
        // with(holder) brings desiredHeight, an extension defined in the holder, into scope.
        with(holder) {
            view.tag = null
            // With no cell type in the tag the result is -2, the WRAP_CONTENT value.
            assertEquals(-2, view.desiredHeight)
            view.tag = CellType.Circle
            // Only the width counts: for 900 px the height is 260 with circles and 540 with
            // squares, while the layout height of 10 plays no part.
            view.layout(0, 0, 900, 10)
            assertEquals(260, view.desiredHeight)
            view.tag = CellType.Square
            assertEquals(540, view.desiredHeight)
        }
    }
}
