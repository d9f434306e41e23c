/*
 * Stand-in for the Storyteller SDK's theme holder of a player screen (com.torsano.theme.ThemeHolder):
 * the theme and style the player was opened with, else the global theme, else the default one.
 */
package com.torsano.theme

import android.app.Activity
import com.torsano.Storyteller
import com.torsano.di.StorytellerComponentHolder
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.ThemeType
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.entities.theme.builders.UiThemeBuilder

class ThemeHolder(activity: Activity) {
    private val presentationManager = StorytellerComponentHolder.component().presentationManagerProvider.get()

    val uiStyle: StorytellerListViewStyle
        get() = presentationManager.uiStyle

    fun uiTheme(): UiTheme = presentationManager.theme ?: Storyteller.theme
        ?: UiThemeBuilder().apply { setName("default") }.build(ThemeType.LIGHT_AND_DARK)
}
