/*
 * Renders a Storyteller stories or clips list as a row or a grid and ties a view model, chosen by
 * the data model's class, to a list state the caller supplies. It first works out dark mode and
 * the active theme. It then gets a clips or stories view model keyed by the data model's key and
 * binds the delegate to it when the list first shows, when the player is dismissed and on each
 * return to RESUMED. The list state is bound with the theme's reorder-animation flag and a
 * callback that reports tile changes back to the view model. The tile list and the selected id
 * come from the view model as Compose state, and a new selection scrolls the list to that tile
 * when it is not already visible.
 */
package com.torsano.ui.compose.components.lists

import android.content.Context
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.torsano.Storyteller
import com.torsano.search.SearchInputState
import com.torsano.data.StorytellerClipsDataModel
import com.torsano.data.StorytellerDataModel
import com.torsano.data.StorytellerStoriesDataModel
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.ThemeType
import com.torsano.domain.entities.theme.builders.UiThemeBuilder
import com.torsano.ui.compose.components.lists.grid.StorytellerGrid
import com.torsano.ui.compose.components.lists.grid.StorytellerGridState
import com.torsano.ui.compose.components.lists.row.StorytellerDataState
import com.torsano.ui.compose.components.lists.row.StorytellerRow
import com.torsano.ui.compose.components.lists.row.StorytellerRowState
import com.torsano.ui.compose.viewmodel.StorytellerClipsEntryPointViewModel
import com.torsano.ui.compose.viewmodel.StorytellerStoriesEntryPointViewModel
import com.torsano.ui.list.StorytellerListViewDelegate

/**
 * A ComposeBuilder that builds a Storyteller List for Stories or Clips, serving as an entry point
 * for the Storyteller SDK.
 *
 * @property dataModel The data model representing the content of the ComposeBuilder.
 * @property delegate The delegate for handling Storyteller-related events.
 * @property isGrid Flag indicating whether the ComposeBuilder should be displayed as a grid.
 * @property isStory Flag that lets a tile click open the player only when it is `true`.
 * @property isScrollableGrid Flag indicating whether the content is scrollable as a grid.
 * Defaults to `false`.
 * @property modifier An optional modifier to apply to the list.
 * @property searchInput An optional search input used to search the content of the ComposeBuilder.
 * @property state The state object managing the data for the ComposeBuilder.
 */
