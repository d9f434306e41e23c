/*
 * Stand-in for the Storyteller SDK's debug tools (com.torsano.debug): the stand-in shows no debug
 * overlay, so attaching it to the pager does nothing.
 */
package com.torsano.debug

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.torsano.stories.StoryPagerViewModel
import kotlinx.coroutines.CoroutineScope

interface DebugTools

class DebugToolsImpl : DebugTools {
    fun attach(container: View, viewModel: StoryPagerViewModel, pager: ViewPager2, scope: CoroutineScope) {
    }
}
