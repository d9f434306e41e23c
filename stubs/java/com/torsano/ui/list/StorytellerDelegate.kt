/*
 * Stand-in for the Storyteller SDK's delegate interfaces (com.torsano.ui.list): the app-wide
 * StorytellerDelegate and the per-list StorytellerListViewDelegate.
 */
package com.torsano.ui.list

import android.graphics.Bitmap
import android.webkit.WebView
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.ads.StorytellerAd

interface StorytellerDelegate {
    fun onUserActivityOccurred(type: UserActivity.EventType, data: UserActivity)

    fun userNavigatedToApp(url: String)

    fun getAd(adRequestInfo: StorytellerAdRequestInfo, onComplete: (StorytellerAd) -> Unit, onError: () -> Unit)

    fun categoryFollowActionTaken(category: Category, isFollowing: Boolean)

    fun configureWebView(view: WebView, url: String?, favicon: Bitmap?)
}

interface StorytellerListViewDelegate {
    fun onDataLoadStarted()

    fun onDataLoadComplete(success: Boolean, error: Error?, dataCount: Int)

    fun onPlayerDismissed()
}
