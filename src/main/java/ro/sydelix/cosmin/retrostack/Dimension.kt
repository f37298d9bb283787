/*
 * Holds one cell size, the gap between cells and the leftover edge margin.
 */
package ro.sydelix.cosmin.retrostack

data class Dimension(val elementSize: Int, val spaceSize: Int, val margin: Int)
