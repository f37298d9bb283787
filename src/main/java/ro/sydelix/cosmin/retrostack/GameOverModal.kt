/*
 * Builds the game-over overlay: a title and two buttons placed on a grid of twelfths of the stage
 * width. The layout is built only once the group is attached to a non-null stage, because sizes
 * come from the stage. "Play again" starts a fresh GameScreen and "Back to menu" opens the
 * TitleScreen. RetroStackGame.setScreen then disposes the screen being left.
 */
package ro.sydelix.cosmin.retrostack

import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.utils.Align
import ro.sydelix.cosmin.retrostack.screen.GameScreen
import ro.sydelix.cosmin.retrostack.screen.TitleScreen

class GameOverModal(private val game: RetroStackGame): Group() {
    private var rowHeight = 0F
    private var colWidth = 0F

    override fun setStage(stage: Stage?) {
        super.setStage(stage)
        stage?.let {
            rowHeight = it.width / 12
            colWidth = it.width / 12
            addGameOverLabel()
            addReplayButton()
            addQuitButton()
        }
    }

    private fun addGameOverLabel() {
        val label = Label("GAME\nOVER", game.skin, "title")
        label.setSize(stage.width, rowHeight)
        label.setPosition(0F, stage.height - rowHeight * 4)
        label.setAlignment(Align.center)
        addActor(label)
    }

    private fun addReplayButton() {
        val button = TextButton("Play again", game.skin, "default")
        button.setSize(colWidth * 8, rowHeight)
        // The buttons are eight columns wide starting at column two, so two columns stay free on
        // each side and they sit centred.
        button.setPosition(colWidth * 2, stage.height - rowHeight * 10)
        button.addListener(object : InputListener() {
            override fun touchDown(
                event: InputEvent,
                x: Float,
                y: Float,
                pointer: Int,
                button: Int
            ): Boolean {
                // Returning true claims the touch, so this listener goes on to receive the
                // matching touchUp. Without it the screen switch below would never fire.
                return true
            }

            override fun touchUp(
                event: InputEvent,
                x: Float,
                y: Float,
                pointer: Int,
                button: Int
            ) {
                game.setScreen(GameScreen(game))
            }
        })
        addActor(button)
    }

    private fun addQuitButton() {
        val button = TextButton("Back to menu", game.skin, "default")
        button.setSize(colWidth * 8, rowHeight)
        button.setPosition(colWidth * 2, stage.height - rowHeight * 12)
        button.addListener(object : InputListener() {
            override fun touchDown(
                event: InputEvent,
                x: Float,
                y: Float,
                pointer: Int,
                button: Int
            ): Boolean {
                return true
            }

            override fun touchUp(
                event: InputEvent,
                x: Float,
                y: Float,
                pointer: Int,
                button: Int
            ) {
                game.setScreen(TitleScreen(game))
            }
        })
        addActor(button)
    }
}
