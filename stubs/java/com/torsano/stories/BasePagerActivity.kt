/*
 * Stand-in for the Storyteller SDK's pager activity base (com.torsano.stories.BasePagerActivity):
 * shows the subclass's pager layout, reads the story and scope it was opened with, fills the pager
 * with the pages its view model loads and reports the player's dismissal when it finishes.
 */
package com.torsano.stories

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.torsano.R
import com.torsano.di.ActivityComponentImpl
import com.torsano.di.StorytellerComponentHolder
import com.torsano.domain.entities.PlaybackMode
import com.torsano.player.StorytellerPlayerImpl
import com.torsano.prefs.PrefsServiceImpl
import com.torsano.presentation.ClipsScope
import com.torsano.presentation.HomeScope
import com.torsano.presentation.PresentationManager
import com.torsano.presentation.PresentationScope
import com.torsano.util.LoggingService
import com.torsano.util.ScreenHelper
import kotlinx.coroutines.launch

/** [layoutRes] is the layout whose root holds [pager]; the subclass inflates it through its binding. */
abstract class BasePagerActivity(@LayoutRes val layoutRes: Int) : AppCompatActivity() {
    abstract val pager: ViewPager2

    lateinit var presentationManager: PresentationManager
    lateinit var loggingService: LoggingService
    lateinit var prefsService: PrefsServiceImpl
    lateinit var storytellerPlayer: StorytellerPlayerImpl
    lateinit var screenHelper: ScreenHelper

    val startStoryId: String?
        get() = intent.getStringExtra(ARG_STORY_ID)

    val scope: PresentationScope
        get() = IntentCompat.getParcelableExtra(intent, ARG_SCOPE_ID, PresentationScope::class.java) ?: HomeScope

    val playbackMode: PlaybackMode
        get() = if (scope is ClipsScope) PlaybackMode.CLIP else PlaybackMode.STORY

    val activityComponent by lazy { ActivityComponentImpl(StorytellerComponentHolder.component()) }

    /** The stand-in player has no picture-in-picture mode. */
    val isPictureInPictureModeEnabled = false

    abstract fun <T : ViewModel> provideViewModel(type: Class<T>): T

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        StorytellerComponentHolder.attach(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(pager.rootView)
        val viewModel = provideViewModel(StoryPagerViewModel::class.java)
        val adapter = StoryPagerAdapter(StorytellerComponentHolder.component().pageFactoryProvider.get(), viewModel)
        pager.adapter = adapter
        lifecycleScope.launch {
            viewModel.pages.collect { pages ->
                if (pages.isNotEmpty()) {
                    adapter.submitItems(pages)
                    pager.setCurrentItem(viewModel.startIndex, false)
                    pager.rootView.findViewById<View>(R.id.storyteller_story_pager_progress_bar).visibility = View.GONE
                }
            }
        }
        viewModel.load(this, scope, startStoryId)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) {
            presentationManager.playerDismissed()
        }
    }

    private companion object {
        const val ARG_STORY_ID = "ARG_STORY_ID"
        const val ARG_SCOPE_ID = "ARG_SCOPE_ID"
    }
}
