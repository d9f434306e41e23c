/*
 * Stand-in for the Storyteller SDK's presentation layer (com.torsano.presentation): the scopes a
 * player is opened in, and the manager that opens the player from a list's tile and tells that
 * list's delegate when the player is dismissed.
 */
package com.torsano.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.torsano.di.StorytellerComponentHolder
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.events.PagerPlayerDismissedEvent
import com.torsano.ui.list.StorytellerListViewDelegate
import com.torsano.ui.list.delegate.ClipPagerEventHandling
import com.torsano.ui.pager.StoryPagerActivity
import com.torsano.ui.pager.createIntent

sealed class PresentationScope : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(javaClass.simpleName)
        dest.writeStringList((this as? StoriesScope)?.storyIds ?: emptyList())
        dest.writeString((this as? SearchScope)?.query ?: (this as? ClipsScope)?.collectionId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PresentationScope> {
            override fun createFromParcel(source: Parcel): PresentationScope {
                val kind = source.readString()
                val storyIds = source.createStringArrayList() ?: arrayListOf()
                val text = source.readString()
                return when (kind) {
                    "StoriesScope" -> StoriesScope(storyIds)
                    "SearchScope" -> SearchScope(text)
                    "ClipsScope" -> ClipsScope(text ?: "")
                    else -> HomeScope
                }
            }

            override fun newArray(size: Int) = arrayOfNulls<PresentationScope>(size)
        }
    }
}

/** The stories the pager pages through, in order. */
class StoriesScope(val storyIds: List<String>) : PresentationScope()

class SearchScope(val query: String?) : PresentationScope()

/** The clips of a collection. */
class ClipsScope(val collectionId: String) : PresentationScope()

object HomeScope : PresentationScope()

class PresentationManager(private val clipPagerEventHandling: ClipPagerEventHandling) {
    var theme: UiTheme? = null
        private set
    var uiStyle = StorytellerListViewStyle.AUTO
        private set
    private var listDelegate: StorytellerListViewDelegate? = null

    fun openStories(
        context: Context,
        storyIds: List<String>,
        startStoryId: String,
        theme: UiTheme?,
        uiStyle: StorytellerListViewStyle,
        listDelegate: StorytellerListViewDelegate?,
    ) {
        StorytellerComponentHolder.attach(context)
        this.theme = theme
        this.uiStyle = uiStyle
        this.listDelegate = listDelegate
        val intent = StoryPagerActivity.createIntent(context, StoriesScope(storyIds), startStoryId)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun playerDismissed() {
        clipPagerEventHandling.handle(PagerPlayerDismissedEvent, listDelegate)
        listDelegate = null
        theme = null
        uiStyle = StorytellerListViewStyle.AUTO
    }
}
