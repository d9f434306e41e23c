/*
 * Bundles text, tint and background color ints with an optional, mutable grid column count; being
 * Serializable, the whole set can be written out as one object.
 */
package com.alletec.storyteller

import java.io.Serializable

data class Theme(
    val primaryTextColor: Int,
    val secondaryTextColor: Int,
    val tertiaryTextColor: Int,
    val primaryTintColor: Int,
    val secondaryTintColor: Int,
    val tertiaryTintColor: Int,
    val primaryTintTextColor: Int,
    val secondaryTintTextColor: Int,
    val tertiaryTintTextColor: Int,
    val backgroundColor: Int,
    var gridColumnCount: Int? = null
) : Serializable {
}
