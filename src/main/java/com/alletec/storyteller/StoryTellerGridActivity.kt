/*
 * Shows either a clips pager or a story grid, picking one from the intent it was started with.
 * createIntent packs every option into extras, and the lazy properties read them back, turning
 * empty strings into null. frag chooses the clips fragment whenever a moments collection ID is
 * still set after that step. onCreate places the chosen fragment in the container, sets the title,
 * and hides the title bar for clips, while the separate SHOW_TITLEBAR extra feeds
 * hideorshowTitlebar.
 */
package com.alletec.storyteller

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.belravel.common.android.ui.menu.YinzMenuActivity

class StoryTellerGridActivity : YinzMenuActivity() {

    /**
     * Built on first access in onCreate. For example, a moments ID of "m1" gives
     * ClipsFragment("m1") and ignores every grid option, while an empty or missing one falls
     * through to the grid fragment.
     */
    private val frag: Fragment by lazy {
        if (isClips())
            ClipsFragment(momentsCollectionId)
        else
            StoryTellerGridFragment(
                categoryId,
                collectionId,
                theme,
                cellType,
                videoType,
                layoutType
            )
    }

    /**
     * Empty and missing extras both become null, so the fragments only see real IDs.
     */
    private val collectionId by lazy {
        val id = intent.getStringExtra(IntentExtras.COLLECTION_ID)
        if (id.isNullOrEmpty()) null else id
    }

    private val momentsCollectionId by lazy {
        val id = intent.getStringExtra(IntentExtras.MOMENTS_COLLECTION_ID)
        if (id.isNullOrEmpty()) null else id
    }

    private val categoryId by lazy {
        val id = intent.getStringExtra(IntentExtras.CATEGORY_ID)
        if (id.isNullOrEmpty()) null else id
    }

    /**
     * Assumes the THEME extra is present and is a Theme; otherwise the cast throws.
     */
    private val theme by lazy {
        intent.getSerializableExtra(IntentExtras.THEME) as Theme
    }

    private val cellType by lazy {
        val id = intent.getStringExtra(IntentExtras.CELL_TYPE)
        if (id.isNullOrEmpty()) null else id
    }

    private val videoType by lazy {
        val id = intent.getStringExtra(IntentExtras.VIDEO_TYPE)
        if (id.isNullOrEmpty()) null else id
    }

    private val layoutType by lazy {
        val id = intent.getStringExtra(IntentExtras.LAYOUT_TYPE)
        if (id.isNullOrEmpty()) null else id
    }

    private fun isClips(): Boolean {
        return momentsCollectionId != null
    }

    override fun populateViews() {
        super.populateViews()
        setContentView(R.layout.yc_storyteller_grid_activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Replace keeps a single fragment in the container.
        supportFragmentManager.beginTransaction().replace(R.id.storyteller_container, frag).commit()
        // Null only for intents not built by createIntent, which always stores at least an empty
        // string.
        title = intent.getStringExtra(IntentExtras.TITLE)
        if (isClips())
            // Clips mode hides the title bar directly, without consulting the SHOW_TITLEBAR extra.
            hideViewsforCLips()
    }

    private fun hideViewsforCLips() {
        titlebar.visibility = View.GONE
    }

    object IntentExtras {
        const val CATEGORY_ID = "categoryId"
        const val TITLE = "title"
        const val COLLECTION_ID = "collectionId"
        const val MOMENTS_COLLECTION_ID = "momentsCollectionId"
        const val THEME = "theme"
        const val CELL_TYPE = "cellType"
        const val VIDEO_TYPE = "videoType"
        const val LAYOUT_TYPE = "layoutType"
        const val SHOW_TITLEBAR = "showTitlebar"
    }

    companion object {
        fun createIntent(
            c: Context,
            categoryId: String,
            title: String?,
            collectionId: String?,
            momentsCollectionId: String?,
            theme: Theme,
            showTitlebar: Boolean,
            cellType: String?,
            videoType: String?,
            layoutType: String?
        ): Intent {
            val intent = Intent(c, StoryTellerGridActivity::class.java)
            intent.putExtra(IntentExtras.CATEGORY_ID, categoryId)
            intent.putExtra(IntentExtras.TITLE, title ?: "")
            intent.putExtra(IntentExtras.COLLECTION_ID, collectionId)
            intent.putExtra(IntentExtras.CELL_TYPE, cellType)
            intent.putExtra(IntentExtras.VIDEO_TYPE, videoType)
            intent.putExtra(IntentExtras.LAYOUT_TYPE, layoutType)
            intent.putExtra(
                IntentExtras.MOMENTS_COLLECTION_ID,
                momentsCollectionId
            )
            intent.putExtra(IntentExtras.SHOW_TITLEBAR, showTitlebar)
            intent.putExtra(IntentExtras.THEME, theme)
            return intent
        }
    }

    /**
     * Defaults to false, so the title bar flag is off unless the extra was set to true.
     */
    override fun hideorshowTitlebar(): Boolean {
        return intent.getBooleanExtra(IntentExtras.SHOW_TITLEBAR, false)
    }
}
