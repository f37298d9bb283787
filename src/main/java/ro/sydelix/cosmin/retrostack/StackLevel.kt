/*
 * Fixed record of one placed row: its start cell, row index and width, copied from a cursor.
 */
package ro.sydelix.cosmin.retrostack

data class StackLevel(val x: Int, val y: Int, val length: Int) {
    constructor(cursor: Cursor) : this(cursor.x, cursor.y, cursor.length)
}
