/*
 * Lists the saved high scores under a title, with each entry's date on the left and its score on
 * the right. Releasing a touch anywhere on the stage returns to the title screen. Labels are built
 * once in init from HighScoreService on a grid whose rows are one twelfth of the stage width tall.
 */
package ro.sydelix.cosmin.retrostack.screen

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.ScreenAdapter
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.viewport.FitViewport

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import ro.sydelix.cosmin.retrostack.HighScoreService
import ro.sydelix.cosmin.retrostack.RetroStackGame

class HighScoreScreen(
  private val game: RetroStackGame,
  private val highlightedPosition: Int = -1
) : ScreenAdapter() {

  private val stage = Stage(FitViewport(RetroStackGame.WORLD_WIDTH, RetroStackGame.WORLD_HEIGHT))
  private val highScoreService = HighScoreService()
  private var rowHeight = stage.width / 12f
  private var colWidth = stage.width / 12f


  init {
    addTitleLabel()
    addScoreLabel()
  }


  override fun show() {
    Gdx.input.inputProcessor = stage
    stage.addListener(object : InputListener() {

      // Returning true is what makes scene2d deliver the following touchUp to this listener.
      override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
        return true
      }

      override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
        game.screen = TitleScreen(game)
      }
    })
  }


  private fun addTitleLabel() {
    val bannerLabel = Label("High Scores", game.skin, "default")
    bannerLabel.setSize(stage.width, rowHeight)
    bannerLabel.setPosition(0f, stage.height - rowHeight * 1)
    bannerLabel.setAlignment(Align.center)
    stage.addActor(bannerLabel)
  }


  private fun addScoreLabel() {
    val highScoresModel = highScoreService.getScores()
    highScoresModel.forEachIndexed { index, scoreEntry ->
      val date = Date(scoreEntry.timestamp)
      // Date reads the timestamp as milliseconds since the epoch, and it is printed as
      // year-month-day with a fixed US locale.
      val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
      val dateAsText = format.format(date)
      val dateLabel = Label(dateAsText, game.skin, "default")
      dateLabel.setSize(stage.width, rowHeight)
      // Using index + 3 leaves a blank row under the title, so entry 0 sits three row heights
      // below the top and entry 1 sits four.
      dateLabel.setPosition(colWidth, stage.height - rowHeight * (index + 3))
      dateLabel.setAlignment(Align.left)
      if (highlightedPosition == index) {
        dateLabel.setColor(1f, 1f, 0f, 1f)
      }
      stage.addActor(dateLabel)

      val scoreLabel = Label(scoreEntry.score.toString(), game.skin, "default")
      // The label spans from colWidth to the stage width minus colWidth, so scores end one column
      // from the right edge while dates start one column in.
      scoreLabel.setSize(stage.width - 2 * colWidth, rowHeight)
      scoreLabel.setPosition(colWidth, stage.height - rowHeight * (index + 3))
      scoreLabel.setAlignment(Align.right)
      if (highlightedPosition == index) {
        scoreLabel.setColor(1f, 1f, 0f, 1f)
      }
      stage.addActor(scoreLabel)
    }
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
