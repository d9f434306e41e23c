/*
 * Shows one loyalty achievement on a detail screen: its title, an HTML description with tappable
 * links, its point total and a fixed image, plus a button that either opens the achievement's link
 * in WebActivity or simply closes the screen. Callers launch it through one of the two buildIntent
 * factories, which store values as intent extras under the companion keys. onCreate reads those
 * extras, inflates the layout, styles the title bar and then calls populate, which looks up the
 * views and fills them only when an Achievement object arrived.
 */
package com.belravel.loyalty.achievements

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import android.widget.TextView
import com.belravel.common.android.ui.menu.YinzMenuActivity
import com.belravel.common.android.util.YCUrl
import com.belravel.loyalty.model.achievement.Achievement
import com.belravel.nba.mobile.home.cards.CardListFragmentHost
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.home.cards.ui.RoundedCardImageView
import com.belravel.nba.mobile.web.WebActivity
import com.belravel.nba.mobileapp.R

class AchievementDetailActivity : YinzMenuActivity(), CardListFragmentHost {

    private lateinit var mDetailContainer: ViewGroup
    private lateinit var mPointView: TextView
    private lateinit var mTitleView: TextView
    private lateinit var mDescriptionView: TextView
    private lateinit var mButton1View: TextView
    private lateinit var mImageView: RoundedCardImageView

    /**
     * Starts as ANALYTICS_RESOURCE and is replaced in onCreate only by a non-blank ANALYTICS_MAJOR
     * extra, so an empty or whitespace query value keeps the default.
     */
    private var mAnalyticsMajorResource: String = ANALYTICS_RESOURCE
    private var mAnalyticsMinorResource: String = ""

