/*
 * Stand-in for the Storyteller SDK's player entities (com.torsano.domain.entities): why a player
 * closed and whether it plays stories or clips.
 */
package com.torsano.domain.entities

enum class ClosedReason { GESTURE, NAV_BUTTON_TAPPED }

enum class PlaybackMode { STORY, CLIP }
