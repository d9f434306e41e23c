/*
 * Opens the Storyteller player on the single story that a link names (the link's last path
 * segment), then finishes, so going back from the player returns to where the link was followed.
 */
package com.alletec.storyteller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.torsano.presentation.StoriesScope
import com.torsano.ui.pager.StoryPagerActivity
import com.torsano.ui.pager.createIntent

class StoryLaunchActivity : Activity() {

    companion object {
        private const val URL = "URL"

        fun createIntent(c: Context, url: String): Intent =
            Intent(c, StoryLaunchActivity::class.java).putExtra(URL, url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val storyId = Uri.parse(intent.getStringExtra(URL) ?: "").lastPathSegment
        if (!storyId.isNullOrBlank()) {
            startActivity(StoryPagerActivity.createIntent(this, StoriesScope(listOf(storyId)), storyId))
        }
        finish()
    }
}
