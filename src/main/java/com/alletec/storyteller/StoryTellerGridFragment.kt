/*
 * Turns its constructor options into a string map in onCreate and hands that map, with the theme,
 * to update() when the view is created and on each swipe to refresh. The load callbacks drive the
 * swipe spinner, so the layout shows progress while that work runs.
 */
package com.alletec.storyteller

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class StoryTellerGridFragment(
    private val categoryId: String?,
    private val collectionId: String?,
    val theme: Theme,
    private val cellType: String?,
    private val videoType: String?,
    private val layoutType: String?
) : Fragment(R.layout.yc_storyteller_grid_fragment), StoryTellerViewHolder {

    /**
     * For the system's re-creation of the fragment; the host activity then replaces it with one
     * built from its intent.
     */
    constructor() : this(null, null, Theme(0, 0, 0, 0, 0, 0, 0, 0, 0, 0), null, null, null)

    private fun refresh() {
        update(theme, data)
    }

    val refreshLayout by lazy {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefresh)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refresh()
        // A swipe reloads the data and then also reruns storyTellerGridFragmentOnViewCreated on
        // the main thread.
        refreshLayout.setOnRefreshListener {
            refresh()
            GlobalScope.launch(Dispatchers.Main) {
                storyTellerGridFragmentOnViewCreated()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (categoryId.isNullOrBlank().not()) {
            data["categoryId"] = categoryId!!
        }
        // Setting a collection forces videoType to "clips", but the videoType check below runs
        // later and overrides it. For example, collectionId "c1" with videoType "stories" ends
        // with "stories".
        if (collectionId.isNullOrBlank().not()) {
            data["collectionId"] = collectionId!!
            data["videoType"] = "clips"
        }
        if (cellType.isNullOrBlank().not()) {
            data["cellType"] = cellType!!
        }
        if (videoType.isNullOrBlank().not()) {
            data["videoType"] = videoType!!
        }
        // A missing or blank layout defaults to "grid".
        if (layoutType.isNullOrBlank().not()) {
            data["layoutType"] = layoutType!!
        } else {
            data["layoutType"] = "grid"
        }
    }

    override val parentLayout: ViewGroup
        get() {
        return requireView().findViewById<ViewGroup>(R.id.storyteller_container_scrollview)
    }

    override fun onLoadComplete(success: Boolean) {
        refreshLayout.isRefreshing = false
    }

    override fun onLoadStarted() {
        refreshLayout.isRefreshing = true
    }

    val data = HashMap<String, String>()
}
