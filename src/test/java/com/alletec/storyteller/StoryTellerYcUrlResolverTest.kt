/*
 * Tests the feature-link resolver. Through the app's registered resolver, a link becomes an intent
 * for the grid activity. Each query value is copied into a string extra, showTitlebar becomes a
 * boolean, and a serialized theme takes its colours from hex values or falls back to colour
 * resources. Used directly, the resolver gives false for any showTitlebar other than true, can
 * turn a link into a grid fragment, and offers a static stopper that halts the docked player.
 */
package com.alletec.storyteller

import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import com.belravel.common.android.util.YCUrl
import com.belravel.common.integration.util.URLResolver
import com.belravel.nba.mobile.media.dockedplayer.DockedMediaPlayer
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoryTellerYcUrlResolverTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun registeredResolverOpensGridActivityWithExtrasAndColours() {
        val intent = YCUrlResolver.get().intentForUrl(
            "yc://feature/STORYTELLER?categoryId=a,b&title=T&showTitlebar=TRUE&collectionId=c&cellType=round" +
                "&videoType=clips&layoutType=row&primaryTextColor=%23FF0000&secondaryTextColor=nothex",
            context, URLResolver.LaunchType.PUSH_TOP,
        )!!
        assertEquals(StoryTellerGridActivity::class.java.name, intent.component!!.className)
        assertEquals("a,b", intent.getStringExtra("categoryId"))
        assertEquals("T", intent.getStringExtra("title"))
        assertEquals("c", intent.getStringExtra("collectionId"))
        assertEquals("round", intent.getStringExtra("cellType"))
        assertEquals("clips", intent.getStringExtra("videoType"))
        assertEquals("row", intent.getStringExtra("layoutType"))
        // The link has no momentsCollectionId, so the extra is absent rather than empty.
        assertNull(intent.getStringExtra("momentsCollectionId"))
        // The value TRUE in capitals still counts as true.
        assertTrue(intent.getBooleanExtra("showTitlebar", false))
        val theme = intent.getSerializableExtra("theme") as Theme
        assertEquals(Color.RED, theme.primaryTextColor)
        // A bad or missing hex falls back to the colour resource.
        assertEquals(ContextCompat.getColor(context, R.color.cards_secondary_text_color), theme.secondaryTextColor)
        // The link gives no background colour, so the resource colour is used.
        assertEquals(ContextCompat.getColor(context, R.color.cards_BG_color), theme.backgroundColor)
    }

    @Test
    fun showTitlebarOnlyForTrueAndFragmentForLink() {
        val resolver = StoryTellerYcUrlResolver(context) {}
        val noBar = resolver.resolve(YCUrl("yc://feature/STORYTELLER?categoryId=a&showTitlebar=yes"), context)!!
        // A default of true shows that the extra was written as false for "yes".
        assertFalse(noBar.getBooleanExtra("showTitlebar", true))
        val fragment = resolver.resolveFragment(YCUrl("yc://feature/STORYTELLER?categoryId=a&layoutType=grid"), context)
        assertTrue(fragment is StoryTellerGridFragment)
    }

    @Test
    fun muteAudioStopsDockedPlayback() {
        // Starts the docked video so there is playback to stop.
        DockedMediaPlayer.showVideoDockedPlayer(true, true)
        StoryTellerYcUrlResolver.stopAllPlayback(context)
        assertFalse(DockedMediaPlayer.isDockedVideoPlaying())
    }
}
