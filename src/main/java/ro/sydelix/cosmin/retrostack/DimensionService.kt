/*
 * Sizes a grid of 15 columns by 30 rows to the screen. Each axis gets its own cell size with gaps
 * a quarter of a cell wide. The axis giving smaller cells is used, so the grid fits both ways.
 */
package ro.sydelix.cosmin.retrostack

import kotlin.math.floor
import kotlin.math.roundToInt

class DimensionService {

    fun computeDimensions(screenWidth: Int, screenHeight: Int): Dimension {
        val h = computeDimension(screenWidth, HORIZONTAL_ELEMENT_COUNT)
        val v = computeDimension(screenHeight, VERTICAL_ELEMENT_COUNT)
        // The margin returned belongs only to the chosen axis.
        return if (h.elementSize < v.elementSize) h else v
    }

    private fun computeDimension(availableSpace: Int, elementCount: Int): Dimension {
        // For example, with 450 wide and 15 cells, raw is 450/19≈23.68. Rounding gives 24 and 6,
        // which need 456, so flooring gives 23 and 5, which need 425, and the margin is 12.
        val raw = availableSpace.toDouble() / (elementCount + (elementCount + 1) * SPACE_SIZE_PERCENT)
        var elementSize = raw.roundToInt()
        var spaceSize = (raw * SPACE_SIZE_PERCENT).roundToInt()
        var requiredSpace = elementCount * elementSize + (elementCount + 1) * spaceSize
        // Rounding may push the total over availableSpace.
        // Floor both values to guarantee the sum is always <= availableSpace.
        if (requiredSpace > availableSpace) {
            elementSize = floor(raw).toInt()
            spaceSize = floor(raw * SPACE_SIZE_PERCENT).toInt()
            requiredSpace = elementCount * elementSize + (elementCount + 1) * spaceSize
        }
        val margin = (availableSpace - requiredSpace) / 2
        return Dimension(elementSize, spaceSize, margin)
    }

    companion object {
        const val HORIZONTAL_ELEMENT_COUNT = 15
        const val VERTICAL_ELEMENT_COUNT = 30
        const val SPACE_SIZE_PERCENT = 0.25
    }
}
