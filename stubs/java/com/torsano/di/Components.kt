/*
 * Stand-in for the Storyteller SDK's dependency container (com.torsano.di): one app component with
 * a provider for each service the player uses, an activity component over it, the holder that
 * creates the app component and keeps the app's context.
 */
package com.torsano.di

import android.annotation.SuppressLint
import android.content.Context
import com.torsano.debug.DebugTools
import com.torsano.debug.DebugToolsImpl
import com.torsano.player.StorytellerPlayerImpl
import com.torsano.prefs.PrefsServiceImpl
import com.torsano.presentation.PresentationManager
import com.torsano.settings.SettingsServiceImpl
import com.torsano.stories.StoryPageFactory
import com.torsano.ui.list.delegate.ClipPagerEventHandlingImpl
import com.torsano.ui.list.delegate.InteractionEventHandling
import com.torsano.ui.list.delegate.InteractionEventHandlingImpl
import com.torsano.util.LoggingService
import com.torsano.util.ScreenHelper
import javax.inject.Provider
import kotlinx.coroutines.MainScope

class AppComponentImpl {
    private val loggingService = LoggingService()
    private val interactionEventHandling: InteractionEventHandling = InteractionEventHandlingImpl(MainScope())
    private val presentationManager = PresentationManager(ClipPagerEventHandlingImpl())
    private val prefsService = PrefsServiceImpl()
    private val settingsService = SettingsServiceImpl()
    private val storytellerPlayer = StorytellerPlayerImpl(loggingService)
    private val screenHelper = ScreenHelper()
    private val pageFactory = StoryPageFactory(interactionEventHandling)
    private val debugTools: DebugTools = DebugToolsImpl()

    val loggingServiceProvider = Provider { loggingService }
    val interactionEventHandlingProvider = Provider { interactionEventHandling }
    val presentationManagerProvider = Provider { presentationManager }
    val prefsServiceProvider = Provider { prefsService }
    val settingsServiceProvider = Provider { settingsService }
    val storytellerPlayerProvider = Provider { storytellerPlayer }
    val screenHelperProvider = Provider { screenHelper }
    val pageFactoryProvider = Provider { pageFactory }
    val debugToolsProvider = Provider { debugTools }
}

class ActivityComponentImpl(val appComponent: AppComponentImpl)

@SuppressLint("StaticFieldLeak")
object StorytellerComponentHolder {
    /** The app's context, handed over by each SDK entry that has one (its screens, opening the player). */
    lateinit var context: Context
        private set

    private val component by lazy { AppComponentImpl() }

    fun attach(context: Context) {
        this.context = context.applicationContext
    }

    fun component(): AppComponentImpl = component
}
