/*
 * Starts the Rover SDK and then passes it data from the app. initRoverIntegration initializes the
 * SDK, installs a screen-view handler, gives the app's token fetcher a callback that forwards the
 * push token, and starts awaitMcidAndAuthorize in a coroutine. The setters below forward straight
 * to Rover.shared.
 */
package com.belravel.android.integrations.rover

import android.app.Application
import android.content.Intent

import io.rover.sdk.core.Rover

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Starts the Rover SDK and hands it the push token, push tags and location permission.
 */
object RoverIntegration {

    fun initRoverIntegration(
        sdkToken: String,
        application: Application,
        urlSchemes: List<String>,
        associatedDomains: List<String>,
        smallIcon: Int,
        messageCenterIntent: Intent?,
        fetchFcmToken: ((String) -> Unit) -> Unit
    ) {
        // Comes first because every later step reaches the SDK through Rover.shared.
        Rover.initialize(application, sdkToken, urlSchemes, associatedDomains, smallIcon, messageCenterIntent)
        Rover.shared.screenViewHandler = RoverScreenViewHandler(application)
        // The fetcher receives setPushToken as its callback, so any token it delivers goes to the
        // SDK.
        fetchFcmToken { token -> setPushToken(token) }
        // This runs in a fresh main-thread coroutine scope, so initialization returns without
        // waiting for it.
        MainScope().launch { awaitMcidAndAuthorize() }
    }

    fun setPushTags(tags: List<String>) {
        Rover.shared.setPushTags(tags)
    }

    fun setLocationPermissionGranted() {
        Rover.shared.locationPermissionGranted()
    }

    fun setPushToken(token: String) {
        Rover.shared.setPushToken(token)
    }
}
