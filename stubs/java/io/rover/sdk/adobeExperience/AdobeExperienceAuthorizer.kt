package io.rover.sdk.adobeExperience

import io.rover.sdk.core.Rover
import java.util.WeakHashMap

/**
 * Stand-in for the Rover SDK's Adobe Experience module (no registry here serves the SDK): keeps
 * the Experience Cloud id that authorizes Rover's requests, until cleared.
 */
class AdobeExperienceAuthorizer {
    var ecid: String? = null
        private set

    fun setECID(ecid: String) {
        this.ecid = ecid
    }

    fun clearCredentials() {
        ecid = null
    }
}

private val authorizers = WeakHashMap<Rover, AdobeExperienceAuthorizer>()

fun Rover.getAdobeExperienceAuthorizer(): AdobeExperienceAuthorizer =
    authorizers.getOrPut(this) { AdobeExperienceAuthorizer() }
