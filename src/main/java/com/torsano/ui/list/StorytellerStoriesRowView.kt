/*
 * Shows a stories row inside the inherited StorytellerStoriesView. Content draws an empty
 * full-size Box until dataModel holds a value, then renders StorytellerStoriesRow with that model,
 * internalDelegate and the current search input state. reloadData posts to composeView, so the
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
import com.torsano.ui.compose.components.lists.row.StorytellerRowState
import com.torsano.ui.compose.components.lists.row.StorytellerStoriesRow
import kotlinx.coroutines.launch

open class StorytellerStoriesRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : StorytellerStoriesView(
        context,
        attrs,
        defStyle,
    ) {
    /**
     * Held as a property, so the same row state is reused across recompositions for the life of
     * this view.
     */
    private val state: StorytellerRowState = StorytellerRowState()

    @Composable
    override fun Content() {
        val dataModel = dataModel.value
        if (dataModel == null) {
            Box(
                modifier = Modifier.fillMaxSize(),
            )
        } else {
            StorytellerStoriesRow(
                modifier = Modifier.fillMaxSize(),
                state = state,
                dataModel = dataModel,
                delegate = internalDelegate,
                searchInputState = searchInputState.value,
            )
        }
    }

    override fun reloadData() {
        composeView.post {
            lifecycleScope.launch {
                reloadDataSuspend(
                    this@StorytellerStoriesRowView,
                )
            }
        }
    }
}
