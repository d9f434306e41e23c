/*
 * Checks AchievementDetailActivity. Started with an Achievement, it shows the title-bar text, the
 * team colour, the image, the title, the description with its HTML reduced to plain text, and the
 * points. Its button opens the achievement's clickURL in WebActivity and then finishes the
 * activity; with an empty clickURL the button only finishes it. Started from a YCUrl, it shows no
 * item and returns the analytics extras unchanged.
 */
package com.belravel.loyalty.achievements

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.belravel.common.android.util.YCUrl
import com.belravel.loyalty.model.achievement.Achievement
import com.belravel.nba.mobile.home.cards.ui.RoundedCardImageView
import com.belravel.nba.mobile.web.WebActivity
import com.belravel.nba.mobileapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AchievementDetailActivityTest {
    /**
     * Builds the activity through its full lifecycle with setup(), so its views are bound before
     * the assertions run.
     */
    private fun start(intent: Intent) =
        Robolectric.buildActivity(AchievementDetailActivity::class.java, intent).setup().get()

    /**
     * Makes an Achievement with id "7" and 50 points; its JSON description holds an HTML anchor,
     * and only clickURL varies between tests.
     */
    private fun achievement(clickURL: String) = Achievement("7", 50,
        """{"title":"Super fan","description":"Read <a href=\"http://a.example\">this</a>","clickURL":"$clickURL"}""")

    @Test
    fun showsAchievementAndButtonOpensLinkInWebActivity() {
        val activity = start(AchievementDetailActivity.buildIntent(
            ApplicationProvider.getApplicationContext(), achievement("http://127.0.0.1:18089/a.html"), "Rewards"))
        assertEquals("Rewards", activity.titlebar.title.toString())
        assertEquals(activity.getColor(R.color.team_primary), (activity.titlebar.background as ColorDrawable).color)
        // A non-null drawable shows that the image view was given an image.
        assertNotNull(activity.findViewById<RoundedCardImageView>(R.id.loyalty_achievement_image).imageView.drawable)
        assertEquals("Super fan", activity.findViewById<TextView>(R.id.loyalty_achievement_item_title).text.toString())
        // The anchor markup is removed, so only its text "this" is left after "Read ".
        assertEquals("Read this", activity.findViewById<TextView>(R.id.loyalty_achievement_item_description).text.toString())
        // The 50 points passed to the Achievement are shown as "50 points".
        assertEquals("50 points", activity.findViewById<TextView>(R.id.loyalty_achievement_points).text.toString())

        activity.findViewById<TextView>(R.id.loyalty_achievement_button).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, next.component!!.className)
        // WebActivity receives the clickURL under the URL extra and the achievement id "7" under
        // the minor-resource extra.
        assertEquals("http://127.0.0.1:18089/a.html", next.getStringExtra("YinzMenuActivity url param"))
        assertEquals("7", next.getStringExtra("YinzMenuActivity minor res param"))
        // The activity finishes once it has started the web screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun buttonWithoutUrlOnlyCloses() {
        val activity = start(AchievementDetailActivity.buildIntent(
            ApplicationProvider.getApplicationContext(), achievement(""), "Rewards"))
        // With an empty clickURL the click starts nothing, but the activity still finishes.
        activity.findViewById<TextView>(R.id.loyalty_achievement_button).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun ycUrlIntentShowsNoItemAndAnalyticsGettersReturnRawExtras() {
        val activity = start(AchievementDetailActivity.buildIntent(ApplicationProvider.getApplicationContext(),
            YCUrl("yc://feature/ACHIEVEMENT?id=7&majorResource=%20&title=Badges")))
        assertEquals("Badges", activity.title)
        // The title field stays empty because no achievement is loaded from the id alone.
        assertEquals("", activity.findViewById<TextView>(R.id.loyalty_achievement_item_title).text.toString())
        // majorResource "%20" decodes to a single space and is returned as is, not trimmed or
        // replaced by a default.
        assertEquals(" ", activity.analyticsMajorString)
        // With no minorResource in the link, the minor string is null.
        assertNull(activity.analyticsMinorString)
    }
}
