/*
 * Stand-in for the Storyteller SDK's utilities (com.torsano.util): the owner mark of the player,
 * the logging service, the screen helper, a lifecycle-bound launcher and the progress colour.
 */
package com.torsano.util

import android.content.res.ColorStateList
import android.util.Log
import android.widget.ProgressBar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Marks what owns the player (the story pager). */
interface PlayerOwner

class LoggingService {
    fun log(message: String, tag: String) {
        Log.d(tag, message)
    }
}

/** The stand-in keeps no screen measurements. */
class ScreenHelper

/** Runs [block] while the owner is created, and stops it when the owner is destroyed. */
fun LifecycleOwner.launchWithLifecycle(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.CREATED, block) }

fun ProgressBar.setColor(color: Int) {
    indeterminateTintList = ColorStateList.valueOf(color)
    progressTintList = ColorStateList.valueOf(color)
}
