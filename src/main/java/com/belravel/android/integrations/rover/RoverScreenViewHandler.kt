package com.belravel.android.integrations.rover

import android.app.Application

import com.belravel.common.android.analytics.AnalyticsManager

import io.rover.sdk.experiences.ScreenViewDetails

/**
 * A view handler for Rover to handle analytics recording.
 *
 * @param application The application used to start the analytics session if one does not exist.
 */
internal class RoverScreenViewHandler(private val application: Application) :
    (ScreenViewDetails) -> Unit {
    override fun invoke(view: ScreenViewDetails) {
        // A screen view may arrive before any session exists, so one is started first rather than
        // losing the view.
        if (!AnalyticsManager.hasCurrentSession()) {
            AnalyticsManager.startSession(application)
        }
        AnalyticsManager.registerScreenView("ROVER_SCREEN", view.screenId, null, null)
    }
}
