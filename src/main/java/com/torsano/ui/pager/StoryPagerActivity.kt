/*
 * Hosts the full-screen story pager: onCreate wires services from the app component, may launch
 * onboarding first, and starts coroutines that collect the view model's gesture, page, readiness
 * and close flows. Drag gestures scale and slide the pager container and darken the background;
 * releasing past the threshold closes through the view model, otherwise the container animates
 * back. A CloseEvent records the story id and finishes, and finish then reports the close to the
 * session tracker once. Lifecycle callbacks toggle the placeholder and pager visibility and mirror
 * that state into the view model's isPagerHidden and isInTransition flags.
 */
package com.torsano.ui.pager

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import com.torsano.R
import com.torsano.databinding.StorytellerActivityPagerBinding
import com.torsano.debug.DebugTools
import com.torsano.debug.DebugToolsImpl
import com.torsano.di.ActivityComponentImpl
import com.torsano.di.AppComponentImpl
import com.torsano.di.StorytellerComponentHolder
import com.torsano.domain.entities.ClosedReason
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.pages.Page
import com.torsano.gesture.DragEvent
import com.torsano.gesture.GestureEvent
import com.torsano.gesture.ReleaseEvent
import com.torsano.playback.PlayerWrapper
import com.torsano.player.StorytellerPlayerImpl
import com.torsano.prefs.PrefsServiceImpl
import com.torsano.presentation.ClipsScope
import com.torsano.presentation.HomeScope
import com.torsano.presentation.SearchScope
import com.torsano.presentation.StoriesScope
import com.torsano.settings.SettingsServiceImpl
import com.torsano.stories.AnimationEndListener
import com.torsano.stories.BasePagerActivity
import com.torsano.stories.CloseEvent
import com.torsano.stories.PagerEvent
import com.torsano.stories.StoryPageChangeCallback
import com.torsano.stories.StoryPageFactory
import com.torsano.stories.StoryPagerAdapter
import com.torsano.stories.StoryPagerViewModel
import com.torsano.theme.ThemeHolder
import com.torsano.ui.onboarding.OnboardingActivity
import com.torsano.ui.onboarding.OnboardingActivityTablet
import com.torsano.util.PlayerOwner
import com.torsano.util.launchWithLifecycle
import com.torsano.util.setColor

import java.lang.ref.WeakReference

