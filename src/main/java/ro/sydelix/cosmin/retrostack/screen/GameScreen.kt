/*
 * Runs one play session of the stacking game. Each frame it updates the cursor, clears the screen,
 * and draws the grid, the placed levels and the cursor as filled squares, then draws the stage
 * that holds the status panel. A space key or a touch calls onHit, which adds the cursor to the
 * stack, adds score, and either moves up a row or clears a full board. A
 * CursorNotOverStackException ends the game, saves the score, and opens the high score screen or
 * the modal.
 */
package ro.sydelix.cosmin.retrostack.screen

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input
import com.badlogic.gdx.ScreenAdapter
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.glutils.ShapeRenderer
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.viewport.FitViewport

import ro.sydelix.cosmin.retrostack.Cursor
import ro.sydelix.cosmin.retrostack.CursorNotOverStackException
import ro.sydelix.cosmin.retrostack.Dimension
import ro.sydelix.cosmin.retrostack.DimensionService
import ro.sydelix.cosmin.retrostack.GameOverModal
import ro.sydelix.cosmin.retrostack.HighScoreService
import ro.sydelix.cosmin.retrostack.RetroStackGame
import ro.sydelix.cosmin.retrostack.StackLevel
import ro.sydelix.cosmin.retrostack.StatusPanel

class GameScreen(private val game: RetroStackGame) : ScreenAdapter() {

  companion object {
    const val HORIZONTAL_ELEMENT_COUNT = 15
    const val VERTICAL_ELEMENT_COUNT = 30
    const val INITIAL_BAR_ELEMENT_COUNT = 6

    val GRID_COLOR = Color(0x003300ff)
    val CURSOR_COLOR = Color(0x00ff00ff)
  }

  private val stage = Stage(FitViewport(RetroStackGame.WORLD_WIDTH, RetroStackGame.WORLD_HEIGHT))
  /**
   * Set in show from the real pixel size, so show must run before render; renderSquare reads it
   * and would throw while it is still unset.
   */
  private lateinit var dimension: Dimension
  private val dimensionService: DimensionService = DimensionService()
  private val cursor: Cursor = Cursor(HORIZONTAL_ELEMENT_COUNT, INITIAL_BAR_ELEMENT_COUNT)
  /**
   * Placed levels in order; its size is compared with VERTICAL_ELEMENT_COUNT to detect a full
   * board.
   */
  private val stack = mutableListOf<StackLevel>()
  /**
   * Once true it stays true for this screen, and onHit and update then ignore input and time.
   */
  private var gameOver: Boolean = false
  private val gameOverModal = GameOverModal(game)
  private val statusPanel = StatusPanel(game)
  private val highScoreService = HighScoreService()


  init {
    stage.addListener(object : InputListener() {

      override fun keyDown(event: InputEvent?, keycode: Int): Boolean {
        return when (keycode) {
          Input.Keys.SPACE -> {
            onHit()
            true
          }

          else -> {
            false
          }
        }
      }

      override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
        onHit()
        return true
      }
    })
    stage.addActor(statusPanel)
    // The shared score is cleared whenever a GameScreen is built, so each new game starts at zero.
    game.resetScore()
  }


  override fun show() {
    Gdx.input.inputProcessor = stage
    val screenWidth = Gdx.graphics.width
    val screenHeight = Gdx.graphics.height
    dimension = dimensionService.computeDimensions(screenWidth, screenHeight)
  }


  override fun render(delta: Float) {
    update(delta)
    Gdx.gl.glClearColor(0f, 0f, 0f, 1f)
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
    renderGrid()
    // Draw order sets the layering: grid first, then stack and cursor over it, then the stage so
    // the status panel and modal appear on top.
    renderStack()
    renderCursor()
    stage.act()
    stage.draw()
  }


  private fun renderGrid(startY: Int = 0) {
    game.shapeRenderer.color = GRID_COLOR
    game.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled)
    for (x in 0 until HORIZONTAL_ELEMENT_COUNT) {
      for (y in startY until VERTICAL_ELEMENT_COUNT) {
        renderSquare(x, y)
      }
    }
    game.shapeRenderer.end()
  }


  private fun renderStack() {
    game.shapeRenderer.color = CURSOR_COLOR
    game.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled)
    stack.forEach { stackLevel ->
      for (stackLevelX in stackLevel.x until stackLevel.x + stackLevel.length) {
        renderSquare(stackLevelX, stackLevel.y)
      }
    }
    game.shapeRenderer.end()
  }


  private fun renderCursor() {
    game.shapeRenderer.color = CURSOR_COLOR
    game.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled)
    for (x in cursor.x until cursor.x + cursor.length) {
      renderSquare(x, cursor.y)
    }
    game.shapeRenderer.end()
  }


  /**
   * Maps a grid cell to pixels by stepping elementSize plus spaceSize per cell after the margin;
   * for example, margin 5, elementSize 10, spaceSize 2 and gridX 3 give x = 5 + 3 * 12 = 41.
   */
  private fun renderSquare(gridX: Int, gridY: Int) {
    val width = dimension.elementSize.toFloat()
    val height = dimension.elementSize.toFloat()
    val x = dimension.margin + gridX * (dimension.elementSize + dimension.spaceSize)
    val y = dimension.margin + gridY * (dimension.elementSize + dimension.spaceSize)
    game.shapeRenderer.rect(x.toFloat(), y.toFloat(), width, height)
  }


  private fun onHit() {
    if (!gameOver) {
      try {
        cursor.addToStack(stack)
        game.addScore(cursor.length)
        // With 30 rows, the 30th successful placement fills the board, which is then cleared
        // instead of moving up.
        if (stack.size < VERTICAL_ELEMENT_COUNT) {
          cursor.goToNextLevel()
        } else {
          goToNextGameLevel()
        }
      } catch (exception: CursorNotOverStackException) {
        fireGameOver()
      }
    }
  }


  private fun fireGameOver() {
    gameOver = true
    val rank = highScoreService.saveScore(game.score)
    // A non-negative rank is passed on as the index of the row to highlight; a negative one shows
    // the modal over the frozen board.
    if (rank >= 0) {
      game.screen = HighScoreScreen(game, rank)
    } else {
      stage.addActor(gameOverModal)
    }
  }


  private fun goToNextGameLevel() {
    stack.clear()
    cursor.reset()
  }


  private fun update(delta: Float) {
    if (!gameOver) {
      cursor.update(delta)
    }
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
