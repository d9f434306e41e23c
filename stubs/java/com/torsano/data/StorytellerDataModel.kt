/*
 * Stand-in for the Storyteller SDK's list data models (com.torsano.data): what one load of a
 * stories or clips list shows. Each model gets a new id, so each reload gets its own view model.
 */
package com.torsano.data

import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.UiTheme
import java.util.UUID

sealed class StorytellerDataModel(
    val theme: UiTheme?,
    val uiStyle: StorytellerListViewStyle,
    val displayLimit: Int,
    val isRound: Boolean,
) {
    val id: String = UUID.randomUUID().toString()

    val key: String
        get() = "${javaClass.simpleName}-$id"
}

class StorytellerStoriesDataModel(
    theme: UiTheme?,
    uiStyle: StorytellerListViewStyle,
    displayLimit: Int,
    isRound: Boolean,
    val categoryIds: List<String>,
) : StorytellerDataModel(theme, uiStyle, displayLimit, isRound)

class StorytellerClipsDataModel(
    theme: UiTheme?,
    uiStyle: StorytellerListViewStyle,
    displayLimit: Int,
    isRound: Boolean,
    val collectionId: String,
) : StorytellerDataModel(theme, uiStyle, displayLimit, isRound)
