/*
 * Resolves Storyteller URLs into either an activity intent or a grid fragment. Constructing a
 * resolver stores its muteAudio callback in the shared stopAllPlayback and initializes
 * Storyteller, so each new instance replaces the callback for every caller. resolve opens a single
 * story when the url parameter is not blank. Otherwise it builds a grid activity intent from
 * category, collection, moments collection, the title bar flag and the type parameters.
 * resolveFragment builds the grid fragment from the same parameters. Both use getTheme, which
 * reads ten hex colours from the query and falls back to a colour resource for each.
 */
package com.alletec.storyteller

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.belravel.common.android.ui.UiUtils
import com.belravel.common.android.util.AbstractYcUrlResolver
import com.belravel.common.android.util.YCUrl
import java.util.Locale

/**
 * resolves storyteller urls
 *
 * Required Parameters (unless url is given)
 *  * categoryId
 *
 * Optional Parameters
 *  * url: if not blank, opens the story it points to
 *  * collectionId
 *  * momentsCollectionId
 *  * showTitlebar: "true" to show the title bar
 *  * cellType, videoType, layoutType
 *  * primaryTextColor
 *  * secondaryTextColor
 *  * tertiaryTextColor
 *  * primaryTintColor
 *  * secondaryTintColor
 *  * tertiaryTintColor
 *  * primaryTintTextColor
 *  * secondaryTintTextColor
 *  * tertiaryTintTextColor
 *  * backgroundColor
 */
class StoryTellerYcUrlResolver(c: Context, muteAudio: (Context) -> Unit) : AbstractYcUrlResolver() {

    companion object {
        /**
         * Shared across all instances and replaced by each constructor; a no-op until the first
         * resolver is built.
         */
        var stopAllPlayback: (Context) -> Unit = {}
    }

    init {
        stopAllPlayback = muteAudio
        StoryTellerInitializer.initialize(c)
    }

    /**
     * Passes the raw query value and the default colour resource to UiUtils.colorFromHex.
     */
    private fun getColor(ycUrl: YCUrl, c: Context, key: String, defColor: Int)
            = UiUtils.colorFromHex(c, get(ycUrl, key), defColor)

    private fun get(ycUrl: YCUrl, key: String) = ycUrl.getQueryParameter(key)

    override fun resolveFragment(ycUrl: YCUrl, context: Context): Fragment
            = StoryTellerGridFragment(
        get(ycUrl, "categoryId"),
        get(ycUrl,"collectionId"),
        getTheme(context, ycUrl),
        get(ycUrl, "cellType"),
        get(ycUrl, "videoType"),
        get(ycUrl, "layoutType"))

    override fun resolve(ycUrl: YCUrl, c: Context): Intent? {
        // A non-blank url returns at once and ignores every other parameter.
        ycUrl.getQueryParameter("url")
            ?.let { if (!it.isNullOrBlank()) return StoryLaunchActivity.createIntent(c, it) }

        val categoryId = get(ycUrl, "categoryId")
        // title comes from AbstractYcUrlResolver.
        val title = this.title
        val collectionId = get(ycUrl, "collectionId")
        val momentsCollectionId = get(ycUrl, "momentsCollectionId")

        val theme = getTheme(c, ycUrl)
        val showTitlebarLower: String? = get(ycUrl, "showTitlebar")?.lowercase(Locale.ROOT)
        // Only "true", compared case-insensitively, shows the title bar; a missing value or any
        // other value hides it.
        val showTitlebar = showTitlebarLower == "true"
        return StoryTellerGridActivity.createIntent(
            c, categoryId, title, collectionId, momentsCollectionId, theme, showTitlebar,
            get(ycUrl, "cellType"),
            get(ycUrl, "videoType"),
            get(ycUrl, "layoutType")
        )
    }

    fun getTheme(c: Context, ycUrl: YCUrl) = Theme(
        getColor(ycUrl, c, "primaryTextColor", R.color.text_white),
        getColor(ycUrl, c, "secondaryTextColor", R.color.cards_secondary_text_color),
        getColor(ycUrl, c, "tertiaryTextColor", R.color.cards_tertiary_text_color),
        getColor(ycUrl, c, "primaryTintColor", R.color.cards_tint_primary_color),
        getColor(ycUrl, c, "secondaryTintColor", R.color.cards_tint_secondary_color),
        getColor(ycUrl, c, "tertiaryTintColor", R.color.cards_tint_tertiary_color),
        getColor(ycUrl, c, "primaryTintTextColor", R.color.cards_primary_tint_text_color),
        getColor(ycUrl, c, "secondaryTintTextColor", R.color.cards_secondary_tint_text_color),
        getColor(ycUrl, c, "tertiaryTintTextColor", R.color.cards_tertiary_tint_text_color),
        getColor(ycUrl, c, "backgroundColor", R.color.cards_BG_color)
    )

    /**
     * Registers under the same preset name that StoryTellerViewHolder defines for storyteller
     * cards.
     */
    override fun getFeatures(): Array<String> = arrayOf(StoryTellerViewHolder.CARD_TYPE_STORYTELLER_PRESET)
}
