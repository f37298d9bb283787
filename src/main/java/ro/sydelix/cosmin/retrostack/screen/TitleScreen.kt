/*
 * Builds the main menu: a two-line title and three buttons that start a game, show the high scores
 * or exit the app. All widgets are placed once in init on a grid whose rows and columns are each
 * one twelfth of the stage width. Each button acts only when a touch is released over it,
 * switching screens or exiting.
 */
package ro.sydelix.cosmin.retrostack.screen

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.ScreenAdapter
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.viewport.FitViewport

import ro.sydelix.cosmin.retrostack.RetroStackGame

class TitleScreen(private val game: RetroStackGame) : ScreenAdapter() {

  private val stage = Stage(FitViewport(RetroStackGame.WORLD_WIDTH, RetroStackGame.WORLD_HEIGHT))
  /**
   * Both units come from the width, so vertical placement scales with width too, and rowHeight *
   * 14 for the lowest button has to stay below stage.height to remain on screen.
   */
  private var rowHeight = stage.width / 12f
  private var colWidth = stage.width / 12f


  init {
    addTitleLabel()
    addPlayButton()
    addHighScoreButton()
    addQuitButton()
  }


  override fun show() {
    Gdx.input.inputProcessor = stage
  }


  private fun addTitleLabel() {
    val titleLabel = Label("Retro\nStack", game.skin, "title")
    titleLabel.setSize(stage.width, rowHeight)
    // Placed four row heights below the top and centered across the full width.
    titleLabel.setPosition(0f, stage.height - rowHeight * 4)
    titleLabel.setAlignment(Align.center)
    stage.addActor(titleLabel)
  }


  private fun addPlayButton() {
    val playButton = TextButton("Play", game.skin, "default")
    // The button is four columns wide starting at column 4 of 12, so it covers columns 4 to 8 and
    // is centered; all three buttons share this x and sit two rows apart, at rows 10, 12 and 14
    // from the top.
    playButton.setSize(4 * colWidth, rowHeight)
    playButton.setPosition(4 * colWidth, stage.height - rowHeight * 10)
    playButton.addListener(object : InputListener() {

      // Claiming the touch here is required for touchUp to be called, so the screen change happens
      // on release.
      override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
        return true
      }

      override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
        // A new GameScreen is built each time, so its init resets the score and the stack starts
        // empty.
        game.screen = GameScreen(game)
      }
    })
    stage.addActor(playButton)
  }


  private fun addHighScoreButton() {
    val highScoreButton = TextButton("Scores", game.skin, "default")
    highScoreButton.setSize(4 * colWidth, rowHeight)
    highScoreButton.setPosition(4 * colWidth, stage.height - rowHeight * 12)
    highScoreButton.addListener(object : InputListener() {

      override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
        return true
      }

      override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
        // Built without a rank, so the default -1 leaves every score row unhighlighted.
        game.screen = HighScoreScreen(game)
      }
    })
    stage.addActor(highScoreButton)
  }


  private fun addQuitButton() {
    val quitButton = TextButton("Quit", game.skin, "default")
    quitButton.setSize(4 * colWidth, rowHeight)
    quitButton.setPosition(4 * colWidth, stage.height - rowHeight * 14)
    quitButton.addListener(object : InputListener() {

      override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
        return true
      }

      override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
        // Leaves the app from the menu; no screen change happens here.
        Gdx.app.exit()
      }
    })
    stage.addActor(quitButton)
  }


  override fun render(delta: Float) {
    Gdx.gl.glClearColor(0f, 0.25f, 0f, 1f)
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
    stage.act()
    stage.draw()
  }


  override fun resize(width: Int, height: Int) {
    stage.viewport.update(width, height, true)
  }


  override fun hide() {
    Gdx.input.inputProcessor = null
  }


  override fun dispose() {
    stage.dispose()
  }
}
