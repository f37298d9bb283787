/*
 * One saved result: the score and the epoch milliseconds at which it was recorded.
 */
package ro.sydelix.cosmin.retrostack

data class HighScore(val timestamp: Long = 0L, val score: Int = 0)
