/*
 * Stand-in for the Storyteller SDK's domain entities (com.torsano.domain.entities): list styles,
 * cell types, errors, user activity, user input, categories and the story and clip tiles of lists.
 */
package com.torsano.domain.entities

data class Error(val message: String)

enum class StorytellerListViewStyle { AUTO, DARK, LIGHT }

enum class StorytellerListViewCellType { SQUARE, ROUND }

data class UserActivity(val storyId: String? = null, val clipId: String? = null) {
    enum class EventType { OPENED_STORY, OPENED_CLIP, DISMISSED_STORY }
}

data class UserInput(val externalId: String)

class Category

/** A tile of a stories or clips list. */
sealed interface StorytellerTile {
    val id: String
    val title: String
    val thumbnailUrl: String
}

data class Story(override val id: String, override val title: String, override val thumbnailUrl: String) : StorytellerTile

data class Clip(override val id: String, override val title: String, override val thumbnailUrl: String) : StorytellerTile
