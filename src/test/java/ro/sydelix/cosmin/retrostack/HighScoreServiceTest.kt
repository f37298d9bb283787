/*
 * Checks how HighScoreService ranks a score into a list, and how saved scores come back from the
 * preferences that the base class puts in a temporary folder.
 */
package ro.sydelix.cosmin.retrostack

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class HighScoreServiceTest : HeadlessGameTest() {
    private val service = HighScoreService()

    @Test
    fun `keeps the ten best first, a tie below the older score`() {
        val scores = (1..10).map { HighScore(it.toLong(), it * 10) }
        // The new 50 has timestamp 11, so it sits at index 6 below the older 50, and the score 10
        // drops off the end.
        val recorded = service.recordScore(HighScore(11, 50), scores)
        assertEquals(listOf(100, 90, 80, 70, 60, 50, 50, 40, 30, 20), recorded.map { it.score })
        assertEquals(5L, recorded[5].timestamp)
        assertEquals(recorded, service.recordScore(HighScore(12, 20), recorded))
    }

    @Test
    fun `saves a ranked score and reads it back from the preferences`() {
        assertEquals(0, service.saveScore(40))
        Thread.sleep(2)
        assertEquals(1, service.saveScore(40))
        val saved = service.getScores()
        assertEquals(listOf(40, 40), saved.map { it.score })
        assertTrue(saved[0].timestamp < saved[1].timestamp)
    }
}
