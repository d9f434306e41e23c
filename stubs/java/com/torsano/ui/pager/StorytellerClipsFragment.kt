/*
 * Stand-in for the Storyteller SDK's clips pager fragment (com.torsano.ui.pager), smallest form
 * (helper "story"): holds its collection id. The player issue owns the full form.
 */
package com.torsano.ui.pager

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

class StorytellerClipsFragment : Fragment() {
    companion object {
        fun create(collectionId: String): StorytellerClipsFragment =
            StorytellerClipsFragment().apply { arguments = bundleOf("collectionId" to collectionId) }
    }
}
