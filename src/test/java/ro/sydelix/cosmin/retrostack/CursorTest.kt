/*
 * Checks how Cursor moves across 15 cells and how addToStack drops it onto a mutable list of
 * StackLevel. Each drop test first moves the cursor to cells 3 to 8.
 */
package ro.sydelix.cosmin.retrostack

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class CursorTest {

    /** A cursor of 6 cells on 15, moved to cells 3 to 8. */
    private fun cursorAtThree() = Cursor(15, 6).apply { update(0.25F) }

    @Test
    fun `turns back at both edges`() {
        val cursor = Cursor(15, 6)
        val xs = listOf(0.5F, 0.125F, 0.125F, 0.125F, 0.25F, 0.25F, 0.125F).map {
            cursor.update(it)
            cursor.x
        }
        // 9 is the furthest start at which 6 cells fit on 15, so the values after it fall back.
        // The rise from 2 to 4 shows the cursor turning at the left edge.
        assertEquals(listOf(7, 9, 8, 6, 2, 4, 6), xs)
    }

    @Test
    fun `a drop is cut to the cells over the level below`() {
        val stack = mutableListOf(StackLevel(5, 0, 6))
        val left = cursorAtThree().apply { addToStack(stack) }
        // Cells 3 to 8 meet the level's cells 5 to 10 only at 5 to 8, which is four cells.
        assertEquals(StackLevel(5, 0, 4), stack.last())
        assertEquals(5, left.x)
        stack.add(StackLevel(0, 0, 6))
        cursorAtThree().addToStack(stack)
        assertEquals(StackLevel(3, 0, 3), stack.last())
    }

    @Test
    fun `a drop over no cell of the level below throws and leaves the cursor as it was`() {
        val stack = mutableListOf(StackLevel(10, 0, 3))
        val cursor = cursorAtThree()
        assertThrows<CursorNotOverStackException> { cursor.addToStack(stack) }
        assertEquals(3, cursor.x)
        assertEquals(6, cursor.length)
        assertEquals(1, stack.size)
    }
}
