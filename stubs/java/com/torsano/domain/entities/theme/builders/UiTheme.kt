/*
 * Stand-in for the Storyteller SDK's theme types (com.torsano.domain.entities.theme.builders): a
 * theme with a light and a dark variant, the builder of the default theme and its type.
 */
package com.torsano.domain.entities.theme.builders

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import com.torsano.domain.entities.StorytellerListViewStyle

class UiTheme(val name: String, private val light: Theme, private val dark: Theme) {

    /** DARK and LIGHT pick their variant; AUTO follows the system night mode. */
    fun activeTheme(context: Context, uiStyle: StorytellerListViewStyle): Theme = when (uiStyle) {
        StorytellerListViewStyle.DARK -> dark
        StorytellerListViewStyle.LIGHT -> light
        StorytellerListViewStyle.AUTO ->
            if (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
                Configuration.UI_MODE_NIGHT_YES) dark else light
    }

    data class Theme(val colors: Colors, val lists: Lists = Lists(), val instructions: Instructions = Instructions())

    data class Colors(val primary: Int, val background: Int, val textPrimary: Int)

    data class Lists(val animateTilesOnReorder: Boolean = true, val gridColumns: Int = 2)

    data class Instructions(val show: Boolean = true)
}

enum class ThemeType { LIGHT_AND_DARK }

class UiThemeBuilder {
    private var name = ""

    fun setName(name: String) {
        this.name = name
    }

    fun build(type: ThemeType): UiTheme = UiTheme(
        name,
        UiTheme.Theme(UiTheme.Colors(PRIMARY, Color.WHITE, Color.BLACK)),
        UiTheme.Theme(UiTheme.Colors(PRIMARY, Color.BLACK, Color.WHITE)),
    )

    private companion object {
        const val PRIMARY = 0xFF1C62EB.toInt()
    }
}
