/*
 * Shows the current score right-aligned along the top row of the stage, a twelfth of the stage
 * width high, refreshing the text from the game on every act call.
 */
package ro.sydelix.cosmin.retrostack

import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.utils.Align

class StatusPanel(private val game: RetroStackGame) : Group() {
    private var rowHeight = 0F
    private var colWidth = 0F
    /**
     * This is assigned only when the panel joins a non-null stage.
     */
    private lateinit var label: Label

    override fun setStage(stage: Stage?) {
        super.setStage(stage)
        stage?.let {
            rowHeight = it.width / 12
            colWidth = it.width / 12
            addScoreLabel()
        }
    }

    private fun addScoreLabel() {
        label = Label(game.score.toString(), game.skin, "xp")
        label.setSize(stage.width, rowHeight)
        label.setPosition(0F, stage.height - rowHeight)
        label.setAlignment(Align.right)
        addActor(label)
    }

    override fun act(delta: Float) {
        super.act(delta)
        // The score is read again each frame, so changes made through addScore appear without the
        // panel being told.
        label.setText(game.score.toString())
    }
}
