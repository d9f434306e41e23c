/*
 * Marks a value as still loading or loaded with its data.
 */
package com.torsano.ui.list.clips

sealed class Async<out T> {
    object Loading : Async<Nothing>()

    data class Success<out T>(val data: T) : Async<T>()
}
