/*
 * Turns the app's Storyteller Theme into the SDK's UiTheme: the tint, background and text colours
 * and the grid column count, the same for the light and the dark variant.
 */
package com.alletec.storyteller

import android.content.Context
import com.torsano.domain.entities.theme.builders.UiTheme

object StorytellerTheme {
    fun getTheme(theme: Theme, context: Context): UiTheme {
        val appTheme = UiTheme.Theme(
            colors = UiTheme.Colors(
                primary = theme.primaryTintColor,
                background = theme.backgroundColor,
                textPrimary = theme.primaryTextColor,
            ),
            lists = UiTheme.Lists(
                gridColumns = theme.gridColumnCount
                    ?: context.resources.getInteger(R.integer.yc_storyteller_grid_column_count),
            ),
        )
        return UiTheme("app", appTheme, appTheme)
    }
}
