package ro.sydelix.cosmin.retrostack

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class DimensionServiceTest {

    @Test
    fun `takes the axis with the smaller cell, rounded or floored to fit`() {
        val service = DimensionService()
        // Rows: 800 / 37.75 rounds to 21 and 5 in 785. Columns: rounding 450 / 19 needs 456, so
        // 23 and 5 in 425.
        assertEquals(Dimension(21, 5, 7), service.computeDimensions(450, 800))
        assertEquals(Dimension(23, 5, 12), service.computeDimensions(450, 2000))
    }
}
