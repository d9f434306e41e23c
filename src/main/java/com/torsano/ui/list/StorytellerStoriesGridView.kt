/*
 * Shows a stories grid inside the inherited StorytellerStoriesView. Content draws an empty
 * full-size Box until dataModel holds a value, then renders StorytellerStoriesGrid with that
 * model, the current scroll flag and internalDelegate. reloadData posts to composeView, so the
 * reload starts from its message queue, then launches reloadDataSuspend in lifecycleScope with
 * this view.
 */
package com.torsano.ui.list

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.torsano.ui.compose.components.lists.grid.StorytellerGridState
import com.torsano.ui.compose.components.lists.grid.StorytellerStoriesGrid
import kotlinx.coroutines.launch

open class StorytellerStoriesGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : StorytellerStoriesView(
        context,
        attrs,
        defStyle,
    ) {
    /**
     * Held as a property, so the same grid state is passed on every recomposition of Content for
     * the life of this view.
     */
    private val state: StorytellerGridState = StorytellerGridState()

    @Composable
    override fun Content() {
        // Reading the value inside Content lets a later change trigger a redraw.
        val dataModel = dataModel.value
        if (dataModel == null) {
            Box(
                modifier = Modifier.fillMaxSize(),
            )
        } else {
            StorytellerStoriesGrid(
                modifier = Modifier.fillMaxSize(),
                state = state,
                dataModel = dataModel,
                scrollingEnabled = isScrollable.value,
                delegate = internalDelegate,
            )
        }
    }

    override fun reloadData() {
        composeView.post {
            lifecycleScope.launch {
                reloadDataSuspend(
                    this@StorytellerStoriesGridView,
                )
            }
        }
    }
}
