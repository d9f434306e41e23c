/*
 * Builds and configures a Storyteller list view inside parentLayout from a string map of card
 * settings. update reads column count, style and display limit from the map, falling back to
 * integer resources for any that are missing. It then builds a theme, chooses cell, video and
 * layout types, and gets or inflates the matching list view. Last, it hands that view a clips or
 * stories configuration and reloads it. getOrInflate reuses a view that is already in the parent,
 * or else clears the parent, inflates the layout, sends load callbacks to onLoadStarted and
 * onLoadComplete, and tags the view with its CellType so that desiredHeight can size rows from
 * their width.
 */
package com.alletec.storyteller

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.torsano.Storyteller
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.ui.list.StorytellerClipsGridView
import com.torsano.ui.list.StorytellerClipsView
import com.torsano.ui.list.StorytellerListView
import com.torsano.ui.list.StorytellerListViewDelegate
import com.torsano.ui.list.StorytellerStoriesGridView
import com.torsano.ui.list.StorytellerStoriesRowView
import com.torsano.ui.list.StorytellerStoriesView
import com.alletec.storyteller.viewholder.CellType
import com.alletec.storyteller.viewholder.LayoutType
import com.alletec.storyteller.viewholder.VideoType
import java.util.Locale

interface StoryTellerViewHolder {

    companion object {
        const val CARD_TYPE_STORYTELLER = 3130
        /**
         * Feature name that StoryTellerYcUrlResolver reports from getFeatures.
         */
        const val CARD_TYPE_STORYTELLER_PRESET = "STORYTELLER"
    }

    /**
     * Container for the inflated list; every method dereferences it with !!, so it must be set
     * before update runs.
     */
    val parentLayout: ViewGroup?

    val StorytellerListView.desiredHeight: Int
        get() {
            // Reads the CellType that getOrInflate stores in the tag; an untagged view gets
            // WRAP_CONTENT.
            val cellType = tag as? CellType
            cellType ?: return ViewGroup.LayoutParams.WRAP_CONTENT
            val widthToHeightRatio = when (cellType) {
                CellType.Circle -> 4.5f
                CellType.Square -> 2.5f
            }
            val designAspectRatio = when (cellType) {
                CellType.Circle -> 10f / 13f
                CellType.Square -> 2f / 3f
            }
            // A zero width means the view has not been laid out yet. Example: a Circle view 900 px
            // wide gives 900 / (10/13) = 1170, then 1170 / 4.5 = 260 px; a Square view gives 900 /
            // (2/3) = 1350, then 1350 / 2.5 = 540 px.
            if (this.width != 0) {
                val desiredHeight =
                    (this.width / designAspectRatio) / widthToHeightRatio
                return desiredHeight.toInt()
            }
            return ViewGroup.LayoutParams.WRAP_CONTENT
        }

