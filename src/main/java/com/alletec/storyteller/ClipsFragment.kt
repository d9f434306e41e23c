/*
 * Hosts a clips pager for one collection as a child fragment, leaving the container empty when no
 * collection ID is given.
 */
package com.alletec.storyteller

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.torsano.ui.pager.StorytellerClipsFragment

class ClipsFragment(
    collectionId: String?
) : Fragment(R.layout.yc_storyteller_clips_fragment) {

    /**
     * For the system's re-creation of the fragment; its clips pager comes back as a restored
     * child fragment.
     */
    constructor() : this(null)

    /**
     * Built at construction; a null or blank ID yields null.
     */
    val storytellerClipsFragment = if (collectionId.isNullOrBlank().not()) StorytellerClipsFragment.create(collectionId!!) else null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        storytellerClipsFragment?.let { childFragmentManager.beginTransaction().add(R.id.fragment_container, it).commit() }
    }
}
