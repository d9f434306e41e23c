/*
 * Stand-in for the Storyteller SDK's list views (com.torsano.ui.list): a View that hosts a Compose
 * list, takes a configuration and a delegate, and reloads on request. StorytellerStoriesView shows
 * stories of categories; StorytellerClipsView and StorytellerClipsGridView show clips of a collection.
 */
package com.torsano.ui.list

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.torsano.data.StorytellerClipsDataModel
import com.torsano.data.StorytellerStoriesDataModel
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.search.SearchInputState
import com.torsano.ui.compose.components.lists.StorytellerEntryPoint
import com.torsano.ui.compose.components.lists.grid.StorytellerGridState
import com.torsano.ui.compose.components.lists.row.StorytellerRowState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

abstract class StorytellerListConfiguration(
    val theme: UiTheme,
    val style: StorytellerListViewStyle,
    val displayLimit: Int,
    val cellType: StorytellerListViewCellType,
)

abstract class StorytellerListView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int,
) : FrameLayout(context, attrs, defStyle) {
    private var listViewDelegate: StorytellerListViewDelegate? = null

    /** The configuration set last; reloadData shows it. */
    var listConfiguration: StorytellerListConfiguration? = null
        private set

    /** Hands the list's load and player events on to the delegate set last. */
    protected val internalDelegate = object : StorytellerListViewDelegate {
        override fun onDataLoadStarted() {
            listViewDelegate?.onDataLoadStarted()
        }

        override fun onDataLoadComplete(success: Boolean, error: Error?, dataCount: Int) {
            listViewDelegate?.onDataLoadComplete(success, error, dataCount)
        }

        override fun onPlayerDismissed() {
            listViewDelegate?.onPlayerDismissed()
        }
    }

    protected val isScrollable = mutableStateOf(true)

    protected val composeView = ComposeView(context).also {
        addView(it)
        it.setContent { Content() }
    }

    protected val lifecycleScope: CoroutineScope
        get() = findViewTreeLifecycleOwner()?.lifecycleScope ?: MainScope()

    @Composable
    protected abstract fun Content()

    fun setConfiguration(configuration: StorytellerListConfiguration) {
        listConfiguration = configuration
    }

    abstract fun reloadData()

    fun setDelegate(delegate: StorytellerListViewDelegate) {
        listViewDelegate = delegate
    }

    fun setScrollable(scrollable: Boolean) {
        isScrollable.value = scrollable
    }
}

abstract class StorytellerStoriesView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int,
) : StorytellerListView(context, attrs, defStyle) {
    class ListConfiguration(
        theme: UiTheme,
        style: StorytellerListViewStyle,
        displayLimit: Int,
        cellType: StorytellerListViewCellType,
        val categoryIds: ArrayList<String>,
    ) : StorytellerListConfiguration(theme, style, displayLimit, cellType)

    protected val dataModel = mutableStateOf<StorytellerStoriesDataModel?>(null)

    protected val searchInputState = mutableStateOf<SearchInputState?>(null)

    /** Shows a new data model for the current configuration, whose view model loads it. */
    protected suspend fun reloadDataSuspend(view: StorytellerStoriesView) {
        val configuration = view.listConfiguration as? ListConfiguration ?: return
        view.dataModel.value = StorytellerStoriesDataModel(
            configuration.theme,
            configuration.style,
            configuration.displayLimit,
            configuration.cellType == StorytellerListViewCellType.ROUND,
            configuration.categoryIds,
        )
    }
}

open class StorytellerClipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : StorytellerListView(context, attrs, defStyle) {
    class ListConfiguration(
        theme: UiTheme,
        style: StorytellerListViewStyle,
        displayLimit: Int,
        cellType: StorytellerListViewCellType,
        val collectionId: String,
    ) : StorytellerListConfiguration(theme, style, displayLimit, cellType)

    protected val dataModel = mutableStateOf<StorytellerClipsDataModel?>(null)

    private val rowState = StorytellerRowState()

    private val gridState = StorytellerGridState()

    protected open val isGrid = false

    @Composable
    override fun Content() {
        val dataModel = dataModel.value
        if (dataModel != null) {
            StorytellerEntryPoint(
                modifier = Modifier.fillMaxSize(),
                state = if (isGrid) gridState else rowState,
                dataModel = dataModel,
                isGrid = isGrid,
                isScrollableGrid = isScrollable.value,
                isStory = true,
                delegate = internalDelegate,
            )
        }
    }

    override fun reloadData() {
        val configuration = listConfiguration as? ListConfiguration ?: return
        dataModel.value = StorytellerClipsDataModel(
            configuration.theme,
            configuration.style,
            configuration.displayLimit,
            configuration.cellType == StorytellerListViewCellType.ROUND,
            configuration.collectionId,
        )
    }
}

open class StorytellerClipsGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : StorytellerClipsView(context, attrs, defStyle) {
    override val isGrid = true
}
