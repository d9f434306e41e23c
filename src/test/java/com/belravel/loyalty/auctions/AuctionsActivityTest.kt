/*
 * Checks AuctionsActivity against the StubServer. It shows the auction rows loaded from the
 * server, and a tapped row starts a screen for its resolved link. The title and analytics strings
 * come from the opening link, while blank analytics values fall back to defaults. Passing empty
 * data to the adapter removes all rows.
 */
package com.belravel.loyalty.auctions

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.belravel.common.android.util.YCUrl
import com.belravel.nfl.packers.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.squareup.picasso.PicassoProvider
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class AuctionsActivityTest {
    @Before
    fun setUp() {
        // The server must be running before any activity requests auctions.
        StubServer.start()
        // Android creates the manifest's providers before the app starts; Robolectric only on first use.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /**
     * Opens the activity from a yc AUCTIONS link with the given query. It then runs the main
     * looper in 20 ms steps for up to 10 seconds until the list has rows, because the server's
     * answer arrives off the main thread. If the time runs out it returns the empty list, and the
     * caller's assertions fail.
     */
    private fun loadedList(query: String): Pair<AuctionsActivity, RecyclerView> {
        val intent = AuctionsActivity.buildIntent(ApplicationProvider.getApplicationContext(), YCUrl("yc://feature/AUCTIONS?$query"))
        val activity = Robolectric.buildActivity(AuctionsActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.loyalty_auction_list)
        val deadline = System.currentTimeMillis() + 10_000
        while (list.childCount == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return activity to list
    }

    @Test
    fun showsAuctionsFromServerAndItemClickResolvesItsLink() {
        val (activity, list) = loadedList("title=Auctions&majorResource=Home&minorResource=Bids")
        assertEquals("Auctions", activity.title)
        assertEquals("Home", activity.analyticsMajorString)
        // The title bar's right icon is shown on this screen.
        assertEquals(View.VISIBLE, activity.titlebar.rightIcon.visibility)
        // The server data yields exactly two rows.
        assertEquals(2, list.childCount)
        val row = list.getChildAt(0)
        assertEquals("Signed game ball", row.findViewById<TextView>(R.id.loyalty_auction_item_title).text.toString())
        // A 5000-point cost is shown as "5000 points".
        assertEquals("5000 points", row.findViewById<TextView>(R.id.loyalty_auction_item_points).text.toString())
        row.performClick()
        val next = shadowOf(activity).nextStartedActivity
        // The row's link ends up as the URL extra of the started screen.
        assertEquals("http://127.0.0.1:18089/loyalty/auction-a1.html", next.getStringExtra("YinzMenuActivity url param"))
    }

    @Test
    fun blankAnalyticsKeepDefaultsAndEmptyDataClearsRows() {
        val (activity, list) = loadedList("title=Auctions&majorResource=%20")
        // A majorResource of "%20" decodes to a blank, so the default "LOYALTY_AUCTIONS" is kept.
        // AchievementDetailActivity instead returns the blank unchanged.
        assertEquals("LOYALTY_AUCTIONS", activity.analyticsMajorString)
        // With no minorResource the minor string is empty, not null.
        assertEquals("", activity.analyticsMinorString)
        (list.adapter as AuctionsAdapter).setData(emptyList())
        // Idling lets the RecyclerView lay out again after the data change, so the row count
        // reflects the empty list.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, list.childCount)
    }
}
