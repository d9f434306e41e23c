/*
 * Turns a "cellType" entry of an optional string map, or a plain string, into a CellType and then
 * into the matching StorytellerListViewCellType; a null map, a missing key or an unknown value
 * falls back to Square.
 */
package com.alletec.storyteller.viewholder

import com.torsano.domain.entities.StorytellerListViewCellType

enum class CellType {
    Square,
    Circle;

    fun toCellType(): StorytellerListViewCellType = when(this) {
        Square -> StorytellerListViewCellType.SQUARE
        Circle -> StorytellerListViewCellType.ROUND
    }

    companion object {

        fun from(data: HashMap<String, String>?): CellType {
            return if (data != null && data.containsKey("cellType")) {
                from(data["cellType"])
            }
            else Square
        }

        fun from(cellTypeString: String?): CellType {
            // Matching ignores case, so "ROUND" and "circle" both give Circle, while null gives
            // Square.
            return when (cellTypeString?.lowercase()) {
                "square" -> Square
                "circle" -> Circle
                "round" -> Circle
                else -> Square
            }
        }
    }
}
