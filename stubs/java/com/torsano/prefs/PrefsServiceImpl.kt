/*
 * Stand-in for the Storyteller SDK's preferences (com.torsano.prefs.PrefsServiceImpl): the SDK's own
 * shared preferences, e.g. whether the onboarding was shown.
 */
package com.torsano.prefs

import android.content.Context
import android.content.SharedPreferences
import com.torsano.di.StorytellerComponentHolder

class PrefsServiceImpl {
    fun preferences(): SharedPreferences =
        StorytellerComponentHolder.context.getSharedPreferences("storyteller_prefs", Context.MODE_PRIVATE)
}
