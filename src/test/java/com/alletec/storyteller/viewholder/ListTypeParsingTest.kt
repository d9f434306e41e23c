/*
 * Checks how LayoutType.from and VideoType.from pick a value from a string or from a map. Only an
 * exact, case-insensitive match of "grid" or "clips" selects Grid or Clips. Any other text, a
 * null, or a map without the matching key falls back to Row or Stories. Each map overload reads
 * only its own key.
 */
package com.alletec.storyteller.viewholder

import org.junit.Assert.assertEquals
import org.junit.Test

class ListTypeParsingTest {

    @Test
    fun layoutTypeIsGridOnlyForGridIgnoringCase() {
        // The mixed case "GrId" still maps to Grid, so the comparison ignores case.
        assertEquals(LayoutType.Grid, LayoutType.from("GrId"))
        assertEquals(LayoutType.Row, LayoutType.from("row"))
        // Text that is not recognised, such as "carousel", defaults to Row rather than failing.
        assertEquals(LayoutType.Row, LayoutType.from("carousel"))
        assertEquals(LayoutType.Row, LayoutType.from(null as String?))
        assertEquals(LayoutType.Grid, LayoutType.from(hashMapOf("layoutType" to "grid")))
        // A "grid" value stored under the videoType key is ignored, so the result is the Row
        // default.
        assertEquals(LayoutType.Row, LayoutType.from(hashMapOf("videoType" to "grid")))
        assertEquals(LayoutType.Row, LayoutType.from(null as HashMap<String, String>?))
    }

    @Test
    fun videoTypeIsClipsOnlyForClipsIgnoringCase() {
        assertEquals(VideoType.Clips, VideoType.from("CLIPS"))
        assertEquals(VideoType.Stories, VideoType.from("stories"))
        // "clip" is not accepted as a shorter form of "clips", so matching is exact.
        assertEquals(VideoType.Stories, VideoType.from("clip"))
        assertEquals(VideoType.Stories, VideoType.from(null as String?))
        assertEquals(VideoType.Clips, VideoType.from(hashMapOf("videoType" to "Clips")))
        assertEquals(VideoType.Stories, VideoType.from(hashMapOf("layoutType" to "clips")))
        assertEquals(VideoType.Stories, VideoType.from(null as HashMap<String, String>?))
    }
}
