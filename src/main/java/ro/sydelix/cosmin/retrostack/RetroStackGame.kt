/*
 * Root of the game: it creates the shared shape renderer and UI skin once, opens the title screen,
 * and holds the running score that screens add to and reset.
 */
package ro.sydelix.cosmin.retrostack

import com.badlogic.gdx.Game
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Screen
import com.badlogic.gdx.graphics.glutils.ShapeRenderer
import com.badlogic.gdx.scenes.scene2d.ui.Skin
import ro.sydelix.cosmin.retrostack.screen.TitleScreen

class RetroStackGame : Game() {
    lateinit var shapeRenderer: ShapeRenderer
        private set

    lateinit var skin: Skin
        private set

    var score = 0
        private set

    override fun create() {
        // These are lateinit, so reading them before create runs throws.
        shapeRenderer = ShapeRenderer()
        skin = Skin(Gdx.files.internal("skin/craftacular-ui.json"))
        setScreen(TitleScreen(this))
    }

    override fun dispose() {
        skin.dispose()
        shapeRenderer.dispose()
    }

    /**
     * Every screen is made anew each time it is shown, so the one left is disposed.
     */
    override fun setScreen(screen: Screen?) {
        val previous = this.screen
        super.setScreen(screen)
        // super.setScreen hides the old screen and shows the new one first, so disposal comes
        // after hide.
        previous?.dispose()
    }

    fun addScore(value: Int) {
        score += value
    }

    fun resetScore() {
        score = 0
    }

    companion object {
        const val WORLD_WIDTH = 450F
        const val WORLD_HEIGHT = 800F
    }
}
