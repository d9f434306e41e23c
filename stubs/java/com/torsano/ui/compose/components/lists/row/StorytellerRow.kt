/*
 * Stand-in for the Storyteller SDK's row list (com.torsano.ui.compose.components.lists.row): the
 * list state types, the row of tiles and the stories row that goes through StorytellerEntryPoint.
 */
package com.torsano.ui.compose.components.lists.row

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.torsano.data.StorytellerStoriesDataModel
import com.torsano.domain.entities.StorytellerTile
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.search.SearchInputState
import com.torsano.ui.compose.components.lists.StorytellerEntryPoint
import com.torsano.ui.compose.components.lists.StorytellerTileView
import com.torsano.ui.list.StorytellerListViewDelegate

/** The state of a row or grid: how tiles move on reorder and whom to tell when they change. */
abstract class StorytellerDataState {
    var animateTilesOnReorder = false
        private set
    var tilesChangedCallback: () -> Unit = {}
        private set

    protected fun bindState(animateTilesOnReorder: Boolean, tilesChangedCallback: () -> Unit) {
        this.animateTilesOnReorder = animateTilesOnReorder
        this.tilesChangedCallback = tilesChangedCallback
    }
}

class StorytellerRowState : StorytellerDataState() {
    val lazyListState = LazyListState()

    val rowLayoutInfo: LazyListLayoutInfo
        get() = lazyListState.layoutInfo

    fun bind(animateTilesOnReorder: Boolean, tilesChangedCallback: () -> Unit) = bindState(animateTilesOnReorder, tilesChangedCallback)

    suspend fun scrollToItem(index: Int, scrollOffset: Int) = lazyListState.scrollToItem(index, scrollOffset)
}

/** Fades the list in when shouldAnimate says so, and reports each new tile list to the state. */
@Composable
internal fun rememberListAlpha(state: StorytellerDataState, items: List<StorytellerTile>, shouldAnimate: () -> Boolean): Float {
    val alpha = remember { Animatable(if (shouldAnimate()) 0f else 1f) }
    LaunchedEffect(Unit) { alpha.animateTo(1f) }
    LaunchedEffect(items) { state.tilesChangedCallback() }
    return alpha.value
}

@Composable
fun StorytellerRow(
    modifier: Modifier,
    state: StorytellerRowState,
    items: List<StorytellerTile>,
    isDark: Boolean,
    isRound: Boolean,
    displayLimit: Int,
    theme: UiTheme.Theme,
    selectedId: String?,
    shouldAnimate: () -> Boolean,
    isStory: Boolean,
    hasSearch: Boolean,
    onClearSelection: () -> Unit,
    onTileClicked: (String) -> Unit,
) {
    val alpha = rememberListAlpha(state, items, shouldAnimate)
    LazyRow(modifier.alpha(alpha).background(Color(theme.colors.background)), state.lazyListState) {
        items(items.take(displayLimit), key = { it.id }) { tile ->
            val width = Modifier.width(if (isRound) 80.dp else 100.dp)
            StorytellerTileView(
                tile, isRound, isDark, theme, tile.id == selectedId,
                if (state.animateTilesOnReorder) width.animateItem() else width, onTileClicked,
            )
        }
    }
}

@Composable
fun StorytellerStoriesRow(
    modifier: Modifier,
    state: StorytellerRowState,
    dataModel: StorytellerStoriesDataModel,
    delegate: StorytellerListViewDelegate,
    searchInputState: SearchInputState?,
) {
    StorytellerEntryPoint(
        modifier = modifier,
        state = state,
        dataModel = dataModel,
        isGrid = false,
        isStory = true,
        delegate = delegate,
        searchInput = searchInputState,
    )
}
