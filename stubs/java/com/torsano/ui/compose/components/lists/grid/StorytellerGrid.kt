/*
 * Stand-in for the Storyteller SDK's grid list (com.torsano.ui.compose.components.lists.grid): the
 * grid state, the grid of tiles (lazy when it scrolls itself, plain rows inside a scrolling parent)
 * and the stories grid that goes through StorytellerEntryPoint.
 */
package com.torsano.ui.compose.components.lists.grid

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridLayoutInfo
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import com.torsano.data.StorytellerStoriesDataModel
import com.torsano.domain.entities.StorytellerTile
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.compose.components.lists.StorytellerEntryPoint
import com.torsano.ui.compose.components.lists.StorytellerTileView
import com.torsano.ui.compose.components.lists.row.StorytellerDataState
import com.torsano.ui.compose.components.lists.row.rememberListAlpha
import com.torsano.ui.list.StorytellerListViewDelegate

class StorytellerGridState : StorytellerDataState() {
    val lazyGridState = LazyGridState()

    val gridLayoutInfo: LazyGridLayoutInfo
        get() = lazyGridState.layoutInfo

    /** The grid takes isScrollableGrid from its own parameter. */
    fun bind(animateTilesOnReorder: Boolean, isScrollableGrid: Boolean, tilesChangedCallback: () -> Unit) =
        bindState(animateTilesOnReorder, tilesChangedCallback)

    suspend fun scrollToItem(index: Int, scrollOffset: Int) = lazyGridState.scrollToItem(index, scrollOffset)
}

@Composable
fun StorytellerGrid(
    state: StorytellerGridState,
    items: List<StorytellerTile>,
    displayLimit: Int,
    isDark: Boolean,
    theme: UiTheme.Theme,
    selectedId: String?,
    shouldAnimate: () -> Boolean,
    isStory: Boolean,
    hasSearch: Boolean,
    onClearSelection: () -> Unit,
    onTileClicked: (String) -> Unit,
    modifier: Modifier,
    isScrollableGrid: Boolean,
    key: String,
) {
    val alpha = rememberListAlpha(state, items, shouldAnimate)
    val shown = items.take(displayLimit)
    val columns = theme.lists.gridColumns
    val gridModifier = modifier.alpha(alpha).background(Color(theme.colors.background))
    val tile: @Composable (StorytellerTile, Modifier) -> Unit = { item, tileModifier ->
        StorytellerTileView(item, false, isDark, theme, item.id == selectedId, tileModifier, onTileClicked)
    }
    if (isScrollableGrid) {
        LazyVerticalGrid(GridCells.Fixed(columns), gridModifier, state.lazyGridState) {
            items(shown, key = { it.id }) { tile(it, if (state.animateTilesOnReorder) Modifier.animateItem() else Modifier) }
        }
    } else {
        Column(gridModifier) {
            shown.chunked(columns).forEach { rowItems ->
                Row {
                    rowItems.forEach { tile(it, Modifier.weight(1f)) }
                    repeat(columns - rowItems.size) { Spacer(Modifier.weight(1f)) }
                }
            }
        }
    }
}

@Composable
fun StorytellerStoriesGrid(
    modifier: Modifier,
    state: StorytellerGridState,
    dataModel: StorytellerStoriesDataModel,
    scrollingEnabled: Boolean,
    delegate: StorytellerListViewDelegate,
) {
    StorytellerEntryPoint(
        modifier = modifier,
        state = state,
        dataModel = dataModel,
        isGrid = true,
        isScrollableGrid = scrollingEnabled,
        isStory = true,
        delegate = delegate,
    )
}
