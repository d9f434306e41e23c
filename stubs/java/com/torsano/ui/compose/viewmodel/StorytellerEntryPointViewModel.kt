/*
 * Stand-in for the Storyteller SDK's list view models (com.torsano.ui.compose.viewmodel): each loads
 * the tiles of one data model from the API once its list binds a delegate, reports the load to that
 * delegate (clips through the clip event handler), and keeps the selected tile.
 */
package com.torsano.ui.compose.viewmodel

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.torsano.api.StorytellerApi
import com.torsano.data.StorytellerClipsDataModel
import com.torsano.data.StorytellerDataModel
import com.torsano.data.StorytellerStoriesDataModel
import com.torsano.di.StorytellerComponentHolder
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.StorytellerTile
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.events.ClipDataLoadCompleteEvent
import com.torsano.events.ClipDataLoadStartedEvent
import com.torsano.search.SearchInputState
import com.torsano.ui.list.StorytellerListViewDelegate
import com.torsano.ui.list.delegate.ClipEventHandlingImpl
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class StorytellerEntryPointViewModel : ViewModel() {
    private val tiles = MutableStateFlow<List<StorytellerTile>>(emptyList())
    private val selection = MutableStateFlow<String?>(null)
    private val visibleTiles = MutableStateFlow<List<String>>(emptyList())
    private val animated = mutableSetOf<String>()
    private var loadJob: Job? = null
    protected var delegate: StorytellerListViewDelegate? = null

    val tileListDataFlow: StateFlow<List<StorytellerTile>> = tiles
    val selectedId: StateFlow<String?> = selection

    /** Ids of the tiles on screen, kept by TrackVisibleItems. */
    val visibleTileIds: StateFlow<List<String>> = visibleTiles

    /** Bumped when the player closes, so the list binds its delegate again. */
    var playerDismissed by mutableIntStateOf(0)

    /** The first bind starts the load; later binds only replace the delegate. */
    fun bindComposable(delegate: StorytellerListViewDelegate) {
        this.delegate = delegate
        if (loadJob == null) {
            loadJob = viewModelScope.launch { load(null) }
        }
    }

    fun search(searchInput: SearchInputState, delegate: StorytellerListViewDelegate) {
        this.delegate = delegate
        loadJob?.cancel()
        loadJob = viewModelScope.launch { load(searchInput.query) }
    }

    private suspend fun load(query: String?) {
        onLoadStarted()
        try {
            val loaded = withContext(Dispatchers.IO) { fetch() }
            tiles.value = if (query == null) loaded else loaded.filter { it.title.contains(query, ignoreCase = true) }
            onLoadComplete(true, null, tiles.value.size)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            onLoadComplete(false, Error(e.message ?: e.toString()), 0)
        }
    }

    protected abstract fun fetch(): List<StorytellerTile>

    protected open fun onLoadStarted() {
        delegate?.onDataLoadStarted()
    }

    protected open fun onLoadComplete(success: Boolean, error: Error?, count: Int) {
        delegate?.onDataLoadComplete(success, error, count)
    }

    /** A selection that the new tiles no longer show (within the display limit) is cleared. */
    fun onTileListUpdated(dataModel: StorytellerDataModel) {
        val id = selection.value ?: return
        if (tiles.value.take(dataModel.displayLimit).none { it.id == id }) {
            selection.value = null
        }
    }

    fun onVisibleTilesChanged(ids: List<String>) {
        visibleTiles.value = ids
    }

    /** Tiles fade in the first time a list with this id shows. */
    fun shouldAnimate(id: String): Boolean = animated.add(id)

    fun clearSelection() {
        selection.value = null
    }

    open fun onTileClicked(
        context: Context,
        selectedId: String,
        theme: UiTheme,
        uiStyle: StorytellerListViewStyle,
        composeId: String,
    ) {
        selection.value = selectedId
    }
}

class StorytellerStoriesEntryPointViewModel(
    private val dataModel: StorytellerStoriesDataModel,
    private val api: StorytellerApi,
) : StorytellerEntryPointViewModel() {
    override fun fetch(): List<StorytellerTile> = api.stories(dataModel.categoryIds)

    /** Opens the player on the tile's story, with the list's stories as its pages; its dismissal binds the list again. */
    override fun onTileClicked(context: Context, selectedId: String, theme: UiTheme, uiStyle: StorytellerListViewStyle, composeId: String) {
        super.onTileClicked(context, selectedId, theme, uiStyle, composeId)
        val listDelegate = delegate
        StorytellerComponentHolder.component().presentationManagerProvider.get().openStories(
            context, tileListDataFlow.value.map { it.id }, selectedId, theme, uiStyle,
            object : StorytellerListViewDelegate {
                override fun onDataLoadStarted() {}
                override fun onDataLoadComplete(success: Boolean, error: Error?, dataCount: Int) {}
                override fun onPlayerDismissed() {
                    playerDismissed++
                    listDelegate?.onPlayerDismissed()
                }
            },
        )
    }

    companion object {
        fun provideViewModelFactory(dataModel: StorytellerStoriesDataModel): ViewModelProvider.Factory =
            viewModelFactory { initializer { StorytellerStoriesEntryPointViewModel(dataModel, StorytellerApi(this[APPLICATION_KEY]!!)) } }
    }
}

class StorytellerClipsEntryPointViewModel(
    private val dataModel: StorytellerClipsDataModel,
    private val api: StorytellerApi,
) : StorytellerEntryPointViewModel() {
    private val clipEvents = ClipEventHandlingImpl()

    override fun fetch(): List<StorytellerTile> = api.clips(dataModel.collectionId)

    override fun onLoadStarted() {
        clipEvents.handle(ClipDataLoadStartedEvent, delegate)
    }

    override fun onLoadComplete(success: Boolean, error: Error?, count: Int) {
        clipEvents.handle(ClipDataLoadCompleteEvent(success, error, count), delegate)
    }

    companion object {
        fun provideViewModelFactory(dataModel: StorytellerClipsDataModel): ViewModelProvider.Factory =
            viewModelFactory { initializer { StorytellerClipsEntryPointViewModel(dataModel, StorytellerApi(this[APPLICATION_KEY]!!)) } }
    }
}
