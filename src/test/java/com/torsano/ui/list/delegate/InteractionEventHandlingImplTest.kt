/*
 * Checks how story-player interactions reach the app's delegates. The first test opens the pager
 * through the presentation manager and builds the activity from the started intent. After playback
 * setup it swaps in a recording StorytellerDelegate, taps a page action and scrolls. It then
 * checks the navigation and web-view callbacks, and that closing reports one dismissal to the list
 * delegate. The second test feeds UserNavigatedToAppEvent values straight into
 * InteractionEventHandlingImpl to pin down which repeats are dropped.
 */
package com.torsano.ui.list.delegate

import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.alletec.storyteller.StoryTellerInitializer
import com.alletec.storyteller.StoryTellerYcUrlResolver
import com.alletec.storyteller.idleUntil
import com.torsano.R
import com.torsano.Storyteller
import com.torsano.di.StorytellerComponentHolder
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.events.UserNavigatedToAppEvent
import com.torsano.ui.list.StorytellerDelegate
import com.torsano.ui.list.StorytellerListViewDelegate
import com.torsano.ui.pager.StoryPagerActivity
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class InteractionEventHandlingImplTest {
    private val calls = mutableListOf<String>()

    private val recorder = object : StorytellerDelegate {
        override fun onUserActivityOccurred(type: UserActivity.EventType, data: UserActivity) {
            calls += "$type ${data.storyId}"
        }
        override fun userNavigatedToApp(url: String) {
            calls += "navigated $url"
        }
        override fun getAd(adRequestInfo: StorytellerAdRequestInfo, onComplete: (StorytellerAd) -> Unit, onError: () -> Unit) {}
        override fun categoryFollowActionTaken(category: Category, isFollowing: Boolean) {}
        override fun configureWebView(view: WebView, url: String?, favicon: Bitmap?) {
            calls += "configure $url"
        }
    }

    @Before
    fun setUp() {
        StubServer.start()
        // Marks onboarding as seen so that opening the player does not start the onboarding screen
        // first. commit writes synchronously before the test goes on.
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("storyteller_prefs", 0).edit()
            .putBoolean("StorytellerUserPref.PREFS_KEY_ONBOARDING", true).commit()
    }

    @Test
    fun thePlayerRaisesItsEventsToTheDelegates() {
        var stopped = 0
        // Counts calls instead of stopping anything, so the test can wait for the player to ask
        // the app once to stop its own playback.
        StoryTellerYcUrlResolver.stopAllPlayback = { stopped++ }
        Storyteller.setStorytellerDelegate(StoryTellerInitializer.Delegate(ApplicationProvider.getApplicationContext()))
        var dismissed = 0
        val listDelegate = object : StorytellerListViewDelegate {
            override fun onDataLoadStarted() {}
            override fun onDataLoadComplete(success: Boolean, error: Error?, dataCount: Int) {}
            override fun onPlayerDismissed() {
                dismissed++
            }
        }
        val context = ApplicationProvider.getApplicationContext<Context>()
        StorytellerComponentHolder.component().presentationManagerProvider.get()
            .openStories(context, listOf("story1", "story2"), "story1", null, StorytellerListViewStyle.AUTO, listDelegate)
        // openStories only issues an intent, which Robolectric does not launch, so the next
        // started activity's intent is taken from the application shadow and built by hand.
        val c = Robolectric.buildActivity(StoryPagerActivity::class.java, shadowOf(context as android.app.Application).nextStartedActivity).setup()
        val a = c.get()
        assertTrue(idleUntil { stopped == 1 })
        // Swapped in only after stopped reaches 1, so the recorder sees the interactions below and
        // not the setup.
        Storyteller.setStorytellerDelegate(recorder)
        val recycler = a.pager.getChildAt(0) as RecyclerView
        assertTrue(idleUntil { recycler.layoutManager!!.findViewByPosition(1) != null })
        recycler.layoutManager!!.findViewByPosition(1)!!.findViewById<android.view.View>(R.id.storyteller_page_action).performClick()
        // Moving to item 3 is expected to produce the configure call with story2's web page.
        a.pager.setCurrentItem(3, false)
        assertTrue(idleUntil { "OPENED_STORY story2" in calls && calls.any { it.startsWith("configure") } })
        // OPENED entries are left out because only their presence is awaited above. The other two
        // calls must arrive in this order.
        assertEquals(
            listOf("navigated yc://feature/STORYTELLER?categoryId=news", "configure http://127.0.0.1:18089/storyteller/web/story2.html"),
            calls.filter { !it.startsWith("OPENED") },
        )

        // Back press followed by pause, stop and destroy must raise onPlayerDismissed exactly
        // once.
        a.onBackPressed()
        c.pause().stop().destroy()
        assertEquals(1, dismissed)
    }

    @Test
    fun navigationRepeatsWithin100msAndAfterPlaybackStartAreDropped() {
        Storyteller.setStorytellerDelegate(recorder)
        val handling = InteractionEventHandlingImpl(MainScope())
        handling.handle(UserNavigatedToAppEvent("a", false))
        handling.handle(UserNavigatedToAppEvent("b", false))
        handling.handle(UserNavigatedToAppEvent("c", true))
        // b and c came within 100 ms of a and are not recorded. Sleeping 110 ms clears that
        // window, so d is forwarded.
        Thread.sleep(110)
        handling.handle(UserNavigatedToAppEvent("d", false))
        assertEquals(listOf("navigated a", "navigated d"), calls)
    }
}
