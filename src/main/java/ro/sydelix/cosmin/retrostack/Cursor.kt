/*
 * Models the moving block of one row. update slides it back and forth across horizontalGridCells
 * cells, keeping a fractional position and turning around at either edge. addToStack trims the
 * block to its overlap with the top stack level before recording it, and fails when nothing
 * overlaps.
 */
package ro.sydelix.cosmin.retrostack

import kotlin.math.floor

class Cursor(private val horizontalGridCells: Int, private val initialLength: Int) {
    private var preciseX = 0F
    var x = 0
        private set
    var y = 0
        private set
    var speed = INITIAL_SPEED
    var length = initialLength
        private set
    private var direction = 1

    fun update(deltaTime: Float) {
        updateX(preciseX, deltaTime)
        // On turning, movement restarts from one cell inside the edge. For example, with a grid of
        // 15 and length 3, reaching x 13 gives 16 > 15, so the block moves on from 12 minus
        // deltaTime*speed.
        if (x + length > horizontalGridCells) {
            direction = -1
            updateX((x - 1).toFloat(), deltaTime)
        } else if (x < 0) {
            direction = 1
            updateX(1F, deltaTime)
        }
    }

    private fun updateX(startPosition: Float, deltaTime: Float) {
        preciseX = startPosition + direction * deltaTime * speed
        x = floor(preciseX).toInt()
    }

    fun reset() {
        x = 0
        preciseX = 0F
        y = 0
        length = initialLength
    }

    fun goToNextLevel() = y++

    @Throws(CursorNotOverStackException::class)
    fun addToStack(stack: MutableList<StackLevel>) {
        if (stack.isNotEmpty()) {
            val oldX = x
            val oldLength = length
            // For example, with a top level at x 3 and length 4, and the cursor at x 5 and length
            // 4: there is no left excess, the right excess is 5+4-7=2, so the cursor keeps length
            // 2 at x 5.
            with(stack.last()) {
                dropExtraLeft(this)
                dropExtraRight(this)
                if (this@Cursor.length <= 0) {
                    // Restore the cursor to its position before trimming
                    this@Cursor.x = oldX
                    this@Cursor.length = oldLength
                    throw CursorNotOverStackException()
                }
            }
        }
        stack.add(StackLevel(this))
    }

    private fun dropExtraLeft(latestStackLevel: StackLevel) {
        val extra = latestStackLevel.x - x
        if (extra > 0) {
            x += extra
            length -= extra
        }
    }

    private fun dropExtraRight(latestStackLevel: StackLevel) {
        val extra = x + length - (latestStackLevel.x + latestStackLevel.length)
        if (extra > 0) {
            length -= extra
        }
    }

    companion object {
        const val INITIAL_SPEED = 15
    }
}
