/*
 * Stand-in for the Storyteller SDK's clips pager fragment (com.torsano.ui.pager): pages through the
 * clips of a collection, each showing its thumbnail and title, with the story pager's parts.
 */
package com.torsano.ui.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.torsano.di.StorytellerComponentHolder
import com.torsano.presentation.ClipsScope
import com.torsano.stories.StoryPagerAdapter
import com.torsano.stories.StoryPagerViewModel
import kotlinx.coroutines.launch

class StorytellerClipsFragment : Fragment() {
    private val viewModel: StoryPagerViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ViewPager2(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        StorytellerComponentHolder.attach(view.context)
        val pager = view as ViewPager2
        val adapter = StoryPagerAdapter(StorytellerComponentHolder.component().pageFactoryProvider.get(), viewModel)
        pager.adapter = adapter
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = viewModel.onPageSelected(position)
        })
        viewLifecycleOwner.lifecycleScope.launch { viewModel.pages.collect { adapter.submitItems(it) } }
        viewModel.load(view.context, ClipsScope(requireArguments().getString("collectionId") ?: ""), null)
    }

    companion object {
        fun create(collectionId: String): StorytellerClipsFragment =
            StorytellerClipsFragment().apply { arguments = bundleOf("collectionId" to collectionId) }
    }
}
