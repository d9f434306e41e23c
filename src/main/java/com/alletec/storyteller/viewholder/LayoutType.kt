/*
 * Reads the "layoutType" entry of an optional map, or a string, ignoring case; only "grid" yields
 * Grid, and null, missing or other values yield Row.
 */
package com.alletec.storyteller.viewholder

enum class LayoutType {
    Row,
    Grid;

    companion object {

        fun from(data: HashMap<String, String>?): LayoutType {
            return if (data != null && data.containsKey("layoutType")) {
                from(data["layoutType"])
            }
            else Row
        }

        fun from(layoutTypeString: String?): LayoutType {
            return when (layoutTypeString?.lowercase()) {
                "grid" -> Grid
                else -> Row
            }
        }
    }


}
