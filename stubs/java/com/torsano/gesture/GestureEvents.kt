/*
 * Stand-in for the Storyteller SDK's pager gestures (com.torsano.gesture): a vertical drag by a
 * distance and its release, read from the touches on a story page.
 */
package com.torsano.gesture

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

sealed class GestureEvent

data class DragEvent(val distance: Float) : GestureEvent()

object ReleaseEvent : GestureEvent() {
    override fun toString() = "ReleaseEvent"
}

/** Turns the touches on a page into drag events (distance below the touch-down) and a release. */
class DragGestureListener(private val onGesture: (GestureEvent) -> Unit) : View.OnTouchListener {
    private var downY = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = event.rawY
            MotionEvent.ACTION_MOVE -> onGesture(DragEvent(event.rawY - downY))
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onGesture(ReleaseEvent)
        }
        return true
    }
}
