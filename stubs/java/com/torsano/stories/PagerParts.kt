/*
 * Stand-in for the Storyteller SDK's pager parts (com.torsano.stories): pager events, the page
 * adapter, the page factory that draws a page (image or web content, title, action link), the
 * page-change callback and an animation-end listener.
 */
package com.torsano.stories

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.torsano.R
import com.torsano.api.StorytellerApi
import com.torsano.domain.entities.pages.Page
import com.torsano.events.UserNavigatedToAppEvent
import com.torsano.events.WebViewConfigureEvent
import com.torsano.gesture.DragGestureListener
import com.torsano.ui.list.delegate.InteractionEventHandling
import com.torsano.ui.pager.StoryPagerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

sealed class PagerEvent

class CloseEvent(val storyId: String?, val animated: Boolean) : PagerEvent()

class AnimationEndListener(private val onEnd: () -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) = onEnd()
}

class StoryPagerAdapter(
    private val pageFactory: StoryPageFactory,
    private val viewModel: StoryPagerViewModel,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<Page> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(items: List<Page>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(pageFactory.create(parent)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        pageFactory.bind(holder.itemView, items[position], viewModel)
}

class StoryPageFactory(private val interactionEventHandling: InteractionEventHandling) {
    fun create(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.storyteller_item_page, parent, false)

    fun bind(view: View, page: Page, viewModel: StoryPagerViewModel) {
        view.setOnTouchListener(DragGestureListener { viewModel.gestureEvents.tryEmit(it) })
        view.findViewById<TextView>(R.id.storyteller_page_title).text = page.title
        val action = view.findViewById<View>(R.id.storyteller_page_action)
        action.visibility = if (page.actionUrl == null) View.GONE else View.VISIBLE
        action.setOnClickListener {
            // A stand-in page shows its image and plays no video, so playback has never started.
            interactionEventHandling.handle(UserNavigatedToAppEvent(page.actionUrl ?: "", false))
        }
        val image = view.findViewById<ImageView>(R.id.storyteller_page_image)
        val web = view.findViewById<WebView>(R.id.storyteller_page_web)
        image.visibility = if (Page.isWeb(page)) View.GONE else View.VISIBLE
        web.visibility = if (Page.isWeb(page)) View.VISIBLE else View.GONE
        if (Page.isWeb(page)) {
            web.webViewClient = WebViewClient()
            interactionEventHandling.handle(WebViewConfigureEvent(web, page.uri, null))
            web.loadUrl(page.uri)
            return
        }
        val imageUri = when {
            Page.isImage(page) -> page.uri
            Page.isQuiz(page) -> page.engagementData.quiz.background
            Page.isPoll(page) -> page.engagementData.poll.background
            else -> page.playCardUri
        }
        image.setImageDrawable(null)
        viewModel.scope.launch {
            image.setImageBitmap(withContext(Dispatchers.IO) { StorytellerApi.image(imageUri) })
        }
    }
}

class StoryPageChangeCallback(private val activity: StoryPagerActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) = activity.viewModel.onPageSelected(position)
}
