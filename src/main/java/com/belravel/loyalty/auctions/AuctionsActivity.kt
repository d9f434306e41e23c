/*
 * Opens the loyalty auctions screen. buildIntent copies a title and two analytics names from a
 * YCUrl's query into intent extras. onCreate reads them back, shows the layout and places an
 * AuctionsFragment in its container. The title is kept in titleText and reapplied each time the
 * title bar is rebuilt.
 */
package com.belravel.loyalty.auctions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.belravel.common.android.ui.menu.YinzMenuActivity
import com.belravel.common.android.util.YCUrl
import com.belravel.nfl.packers.R

class AuctionsActivity : YinzMenuActivity() {
    companion object {
        const val ACTIVITY_TITLE = "activity title"
        const val ANALYTICS_MAJOR = "analytics major"
        const val ANALYTICS_MINOR = "analytics minor"

        @JvmStatic
        fun buildIntent(ctx: Context, ycurl: YCUrl): Intent {
            val intent = Intent(ctx, AuctionsActivity::class.java)
            intent.putExtra(ANALYTICS_MAJOR, ycurl.getQueryParameter("majorResource"))
            intent.putExtra(ANALYTICS_MINOR, ycurl.getQueryParameter("minorResource"))
            intent.putExtra(ACTIVITY_TITLE, ycurl.getQueryParameter("title"))
            return intent
        }
    }

    private var titleText: String? = ""
    /**
     * The default major analytics name. It is kept unless the intent carries a non-blank major
     * extra.
     */
    private var mAnalyticsMajorResource: String = "LOYALTY_AUCTIONS"
    private var mAnalyticsMinorResource: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.titleText = intent.getStringExtra(ACTIVITY_TITLE)
        // A blank extra such as " " leaves the default in place, for both the major and the minor
        // name.
        if (intent.hasExtra(ANALYTICS_MAJOR) && !intent.getStringExtra(ANALYTICS_MAJOR)
                .isNullOrBlank()) mAnalyticsMajorResource = intent.getStringExtra(ANALYTICS_MAJOR).toString()
        if (intent.hasExtra(ANALYTICS_MINOR) && !intent.getStringExtra(ANALYTICS_MINOR)
                .isNullOrBlank()) mAnalyticsMinorResource = intent.getStringExtra(ANALYTICS_MINOR).toString()

        setContentView(R.layout.activity_loyalty_auction_list)
        populateTitlebar()

        // The fragment gets the raw extras, not the defaulted fields. It can therefore receive
        // null while the activity reports LOYALTY_AUCTIONS.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.loyalty_auction_list_container,
                AuctionsFragment.newInstance(intent.getStringExtra(ANALYTICS_MAJOR), intent.getStringExtra(ANALYTICS_MINOR))
        ).commit()
    }

    override fun populateTitlebar() {
        super.populateTitlebar()
        // This is set after super so that the intent's title replaces whatever the base title bar
        // set.
        title = titleText
    }

    fun setupSponsorIcon(imageUrl: String) {
        // The icon's click handler does nothing. The bar is then rebuilt and the title reapplied,
        // as in populateTitlebar.
        titlebar.setRightIconButtonFromServer(imageUrl) { }
        super.populateTitlebar()
        title = titleText
    }

    override fun getAnalyticsMinorString(): String = mAnalyticsMinorResource
    override fun getAnalyticsMajorString(): String = mAnalyticsMajorResource
}