    companion object {
        const val ACHIEVEMENT_ITEM = "achievement object"
        const val ACHIEVEMENT_ID = "achievement id"
        const val ACTIVITY_TITLE = "activity title"
        const val ANALYTICS_MAJOR = "analytics major"
        const val ANALYTICS_MINOR = "analytics minor"
        const val TITLEBAR_DATA = "dynamic titlebar data"
        private const val ANALYTICS_RESOURCE = "LOYALTY_ACHIEVEMENTS"

        /**
         * Carries the whole Achievement as a serializable extra, which is the extra that populate
         * renders.
         */
        @JvmStatic
        fun buildIntent(ctx: Context, item: Achievement, title: String): Intent {
            return Intent(ctx, AchievementDetailActivity::class.java).also {
                it.putExtra(ACHIEVEMENT_ITEM, item)
                it.putExtra(ACTIVITY_TITLE, title)
            }
        }

        /**
         * Copies the id, majorResource, minorResource and title query values into extras. Only the
         * id lookup ignores case; the other names must match exactly. No ACHIEVEMENT_ITEM extra is
         * set here.
         */
        @JvmStatic
        fun buildIntent(ctx: Context, ycurl: YCUrl): Intent {
            return Intent(ctx, AchievementDetailActivity::class.java).also {
                it.putExtra(ACHIEVEMENT_ID, ycurl.getQueryParameterIgnoreCase("id"))
                it.putExtra(ANALYTICS_MAJOR, ycurl.getQueryParameter("majorResource"))
                it.putExtra(ANALYTICS_MINOR, ycurl.getQueryParameter("minorResource"))
                it.putExtra(ACTIVITY_TITLE, ycurl.getQueryParameter("title"))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = intent.getStringExtra(ACTIVITY_TITLE)
        if (intent.hasExtra(ANALYTICS_MAJOR)) {
            intent.getStringExtra(ANALYTICS_MAJOR)?.apply {
                if (!isBlank()) mAnalyticsMajorResource = this
            }
        }

        if (intent.hasExtra(ANALYTICS_MINOR)) {
            intent.getStringExtra(ANALYTICS_MINOR)?.apply {
                if (!isBlank()) mAnalyticsMinorResource = this
            }
        }
        // Null when the intent lacks ACHIEVEMENT_ITEM; populate then binds the views but leaves
        // them unfilled.
        val item = (intent.takeIf { it.hasExtra(ACHIEVEMENT_ITEM)})?.
            let { it.getSerializableExtra(ACHIEVEMENT_ITEM) as Achievement }
        val titlebarData = (intent.takeIf { it.hasExtra(TITLEBAR_DATA) })?.let { it.getSerializableExtra(TITLEBAR_DATA) as com.belravel.common.android.model.DynamicTitleBarData }
        // The layout must be set before populate, because populate finds its views in it.
        setContentView(R.layout.activity_loyalty_achievement_description)
        applyTitlebarStyling(getColor(R.color.team_primary), getColor(R.color.primary_text), true, titlebarData, null)
        populate(item)

    }

    /**
     * Only the two colours and the dynamic data reach the parent styling; showTitlebar then picks
     * between showing and hiding the bar.
     */
    override fun applyTitlebarStyling(backgroundColor: Int, tintColor: Int, showTitlebar: Boolean, dynamicTitlebarData: com.belravel.common.android.model.DynamicTitleBarData?, titlebarStyle: Style?) {
        super.applyTitlebarStyling(backgroundColor, tintColor, dynamicTitlebarData)
        if(showTitlebar) super.showTitlebar() else super.hideTitlebar()
    }

    private fun populate(item: Achievement?) {


        // The lateinit view fields are first assigned here, so nothing may read them before
        // populate runs.
        mDetailContainer = findViewById(R.id.loyalty_achievement_item_container)
        mPointView = findViewById(R.id.loyalty_achievement_points)
        mTitleView = findViewById(R.id.loyalty_achievement_item_title)
        mDescriptionView = findViewById(R.id.loyalty_achievement_item_description)
        mButton1View = findViewById(R.id.loyalty_achievement_button)
        mImageView = findViewById(R.id.loyalty_achievement_image)

        if(item != null) {
            val extraData = item.getExtraData(item.extraDataJSONString)
            mTitleView.text = extraData?.title
            mDescriptionView.isClickable = true;
            mDescriptionView.setLinksClickable(true)
            mDescriptionView.setLinkTextColor(getColor(R.color.loyalty_primary_text_color))
            mDescriptionView.movementMethod = LinkMovementMethod.getInstance()
            // Parsed as HTML; together with LinkMovementMethod above, anchors in the description
            // respond to taps and use the loyalty link colour.
            mDescriptionView.text = Html.fromHtml(extraData?.description, Html.FROM_HTML_MODE_LEGACY)

            // For example, 250 points gives "250 " followed by the localized points label.
            mPointView.text = item.points.toString() + " " + getString(R.string.loyalty_points_label)

            mButton1View.setOnClickListener{
                // A present, non-empty clickURL opens WebActivity with a fixed title and analytics
                // names plus the item id; in both branches this screen finishes.
                if(extraData?.clickURL != null && extraData.clickURL!!.isNotEmpty()){
                    val intent = Intent(this@AchievementDetailActivity, WebActivity::class.java)
                    intent.putExtra("YinzMenuActivity url param", extraData.clickURL)
                    intent.putExtra("YinzMenuActivity title param", "TEAM REWARDS")
                    intent.putExtra("YinzMenuActivity major res param", "LOYALTY_ACHIEVEMENT_WEB");
                    intent.putExtra("YinzMenuActivity minor res param", item.id);
                    startActivity(intent)
                    finish()
                }else{
                    finish()
                }

            }

            // The image is always the splash drawable, whatever the achievement.
            mImageView.imageView.setImageResource(R.drawable.app_splash)



        }
    }

    /**
     * Reads the extra directly rather than mAnalyticsMajorResource, so it yields null when no
     * ANALYTICS_MAJOR extra was sent.
     */
    override fun getAnalyticsMajorString(): String? {
        return intent.getStringExtra(ANALYTICS_MAJOR)
    }

    /**
     * Likewise returns the raw ANALYTICS_MINOR extra, or null when absent.
     */
    override fun getAnalyticsMinorString(): String? {
        return intent.getStringExtra(ANALYTICS_MINOR)
    }

}
