package io.rover.sdk.experiences

/**
 * Stand-in for the Rover SDK's screen-view event (no registry here serves the SDK): which
 * experience screen was shown.
 */
class ScreenViewDetails(val screenId: String, val screenName: String? = null)