import kotlin.math.abs

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class StoryPagerActivity : BasePagerActivity(R.layout.storyteller_activity_pager), PlayerOwner {

    /**
     * Handles to the gesture and page collectors, kept so onCreate can cancel a previous collector
     * before starting a new one.
     */
    private var resumedJob: Job? = null
    private var startedJob: Job? = null

    /**
     * Set only by a CloseEvent; finish reports a close to the tracker only when this is non-null.
     */
    private var closedStoryId: String? = null

    lateinit var binding: StorytellerActivityPagerBinding
    val viewModel: StoryPagerViewModel by viewModels()
    private lateinit var pageFactory: StoryPageFactory

    lateinit var debugTools: DebugTools

    /**
     * Last vertical offset applied while the damped drag still tracked the finger; held once
     * damping drops to 0.4 or below, and reset to zero on release.
     */
    private var savedTranslationY = 0f

    /**
     * Latest drag progress (1 at rest, falling as the drag grows), read on release to decide
     * between closing and snapping back.
     */
    private var dragProgress = 0f
    private val dismissThreshold = 0.75f

    private var pendingJob: Job? = null

    /**
     * Lazy, so the same callback instance is registered in onCreate and unregistered in onDestroy.
     */
    private val pageChangeCallback = lazy {
        StoryPageChangeCallback(this)
    }

    private val themeHolder = lazy {
        ThemeHolder(this)
    }

    final override val pager: ViewPager2
        get() = binding.storytellerStoryPager

    final override fun onCreate(savedInstanceState: Bundle?) {
        // Binding and services are set up before super.onCreate so they are already in place when
        // it runs.
        binding = StorytellerActivityPagerBinding.inflate(layoutInflater)

        binding.storytellerStoryPagerPlaceholder.transitionName = "STORYTELLER_ANIMATION_OPTIONS"

        binding.storytellerClipsPagerHeaderGroup.visibility = View.GONE
        binding.storytellerClipFragmentSearchBtn.visibility = View.GONE

        val appComponent = StorytellerComponentHolder.component() as AppComponentImpl
        presentationManager = appComponent.presentationManagerProvider.get()
        loggingService = appComponent.loggingServiceProvider.get()
        prefsService = appComponent.prefsServiceProvider.get()
        storytellerPlayer = appComponent.storytellerPlayerProvider.get()
        screenHelper = appComponent.screenHelperProvider.get()
        pageFactory = appComponent.pageFactoryProvider.get()
        debugTools = appComponent.debugToolsProvider.get()

        // The view model observes this activity's lifecycle from here on.
        lifecycle.addObserver(viewModel)
        viewModel.isInTransition.value = isPictureInPictureModeEnabled

        super.onCreate(savedInstanceState)

        // Onboarding opens only if the onboarding preference is still false, the mode is not CLIP
        // and the active theme's instructions are enabled.
        if (!(prefsService as PrefsServiceImpl).preferences()
                .getBoolean("StorytellerUserPref.PREFS_KEY_ONBOARDING", false) &&
            playbackMode != PlaybackMode.CLIP
        ) {
            val holder = themeHolder.value
            if (holder.uiTheme().activeTheme(this, holder.uiStyle).instructions.show) {
                val storyId = startStoryId
                val storyScope = scope
                val onboardingClass =
                    if (application.resources.getBoolean(R.bool.storyteller_isTablet)) {
                        OnboardingActivityTablet::class.java
                    } else {
                        OnboardingActivity::class.java
                    }
                val storyIntent = Intent(this, onboardingClass).putExtra("ARG_STORY_ID", storyId)
                // Each scope branch casts to Parcelable so the Parcelable overload of putExtra
                // carries it.
                val scopedIntent = when (storyScope) {
                    is ClipsScope -> storyIntent.putExtra("ARG_SCOPE_ID", storyScope as Parcelable)
                    is SearchScope -> storyIntent.putExtra("ARG_SCOPE_ID", storyScope as Parcelable)
                    is StoriesScope -> storyIntent.putExtra("ARG_SCOPE_ID", storyScope as Parcelable)
                    is HomeScope -> storyIntent.putExtra("ARG_SCOPE_ID", storyScope as Parcelable)
                }
                startActivity(scopedIntent)
            }
        }

        // The enter transition waits until the view model reports isReady, which is collected
        // further down.
        supportPostponeEnterTransition()

        resumedJob?.cancel()
        // launchWhenResumed pauses this collection while the activity is not resumed, so drags are
        // handled only while it is in front.
        resumedJob = lifecycleScope.launchWhenResumed {
            viewModel.gestureEvents.collect { onGestureEvent(it) }
        }
        startedJob?.cancel()
        startedJob = lifecycleScope.launchWhenStarted {
            // Each page change publishes that page's image as the shared transition image.
            viewModel.currentPage.collect { page ->
                viewModel.transitionImageUri.value = pageImageUri(page)
            }
        }
        lifecycleScope.launchWhenResumed {
            viewModel.isReady.collect {
                if (it) {
                    supportStartPostponedEnterTransition()
                }
            }
        }

        pager.registerOnPageChangeCallback(pageChangeCallback.value)
        // Keeps one page on each side of the current one created ahead of time.
        pager.offscreenPageLimit = 1

        loggingService.log(
            "${javaClass.simpleName}: Lifecycle onCreate, requestedOrientation $requestedOrientation",
            "Storyteller",
        )

        val holder = themeHolder.value
        binding.storytellerStoryPagerProgressBar.setColor(
            holder.uiTheme().activeTheme(this, holder.uiStyle).colors.primary,
        )

        (debugTools as DebugToolsImpl).attach(
            binding.storytellerStoryPagerContainer,
            viewModel,
            pager,
            lifecycleScope,
        )

        val player = storytellerPlayer as StorytellerPlayerImpl
        player.loggingService.log("[fake] Taking ownership $this", "StorytellerPlayerImpl")
        // Held through a WeakReference so the player does not keep this activity reachable.
        player.playerOwner = WeakReference(this)

        val events = viewModel.events
        // Pager events such as CloseEvent are routed to handleEvent for as long as the lifecycle
        // allows.
        launchWithLifecycle {
            events.collect { handleEvent(it) }
        }

        // With search enabled the button is left as it is unless a search query is present
        if (isSearchEnabled()) {
            // Search-enabled screens return here when there is no query; otherwise the button is
            // hidden below.
            val searchScope = scope as? SearchScope
            if (searchScope?.query == null) {
                return
            }
        }
        binding.storytellerClipFragmentSearchBtn.visibility = View.GONE
    }

    fun isSearchEnabled(): Boolean {
        // Reads the search flag from the current settings; a null settings value counts as
        // disabled.
        val settings = ((activityComponent as ActivityComponentImpl).appComponent
            .settingsServiceProvider.get() as SettingsServiceImpl).settings()
        return settings?.searchEnabled ?: false
    }

    private fun handleEvent(event: PagerEvent) {
        if (event is CloseEvent) {
            // The closing flags are set before finish so the view model sees the close request
            // before the activity ends.
            viewModel.isClosing.value = true
            viewModel.closeRequested = true
            closedStoryId = event.storyId
            val animated = event.animated
            finish()
            if (!animated) {
                // API 33 and lower use overridePendingTransition; newer releases use
                // overrideActivityTransition, and both pass zero animations for an unanimated
                // close.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                    overridePendingTransition(0, 0)
                    return
                }
                overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, 0, 0, 0)
            }
        }
    }

    private fun onGestureEvent(event: GestureEvent) {
        if (event is DragEvent) {
            loggingService.log(
                "${javaClass.simpleName}: onGestureEvent $event, distance = ${event.distance}",
                "Storyteller",
            )
            val distance = event.distance
            // Only positive distances move the container; other drag events are only logged.
            if (distance > 0f) {
                // Example: pager height 2000 and distance 400 give progress 0.8, so scale clamps
                // to its 0.95 floor and damping is 0.64.
                val progress = 1 - abs(distance) / pager.height
                val scale = if (progress < 0.95f) 0.95f else progress
                // Past this point the offset stops following the finger
                val damping = progress * progress
                // With damping 0.64, the offset is 0.64 * 400 = 256 and is saved; at distance
                // 1000, progress 0.5 gives damping 0.25, so the saved 256 is reused.
                if (damping > 0.4f) {
                    savedTranslationY = damping * distance
                }
                val offset = if (damping > 0.4f) damping * distance else savedTranslationY
                val container = binding.storytellerStoryPagerContainer
                // The offset is measured from the root's top plus its top padding, the same
                // resting position the release animation returns to.
                container.y = binding.root.y + offset + binding.root.paddingTop
                // A zero pivot scales the container toward its top edge.
                container.pivotY = 0f
                container.scaleX = scale
                container.scaleY = scale
                binding.root.setBackgroundColor(Color.BLACK)
                // The black background fades as the drag grows, e.g. progress 0.5 gives alpha 127.
                binding.root.background.alpha = (255 * progress).toInt()
                dragProgress = progress
                return
            }
        } else if (event is ReleaseEvent) {
            loggingService.log("${javaClass.simpleName}: onGestureEvent $event", "Storyteller")
            savedTranslationY = 0f
            val progress = dragProgress
            // Progress between 0 and 0.75 closes with a GESTURE reason, e.g. 0.5 closes while 0.8
            // springs back; a progress of 0 does not close.
            if (progress > 0f && progress < dismissThreshold) {
                viewModel.close(true, ClosedReason.GESTURE)
                return
            }
            // Snap-back restores a fully opaque background and animates the container back to
            // unscaled at its rest position over 100 ms.
            binding.root.setBackgroundColor(Color.BLACK)
            binding.root.background.alpha = 255
            binding.storytellerStoryPagerContainer.animate()
                .y(binding.root.y + binding.root.paddingTop)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setListener(AnimationEndListener { })
                .setDuration(100L)
        }
    }

    /**
     * Picks the image for the page type, quiz or poll background, and falls back to the play card
     * URI whenever that value is an empty string.
     */
    private fun pageImageUri(page: Page): String {
        val uri = when {
            Page.isImage(page) -> page.uri
            Page.isQuiz(page) -> page.engagementData.quiz.background
            Page.isPoll(page) -> page.engagementData.poll.background
            else -> page.playCardUri
        }
        if (uri != "") {
            return uri
        }
        return page.playCardUri
    }

    /**
     * Returns the activity's own view model only when StoryPagerViewModel is requested; any other
     * type gets null through the unchecked cast.
     */
    @Suppress("UNCHECKED_CAST")
    final override fun <T : ViewModel> provideViewModel(type: Class<T>): T =
        (if (type == StoryPagerViewModel::class.java) viewModel else null) as T

    final override fun onDestroy() {
        super.onDestroy()

        pager.unregisterOnPageChangeCallback(pageChangeCallback.value)
        // Submitting an empty list clears the pager's items before PlayerWrapper.release is given
        // the pager.
        (pager.adapter as? StoryPagerAdapter)?.submitItems(emptyList())

        PlayerWrapper.release(pager)
    }

    final override fun onStart() {
        super.onStart()

        // From start until resume, the placeholder is shown and the pager is invisible, and the
        // view model is told it is hidden and in transition.
        binding.storytellerStoryPagerPlaceholder.visibility = View.VISIBLE
        binding.storytellerStoryPager.visibility = View.INVISIBLE

        viewModel.isPagerHidden.value = true
        viewModel.isInTransition.value = true
    }

    final override fun onPause() {
        super.onPause()

        // Both views are visible and both flags are cleared on pause, matching the state set on
        // resume.
        binding.storytellerStoryPagerPlaceholder.visibility = View.VISIBLE
        binding.storytellerStoryPager.visibility = View.VISIBLE

        viewModel.isPagerHidden.value = false
        viewModel.isInTransition.value = false
    }

    final override fun onResume() {
        super.onResume()

        binding.storytellerStoryPagerPlaceholder.visibility = View.VISIBLE
        binding.storytellerStoryPager.visibility = View.VISIBLE

        viewModel.isPagerHidden.value = false
        viewModel.isInTransition.value = false
    }

    final override fun onStop() {
        super.onStop()

        loggingService.log("${javaClass.simpleName}: Lifecycle onStop", "Storyteller")
        // onActivityStopped runs on the view model's own scope.
        viewModel.scope.launch {
            viewModel.onActivityStopped()
        }
    }

    final override fun onBackPressed() {
        // A back press first asks the view model for an animated close with the NAV_BUTTON_TAPPED
        // reason.
        viewModel.close(true, ClosedReason.NAV_BUTTON_TAPPED)
        super.onBackPressed()
    }

    final override fun finish() {
        super.finish()

        val storyId = closedStoryId
        val tracker = viewModel.sessionTracker()
        val state = tracker.currentState?.value
        // Close tracking runs only with a current state, a recorded story id and no close already
        // tracked for that state; ad stories also get an ad-closed event.
        if (state != null && !state.isClosedTracked && storyId != null) {
            tracker.trackClosed(state, storyId)
            if (state.story.isAd()) {
                tracker.trackAdClosed()
            }
        }
    }

    companion object
}
