/*
 * Stand-in for the Storyteller SDK's list tile and visibility tracking
 * (com.torsano.ui.compose.components.lists): a thumbnail (round or square, outlined when selected)
 * with its title under it.
 */
package com.torsano.ui.compose.components.lists

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsano.api.StorytellerApi
import com.torsano.domain.entities.StorytellerTile
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.compose.components.lists.grid.StorytellerGridState
import com.torsano.ui.compose.components.lists.row.StorytellerDataState
import com.torsano.ui.compose.components.lists.row.StorytellerRowState
import com.torsano.ui.compose.viewmodel.StorytellerEntryPointViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
internal fun StorytellerTileView(
    tile: StorytellerTile,
    isRound: Boolean,
    isDark: Boolean,
    theme: UiTheme.Theme,
    selected: Boolean,
    modifier: Modifier,
    onTileClicked: (String) -> Unit,
) {
    val image by produceState<ImageBitmap?>(null, tile.thumbnailUrl) {
        value = withContext(Dispatchers.IO) { StorytellerApi.image(tile.thumbnailUrl) }?.asImageBitmap()
    }
    val shape = if (isRound) CircleShape else RoundedCornerShape(8.dp)
    Column(modifier.padding(4.dp).clickable { onTileClicked(tile.id) }, horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            Modifier.fillMaxWidth().aspectRatio(if (isRound) 1f else 2f / 3f).clip(shape)
                .background(if (isDark) Color.DarkGray else Color.LightGray)
                .then(if (selected) Modifier.border(3.dp, Color(theme.colors.primary), shape) else Modifier),
        ) {
            image?.let { Image(it, tile.title, Modifier.fillMaxSize(), contentScale = ContentScale.Crop) }
        }
        BasicText(tile.title, style = TextStyle(color = Color(theme.colors.textPrimary), fontSize = 12.sp), maxLines = 2)
    }
}

/** Keeps the view model's visible tile ids in step with the list's layout. */
@Composable
fun TrackVisibleItems(state: StorytellerDataState, viewModel: StorytellerEntryPointViewModel) {
    LaunchedEffect(state, viewModel) {
        snapshotFlow {
            when (state) {
                is StorytellerRowState -> state.rowLayoutInfo.visibleItemsInfo.map { it.index }
                is StorytellerGridState -> state.gridLayoutInfo.visibleItemsInfo.map { it.index }
                else -> emptyList()
            }
        }.collect { indices ->
            val tiles = viewModel.tileListDataFlow.value
            viewModel.onVisibleTilesChanged(indices.mapNotNull { tiles.getOrNull(it)?.id })
        }
    }
}
