/*
 * Plays whole rounds through the stage: buttons are pressed by their text, drops come from the
 * space key or a touch, and time advances by calling the screen's render with a delta. Results are
 * read from game.score, the stage's labels, the current screen and the scores HighScoreService has
 * saved.
 */
package ro.sydelix.cosmin.retrostack

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.ui.Label
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.mockito.Mockito.spy
import org.mockito.Mockito.verify
import ro.sydelix.cosmin.retrostack.screen.GameScreen
import ro.sydelix.cosmin.retrostack.screen.HighScoreScreen
import ro.sydelix.cosmin.retrostack.screen.TitleScreen
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RetroStackGameTest : HeadlessGameTest() {

    /**
     * Returns label texts in stage order, depth first.
     */
    private fun labels() = actors().filterIsInstance<Label>().map { it.text.toString() }

    private fun drop() = stage.keyDown(Input.Keys.SPACE)

    /** A round of one drop of 6 cells, then a drop beside it. */
    private fun playRoundOfSix() {
        press("Play")
        drop()
        // Half a second moves the bar off the 6 cells just dropped, so the next drop lands beside
        // the stack and ends the round with a score of 6.
        game.screen.render(0.5F)
        drop()
    }

    private fun saveScores(vararg scores: Int) = scores.forEach {
        HighScoreService().saveScore(it)
        // Saves in the same millisecond would share a timestamp.
        Thread.sleep(2)
    }

    @Test
    fun `start shows the title and its buttons`() {
        game.render()
        assertTrue(game.screen is TitleScreen)
        assertEquals(listOf("Retro\nStack", "Play", "Scores", "Quit"), labels())
        // At twice the window size, Play's middle (225, 444) is at (450, 1600 - 888).
        Gdx.graphics = object : MockGraphics() {
            override fun getWidth() = 900
            override fun getHeight() = 1600
        }
        game.resize(900, 1600)
        stage.touchDown(450, 712, 0, 0)
        stage.touchUp(450, 712, 0, 0)
        assertTrue(game.screen is GameScreen)
    }

    @Test
    fun `play drops the bar cut to the level below until a drop beside the stack`() {
        press("Play")
        val screen = game.screen as GameScreen
        screen.render(0.125F)
        drop()
        screen.render(0.125F)
        stage.touchDown(200, 400, 0, 0)
        screen.render(0F)
        // The first drop lands all 6 cells, and the touch drops again with 4 cells over the level
        // below.
        assertEquals(6 + 4, game.score)
        assertEquals(listOf("10"), labels())
        screen.render(0.25F)
        drop()
        // With no saved scores, 10 ranks, so the missed drop leads to HighScoreScreen.
        assertTrue(game.screen is HighScoreScreen)
    }

    @Test
    fun `a ranked score is saved and its row shown in yellow`() {
        saveScores(50, 1)
        playRoundOfSix()
        assertTrue(game.screen is HighScoreScreen)
        assertEquals(listOf(50, 6, 1), HighScoreService().getScores().map { it.score })
        val yellow = actors().filterIsInstance<Label>().filter { it.color == Color.YELLOW }
        // A row shows as a date label and a score label, both yellow, so there are two yellow
        // labels and the last one reads "6".
        assertEquals("6", yellow.map { it.text.toString() }.last())
        assertEquals(2, yellow.size)
    }

    @Test
    fun `an unranked score shows the game over panel`() {
        // Ten scores of 100 fill the table, so a 6 does not rank and nothing is saved.
        saveScores(*IntArray(10) { 100 })
        val saved = HighScoreService().getScores()
        playRoundOfSix()
        assertTrue(game.screen is GameScreen)
        assertTrue("GAME\nOVER" in labels())
        assertEquals(saved, HighScoreService().getScores())
        press("Play again")
        assertTrue(game.screen is GameScreen)
        assertEquals(0, game.score)
        drop()
        game.screen.render(0.5F)
        drop()
        press("Back to menu")
        assertTrue(game.screen is TitleScreen)
    }

    @Test
    fun `the 30th row clears the board and the bar starts again with 6 cells`() {
        press("Play")
        val screen = game.screen as GameScreen
        drop()
        screen.render(0.25F)
        repeat(29) { drop() }
        // The first drop counts 6, and after a quarter second of movement each of the 29 following
        // drops counts 3.
        assertEquals(6 + 29 * 3, game.score)
        // Over a cleared board a drop anywhere lands.
        screen.render(0.5F)
        drop()
        assertEquals(6 + 29 * 3 + 6, game.score)
        assertTrue(game.screen === screen)
    }

    @Test
    fun `scores show the saved top ten best first after a restart`() {
        saveScores(5, 30, 12)
        val saved = HighScoreService().getScores()
        assertEquals(listOf(30, 12, 5), saved.map { it.score })
        // A new game over the same preferences folder stands in for a restart.
        startGame()
        press("Scores")
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val rows = saved.flatMap { listOf(format.format(Date(it.timestamp)), it.score.toString()) }
        assertEquals(listOf("High Scores") + rows, labels())
        // A touch at (10, 10) is enough to go back to the title.
        stage.touchDown(10, 10, 0, 0)
        stage.touchUp(10, 10, 0, 0)
        assertTrue(game.screen is TitleScreen)
    }

    @Test
    fun `quit closes the game`() {
        // The spy keeps the real application's behaviour while recording the exit call that Quit
        // makes.
        val app = spy(Gdx.app)
        Gdx.app = app
        press("Quit")
        verify(app).exit()
    }
}