@Composable
fun StorytellerEntryPoint(
    modifier: Modifier = Modifier,
    state: StorytellerDataState,
    dataModel: StorytellerDataModel,
    isGrid: Boolean,
    isScrollableGrid: Boolean = false,
    isStory: Boolean,
    delegate: StorytellerListViewDelegate,
    searchInput: SearchInputState? = null
) {
    /**
     * Is the config publisher UI Style dark?
     */
    val isDark = when (dataModel.uiStyle) {
        /** Always true if set to [StorytellerListViewStyle.DARK] **/
        StorytellerListViewStyle.DARK -> true
        /** Follows the system setting if set to [StorytellerListViewStyle.AUTO] **/
        StorytellerListViewStyle.AUTO -> isSystemInDarkTheme()
        /** If its anything else, default is false **/
        else -> false
    }

    val context: Context = LocalContext.current

    // The theme is the data model's own theme, then the global Storyteller.theme, and only when
    // both are null a new LIGHT_AND_DARK theme named "default"; apply and build chain onto
    // UiThemeBuilder(), not onto the whole elvis expression.
    val theme = dataModel.theme ?: Storyteller.theme ?: UiThemeBuilder()
        .apply { setName("default") }
        .build(type = ThemeType.LIGHT_AND_DARK)

    // The resolved theme also keys the state-binding effect below, so a change in context or
    // uiStyle that yields a different active theme binds the list state again.
    val activeTheme = theme.activeTheme(context, dataModel.uiStyle)

    val isStoriesModel = dataModel is StorytellerStoriesDataModel

    // The id string is remembered and rebuilt only when one of its inputs changes; it holds
    // searchInput's string form, so each search input gives a distinct id, which is passed as
    // composeId on clicks and to shouldAnimate.
    val key = remember(dataModel, isGrid, isScrollableGrid, isStoriesModel, searchInput) {
        "[id=${dataModel.id}, isGrid=$isGrid, isScrollableGrid=$isScrollableGrid, isStory=$isStoriesModel, searchInput=$searchInput]"
    }

    // Both branches call viewModel() with dataModel.key, so recomposition returns the same
    // instance, and entry points with an equal key under the same ViewModelStoreOwner share one.
    val composeViewModel = when (dataModel) {
        is StorytellerClipsDataModel -> {
            StorytellerClipsEntryPointViewModel.provideViewModelFactory(dataModel)
                .let {
                    viewModel<StorytellerClipsEntryPointViewModel>(
                        key = dataModel.key,
                        factory = it
                    ).also {
                        // Binds the delegate once for each data model id, as soon as this view
                        // model is obtained.
                        LaunchedEffect(key1 = dataModel.id) {
                            it.bindComposable(delegate)
                        }
                    }
                }
        }
        is StorytellerStoriesDataModel -> {
            StorytellerStoriesEntryPointViewModel.provideViewModelFactory(dataModel)
                .let {
                    viewModel<StorytellerStoriesEntryPointViewModel>(
                        key = dataModel.key,
                        factory = it
                    ).also {
                        LaunchedEffect(key1 = dataModel.id) {
                            it.bindComposable(delegate)
                        }
                    }
                }
        }
    }

    // Relaunches when the data model id or the active theme changes; the tile callback captures
    // the composeViewModel and dataModel of the composition that launched it.
    LaunchedEffect(key1 = dataModel.id, key2 = activeTheme) {
        when (state) {
            is StorytellerRowState -> {
                state.bind(
                    animateTilesOnReorder = activeTheme.lists.animateTilesOnReorder,
                    tilesChangedCallback = {
                        composeViewModel.onTileListUpdated(dataModel)
                    })
            }
            is StorytellerGridState -> {
                // The grid bind also takes isScrollableGrid, passed by position between the named
                // arguments.
                state.bind(
                    animateTilesOnReorder = activeTheme.lists.animateTilesOnReorder,
                    isScrollableGrid,
                    tilesChangedCallback = {
                        composeViewModel.onTileListUpdated(dataModel)
                    })
            }
            else -> {}
        }
    }

    // Using playerDismissed as a key relaunches this effect each time that value changes, so the
    // delegate is bound again after the player closes.
    LaunchedEffect(key1 = dataModel.id, key2 = composeViewModel.playerDismissed) {
        composeViewModel.bindComposable(delegate)
    }

    // Collecting the lifecycle flow as Compose state lets the effect below relaunch on every
    // lifecycle transition.
    val lifeCycleState = LocalLifecycleOwner.current.lifecycle.currentStateFlow.collectAsState()

    LaunchedEffect(key1 = lifeCycleState.value) {
        // Only RESUMED binds again; transitions to other states such as STARTED or CREATED do
        // nothing.
        if(lifeCycleState.value == Lifecycle.State.RESUMED) {
            composeViewModel.bindComposable(delegate)

        }
    }

    // Run the search whenever the view model or the data model changes
    LaunchedEffect(key1 = composeViewModel, key2 = dataModel) {
        // With a null searchInput no search runs; because the keys are only the view model and the
        // data model, a new searchInput alone does not start a search.
        searchInput?.let { composeViewModel.search(it, delegate) }
    }

    val selectedId = composeViewModel.selectedId.collectAsState()

    val tileList = composeViewModel.tileListDataFlow.collectAsState()

    // Tracks the visible items of whichever list state was passed in, whether it is a row or a
    // grid.
    TrackVisibleItems(state, composeViewModel)

    // The row renders only when isGrid is false and the state is a StorytellerRowState; otherwise
    // the grid renders only for a StorytellerGridState, and any other combination renders nothing.
    if (!isGrid && state is StorytellerRowState) {
        val fullyVisibleIDs = remember {
            // derivedStateOf reads both the layout info and the tile list, so the visible ids are
            // recomputed when either one changes, even though remember has no keys.
            derivedStateOf {
                state.rowLayoutInfo.visibleItemsInfo.map {
                    // Each visible item's layout index is used directly as a position in the tile
                    // list.
                    tileList.value[it.index].id
                }
            }
        }
        // A null selection becomes an empty string, so clearing the selection never scrolls.
        LaunchedEffect(key1 = selectedId.value) {
            (selectedId.value ?: "").let { id ->
                if (id.isNotEmpty()) {
                    if (!(fullyVisibleIDs.value.contains(id))) {
                        // Scrolls the selected tile to the leading edge with zero offset, and only
                        // when it is not already among the visible ids.
                        tileList.value.indexOfFirst { it.id == id }
                            .let { index ->
                                state.scrollToItem(index, 0)
                            }
                    }
                }
            }
        }

        // Tile clicks reach the view model only when the isStory parameter is true, while the
        // tiles themselves are told isStory from the data model's class.
        StorytellerRow(
            modifier = modifier,
            state = state,
            items = tileList.value,
            isDark = isDark,
            isRound = dataModel.isRound,
            displayLimit = dataModel.displayLimit,
            theme = activeTheme,
            selectedId = selectedId.value,
            shouldAnimate = { composeViewModel.shouldAnimate(id = key) },
            isStory = isStoriesModel,
            hasSearch = searchInput != null,
            onClearSelection = {
                composeViewModel.clearSelection()
            },
            onTileClicked = {
                if (isStory) {
                    // The click passes the full theme rather than the active one, together with
                    // uiStyle, so the player can choose light or dark itself.
                    composeViewModel.onTileClicked(
                        context = context,
                        selectedId = it,
                        theme = theme,
                        uiStyle = dataModel.uiStyle,
                        composeId = key,
                    )
                }
            },
        )
    } else if (state is StorytellerGridState) {
        val fullyVisibleIDs = remember {
            derivedStateOf {
                state.gridLayoutInfo.visibleItemsInfo.map {
                    tileList.value[it.index].id
                }
            }
        }
        LaunchedEffect(key1 = selectedId.value) {
            (selectedId.value ?: "").let { id ->
                if (id.isNotEmpty()) {
                    if (!(fullyVisibleIDs.value.contains(id))) {
                        // For example, selecting an id that is not in the tile list gives index
                        // -1, and the guard below skips the scroll.
                        tileList.value.indexOfFirst { it.id == id }
                            .let { index ->
                                if (index > -1) { // No scroll when the selected tile is not in the list
                                    state.scrollToItem(index, 0)
                                }
                            }
                    }
                }
            }
        }

        // Unlike the row, the grid also receives isScrollableGrid and the same key string that is
        // used for clicks and animation.
        StorytellerGrid(
            state = state,
            items = tileList.value,
            displayLimit = dataModel.displayLimit,
            isDark = isDark,
            theme = activeTheme,
            selectedId = selectedId.value,
            shouldAnimate = { composeViewModel.shouldAnimate(id = key) },
            isStory = isStoriesModel,
            hasSearch = searchInput != null,
            onClearSelection = {
                composeViewModel.clearSelection()
            },
            onTileClicked = {
                if (isStory) {
                    // Identical to the row's click handling, with the same composeId, so a click
                    // opens the player in the same way from either layout.
                    composeViewModel.onTileClicked(
                        context = context,
                        selectedId = it,
                        theme = theme,
                        uiStyle = dataModel.uiStyle,
                        composeId = key,
                    )
                }
            },
            modifier = modifier,
            isScrollableGrid = isScrollableGrid,
            key = key,
        )
    }
}
