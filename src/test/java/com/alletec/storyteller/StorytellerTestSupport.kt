package com.alletec.storyteller

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Runs the main looper frame by frame, for up to thirty seconds, until done() holds (done() may act: it runs until it first holds). */
fun idleUntil(done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 30000
    while (System.currentTimeMillis() < end) {
        if (done()) return true
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        Thread.sleep(5)
    }
    return done()
}

/** The texts that the Compose lists under view show. */
fun composeTexts(view: View): List<String> = when (view) {
    is ViewRootForTest -> nodeTexts(view.semanticsOwner.unmergedRootSemanticsNode)
    is ViewGroup -> (0 until view.childCount).flatMap { composeTexts(view.getChildAt(it)) }
    else -> emptyList()
}

private fun nodeTexts(node: SemanticsNode): List<String> =
    (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { nodeTexts(it) }