    private fun <V : StorytellerListView> getOrInflate(
        cellType: CellType,
        layoutType: LayoutType,
        @IdRes resourceId: Int,
        @LayoutRes layoutRes: Int
    ): V {
        // A view already holding this id is reused as is, so repeated update calls keep the same
        // view and delegate; a different video or layout type means a different id and a fresh
        // inflation.
        var view = parentLayout!!.findViewById<View>(resourceId)
        if (view == null) {
            // Removes any list of another type first, so the parent holds one list at a time.
            parentLayout!!.removeAllViews()
            val inflater = LayoutInflater.from(
                parentLayout!!.context
            )
            // With attachToRoot true, inflate returns parentLayout itself, so the list is looked
            // up by id afterwards.
            val layout =
                inflater.inflate(layoutRes, parentLayout!!, true)
            view =
                layout.findViewById(resourceId)
            val castView = view!! as StorytellerListView

            // Forwards load start and completion to the holder's hooks; the error and item count
            // are dropped and player dismissal does nothing.
            castView.setDelegate(object : StorytellerListViewDelegate {
                override fun onDataLoadComplete(
                    success: Boolean,
                    error: Error?,
                    dataCount: Int
                ) {
                    this@StoryTellerViewHolder.onLoadComplete(success)
                }

                override fun onDataLoadStarted() {
                    this@StoryTellerViewHolder.onLoadStarted()
                }

                override fun onPlayerDismissed() {
                }

            })
            view.tag = cellType
            // Only row layouts get this listener. On each layout pass it reassigns layout params
            // only when the height differs from desiredHeight, so once the height settles it stops
            // requesting new layouts.
            if (layoutType == LayoutType.Row) {
                // keep the row height in step with its width
                view.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                    val castView = view as StorytellerListView
                    if (view.getLayoutParams().height
                        != castView.desiredHeight
                    ) {
                        val params = castView.layoutParams
                        params.height = castView.desiredHeight
                        castView.layoutParams = params
                    }
                }
            }
        }
        // Unchecked cast: the type argument must match the view class that layoutRes declares
        // under resourceId.
        return view as V
    }

    private fun getStoryTellerView(
        cellType: CellType,
        videoType: VideoType,
        layoutType: LayoutType
    ): StorytellerListView {
        // Any layout type other than Row gets a grid view, and its own scrolling is turned off.
        return when (videoType) {
            VideoType.Clips -> {
                when (layoutType) {
                    LayoutType.Row -> {
                        getOrInflate<StorytellerClipsView>(
                            cellType,
                            layoutType,
                            R.id.storyteller_clips_view,
                            R.layout.yc_storyteller_clips
                        )
                    }
                    else -> {
                        val view = getOrInflate<StorytellerClipsGridView>(
                            cellType,
                            layoutType,
                            R.id.storyteller_clips_grid_view,
                            R.layout.yc_storyteller_clips_grid
                        )
                        view.setScrollable(false)
                        view
                    }
                }
            }
            VideoType.Stories -> {
                when (layoutType) {
                    LayoutType.Row -> {
                        val view = getOrInflate<StorytellerStoriesRowView>(
                            cellType,
                            layoutType,
                            R.id.storyteller_row_view,
                            R.layout.yc_storyteller
                        )
                        // Re-tags the row, and once it has been measured sets its height right
                        // away instead of waiting for the next layout change.
                        view.tag = cellType
                        if (view.measuredWidth != 0) {
                            val params = view.layoutParams
                            params.height = view.desiredHeight
                            view.layoutParams = params
                        }
                        view

                    }
                    else -> {
                        val view = getOrInflate<StorytellerStoriesGridView>(
                            cellType,
                            layoutType,
                            R.id.storyteller_grid_view,
                            R.layout.yc_storyteller_grid
                        )

                        view.setScrollable(false)
                        view
                    }
                }
            }
        }
    }

    /**
     * Values found in data override the resource defaults; keys that are present with null values
     * are skipped.
     */
    fun update(theme: Theme, data: HashMap<String, String>?) {
        var columnCount =
            parentLayout!!.context
                .resources.getInteger(R.integer.yc_storyteller_grid_column_count)
        var mode: StorytellerListViewStyle =
            StorytellerListViewStyle.AUTO
        var limit = parentLayout!!
            .context.resources.getInteger(R.integer.yc_storyteller_display_limit)

        if (data != null) {
            if (data.containsKey("columns") && data["columns"] != null) {
                val colCount = data["columns"]!!
                // A zero or negative columns value keeps the default; a non-numeric string makes
                // toInt throw NumberFormatException.
                if (colCount.toInt() > 0) {
                    columnCount = colCount.toInt()
                }
            }

            if (data.containsKey("darkMode") && data["darkMode"] != null) {
                val darkMode =
                    data["darkMode"]?.lowercase(
                        Locale.ROOT
                    )
                // Any darkMode value other than "true", compared case-insensitively, selects
                // LIGHT; AUTO stays only when the key is absent.
                mode = if (darkMode == "true") {
                    StorytellerListViewStyle.DARK
                } else {
                    StorytellerListViewStyle.LIGHT
                }
            }

            if (data.containsKey("displayLimit") && data["displayLimit"] != null) {
                limit = data["displayLimit"]!!.toInt()
            }
        }
        // The column count is written into theme before StorytellerTheme converts it.
        theme.gridColumnCount = columnCount
        val jetpackTheme = StorytellerTheme.getTheme(
            theme,
            parentLayout!!.context
        )
        val cellType = CellType.from(data)
        val videoType = VideoType.from(data)
        val layoutType = LayoutType.from(data)
        val storyTellerView = getStoryTellerView(cellType, videoType, layoutType)
        // Replaces the global Storyteller delegate on every update. It holds the application
        // context, so the global SDK keeps no screen alive.
        Storyteller.setStorytellerDelegate(
            StoryTellerInitializer.Delegate(
                parentLayout!!.context!!.applicationContext
            )
        )
        // A collectionId key selects a clips configuration. Otherwise categoryId is split on
        // commas, trimmed and stripped of empty entries, so " a, ,b" gives [a, b], and a missing
        // categoryId gives an empty list.
        val config = if (data != null && data.containsKey("collectionId")) {
            StorytellerClipsView.ListConfiguration(
                jetpackTheme,
                mode,
                limit,
                cellType.toCellType(),
                data["collectionId"]!!
            )
        } else {
            val categoryIds =
                data?.get("categoryId")?.split(",")?.map { it.trim() }
                    ?.filter { it.isNotEmpty() } ?: listOf()
            StorytellerStoriesView.ListConfiguration(
                jetpackTheme,
                mode,
                limit,
                cellType.toCellType(),
                ArrayList(categoryIds)
            )
        }
        // The configuration must be set before reloadData, which starts the load that fires the
        // delegate callbacks.
        storyTellerView.setConfiguration(config)
        storyTellerView.reloadData()
    }

    /**
     * Empty default hooks that implementers override to react to loading.
     */
    fun onLoadStarted(){}

    fun onLoadComplete(success: Boolean){}
}
