/*
 * Keeps a top-ten score list as a JSON array in the libGDX preferences named RetroStack. saveScore
 * reads the list, merges in the new score, writes it back only when the list changed, and returns
 * the new entry's rank.
 */
package ro.sydelix.cosmin.retrostack

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.utils.Json
import java.util.ArrayList
import java.util.Date

class HighScoreService {

    companion object {
        const val PREFS_NAME = "RetroStack"
        const val SCORES_KEY = "scores"
        const val TOP_SIZE = 10
    }

    fun saveScore(score: Int): Int {
        val json = Json()
        val prefs = Gdx.app.getPreferences(PREFS_NAME)
        val scoresJson = prefs.getString(SCORES_KEY, "[]")
        val existingScores: List<HighScore> = json.fromJson(ArrayList::class.java, scoresJson) as List<HighScore>
        val now = Date().time
        val highScore = HighScore(now, score)
        val updatedScores = recordScore(highScore, existingScores)
        // The lists compare by content, so they are equal only when a full list pushes the new
        // score straight out.
        if (updatedScores == existingScores) {
            Gdx.app.log("HighScore", "No new high score")
            return -1
        }

        val newScoresJson = Json().toJson(updatedScores)
        prefs.putString(SCORES_KEY, newScoresJson)
        prefs.flush()

        // The rank is zero-based and is found by matching the timestamp just assigned.
        return updatedScores.indexOfFirst { it.timestamp == now }
    }

    fun recordScore(score: HighScore, scores: List<HighScore>): List<HighScore> {
        // The sort is stable, so a new score equal to an existing one goes after it. With ten
        // saved scores the lowest being 50, a new 50 is cut.
        return (scores + score)
            .sortedByDescending { it.score }
            .take(TOP_SIZE)
    }

    fun getScores(): List<HighScore> {
        val json = Json()
        val prefs = Gdx.app.getPreferences(PREFS_NAME)
        val scoresJson = prefs.getString(SCORES_KEY, "[]")
        return json.fromJson(ArrayList::class.java, scoresJson) as List<HighScore>
    }
}
