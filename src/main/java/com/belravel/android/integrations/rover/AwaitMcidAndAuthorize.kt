package com.belravel.android.integrations.rover

import com.belravel.common.android.analytics.AdobeManager

import io.rover.sdk.adobeExperience.getAdobeExperienceAuthorizer
import io.rover.sdk.core.Rover

import kotlinx.coroutines.delay

/**
 * Waits for the Adobe MCID to become available and then sets it as the Rover ECID,
 * clearing the saved credentials if it is still unavailable.
 */
internal suspend fun awaitMcidAndAuthorize() {
    // Polls up to five times; each miss waits one second, so a missing MCID costs about five
    // seconds.
    val attempts = 5
    for (attempt in 0 until attempts) {
        val mcid = AdobeManager.retrieveMCID()
        if (!mcid.isNullOrBlank()) {
            break
        }

        delay(1000)
    }

    // Reads the MCID again here, so a value that arrives after the last poll still counts.
    if (AdobeManager.retrieveMCID().isNullOrBlank()) {
        Rover.shared.getAdobeExperienceAuthorizer().clearCredentials()
    } else {
        Rover.shared.getAdobeExperienceAuthorizer().setECID(
            AdobeManager.retrieveMCID()
        )
    }
}
