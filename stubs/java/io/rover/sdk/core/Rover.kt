package io.rover.sdk.core

import android.app.Application
import android.content.Intent
import io.rover.sdk.experiences.ScreenViewDetails

/**
 * Stand-in for the Rover SDK (experiences, inbox, push), which no registry here serves: keeps its
 * configuration and the push token, tags and location permission it is given, and hands each
 * screen view to the screen-view handler.
 */
class Rover private constructor(
    val application: Application,
    val accountToken: String,
    val urlSchemes: List<String>,
    val associatedDomains: List<String>,
    val smallIconResId: Int,
    val inboxIntent: Intent?
) {
    var screenViewHandler: ((ScreenViewDetails) -> Unit)? = null
    var token: String? = null
        private set
    var tags: List<String> = emptyList()
        private set
    var isLocationPermissionGranted = false
        private set

    fun setPushToken(token: String) {
        this.token = token
    }

    fun setPushTags(tags: List<String>) {
        this.tags = tags
    }

    fun locationPermissionGranted() {
        isLocationPermissionGranted = true
    }

    /** Called when an experience screen is shown. */
    fun trackScreenViewed(details: ScreenViewDetails) {
        screenViewHandler?.invoke(details)
    }

    companion object {
        private var instance: Rover? = null

        val shared: Rover
            get() = instance ?: throw IllegalStateException("Rover is not initialized")

        fun initialize(
            application: Application,
            accountToken: String,
            urlSchemes: List<String>,
            associatedDomains: List<String>,
            smallIconResId: Int,
            inboxIntent: Intent?
        ) {
            instance = Rover(application, accountToken, urlSchemes, associatedDomains, smallIconResId, inboxIntent)
        }
    }
}
