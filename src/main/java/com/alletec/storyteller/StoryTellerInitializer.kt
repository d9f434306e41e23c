/*
 * Sets up the Storyteller SDK and its app-side delegate. initialize reads the API key from
 * resources and waits for the Firebase installation ID before calling Storyteller.initialize, so
 * the SDK starts only once that asynchronous lookup completes. Delegate reacts to SDK events:
 * opening a story or clip stops other playback, and in-app links are routed through the app's URL
 * resolver.
 */
package com.alletec.storyteller

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.webkit.WebView
import com.google.firebase.installations.FirebaseInstallations
import com.torsano.Storyteller
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.UserInput
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.ui.list.StorytellerDelegate
import com.belravel.common.android.application.BaseApplication
import com.belravel.common.integration.util.URLResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object StoryTellerInitializer {
    class Delegate(val context: Context) : StorytellerDelegate {
        override fun onUserActivityOccurred(
            type: UserActivity.EventType,
            data: UserActivity
        ) {
            // Playback is stopped on the main thread; every other event type is ignored.
            GlobalScope.launch(Dispatchers.Main) {
                when (type) {
                    UserActivity.EventType.OPENED_STORY, UserActivity.EventType.OPENED_CLIP -> {
                        StoryTellerYcUrlResolver.stopAllPlayback(context)
                    }
                    else -> {
                        //NO-OP
                    }
                }
            }
        }
        override fun userNavigatedToApp(url: String) {
            // Resolves the link with the PUSH_TOP launch type through the shared application URL
            // resolver.
            context?.let { context ->
                BaseApplication.urlResolver.resolveUrl(url, context, URLResolver.LaunchType.PUSH_TOP)
            }
        }
        override fun getAd(
            adRequestInfo: StorytellerAdRequestInfo,
            onComplete: (StorytellerAd) -> Unit,
            onError: () -> Unit
        ) {
        }
        override fun categoryFollowActionTaken(category: Category, isFollowing: Boolean) {
        }
        override fun configureWebView(view: WebView, url: String?, favicon: Bitmap?) {
        }
    }

    fun initialize(c: Context) {
        val apiKey = c.getString(R.string.yc_storyTeller_api_key)

        if (TextUtils.isEmpty(apiKey)) {

        }
        // Runs whether or not the ID lookup succeeds; a failure initializes without user input
        // instead of skipping initialization.
        FirebaseInstallations.getInstance().id.addOnCompleteListener {
            val userInput = if (it.isSuccessful) UserInput(
                it.result
            ) else null

            // Both callbacks are empty, so the success or failure of initialization is not
            // reported.
            Storyteller.initialize(
                apiKey,
                userInput,
                {},
                {}
            )
        }
    }
}
