/*
 * Stand-in for the Storyteller SDK's onboarding screens (com.torsano.ui.onboarding): a plain screen
 * that explains the player's gestures and records that the onboarding was shown.
 */
package com.torsano.ui.onboarding

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.torsano.R
import com.torsano.di.StorytellerComponentHolder

open class OnboardingActivity : AppCompatActivity() {
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        StorytellerComponentHolder.attach(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.storyteller_activity_onboarding)
        StorytellerComponentHolder.component().prefsServiceProvider.get().preferences().edit()
            .putBoolean("StorytellerUserPref.PREFS_KEY_ONBOARDING", true).apply()
        findViewById<View>(R.id.storyteller_onboarding_done).setOnClickListener { finish() }
    }
}

class OnboardingActivityTablet : OnboardingActivity()
