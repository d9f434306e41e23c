/*
 * Stand-in for the Storyteller SDK's way to open its story player (com.torsano.ui.pager): the
 * intent of StoryPagerActivity on a scope's stories, starting at a story.
 */
package com.torsano.ui.pager

import android.content.Context
import android.content.Intent
import com.torsano.presentation.PresentationScope

fun StoryPagerActivity.Companion.createIntent(context: Context, scope: PresentationScope, startStoryId: String?): Intent =
    Intent(context, StoryPagerActivity::class.java)
        .putExtra("ARG_STORY_ID", startStoryId)
        .putExtra("ARG_SCOPE_ID", scope)
