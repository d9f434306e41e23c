/*
 * Parses the "videoType" entry of an optional map, or a string, ignoring case; only "clips" gives
 * Clips, and null, missing or other values give Stories.
 */
package com.alletec.storyteller.viewholder

enum class VideoType {
    Stories,
    Clips;

    companion object {

        fun from(data: HashMap<String, String>?): VideoType {
            return if (data != null && data.containsKey("videoType")) {
                from(data["videoType"])
            }
            else Stories
        }

        fun from(videoTypeString: String?): VideoType {
            return when (videoTypeString?.lowercase()) {
                "clips" -> Clips
                else -> Stories
            }
        }
    }
}
