/*
 * Starts a fresh RetroStackGame before each test on the headless backend. It then swaps in its own
 * GL, display size and input, so that screens can build shaders, lay out for 450x800 and hand
 * their stage to the input. Subclasses read that stage through stage, walk its actors with actors
 * and click buttons with press. Calling startGame again inside a test builds a new game over the
 * same preferences folder.
 */
package ro.sydelix.cosmin.retrostack

import com.badlogic.gdx.ApplicationAdapter
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.InputProcessor
import com.badlogic.gdx.backends.headless.HeadlessApplication
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics
import com.badlogic.gdx.backends.headless.mock.input.MockInput
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.io.TempDir
import org.mockito.ArgumentMatchers.any
import org.mockito.ArgumentMatchers.anyInt
import org.mockito.ArgumentMatchers.eq
import org.mockito.Mockito.doAnswer
import org.mockito.Mockito.mock
import org.mockito.invocation.InvocationOnMock
import java.nio.IntBuffer
import java.nio.file.Path
import java.nio.file.Paths

/**
 * Runs RetroStackGame on libGDX's headless backend: a Mockito GL20, a 450x800 display, an input
 * that keeps the screens' stage, and preferences in a temporary folder.
 */
abstract class HeadlessGameTest {
    @TempDir
    lateinit var preferencesFolder: Path
    lateinit var game: RetroStackGame

    val stage get() = Gdx.input.inputProcessor as Stage

    @BeforeEach
    fun startGame() {
        val config = HeadlessApplicationConfiguration()
        // No render loop: the tests call render themselves.
        config.updatesPerSecond = -1
        // The headless backend resolves this folder against the home folder.
        config.preferencesDirectory = Paths.get(System.getProperty("user.home")).relativize(preferencesFolder).toString()
        // The empty listener only sets up the backend, and the game is created by hand below. The
        // graphics and input assigned after this line must follow it, because the headless
        // application installs its own.
        HeadlessApplication(object : ApplicationAdapter() {}, config)
        // A Mockito mock answers 0 to every int call, so shader and program creation are given
        // handle 1 instead.
        val gl = mock(GL20::class.java)
        doAnswer { 1 }.`when`(gl).glCreateShader(anyInt())
        doAnswer { 1 }.`when`(gl).glCreateProgram()
        // Shaders compile and link; every other query answers 0.
        val succeed = { invocation: InvocationOnMock -> invocation.getArgument<IntBuffer>(2).put(0, 1) }
        doAnswer(succeed).`when`(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any())
        doAnswer(succeed).`when`(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any())
        Gdx.gl = gl
        Gdx.gl20 = gl
        Gdx.graphics = object : MockGraphics() {
            override fun getWidth() = 450
            override fun getHeight() = 800
        }
        // The mock input ignores setInputProcessor, so this one stores the processor for the stage
        // getter.
        Gdx.input = object : MockInput() {
            private var processor: InputProcessor? = null
            override fun setInputProcessor(processor: InputProcessor?) {
                this.processor = processor
            }
            override fun getInputProcessor() = processor
        }
        game = RetroStackGame()
        game.create()
    }

    /**
     * Lists actors depth first, each group before its children, so the label order that tests
     * assert follows the stage's tree.
     */
    fun actors(group: Group = stage.root): List<Actor> =
        group.children.flatMap { if (it is Group) listOf(it) + actors(it) else listOf(it) }

    fun press(text: String) {
        val button = actors().filterIsInstance<TextButton>().first { it.text.toString() == text }
        // The point (1, 1) lies just inside the button's lower left corner. It is turned into
        // screen coordinates because Stage.touchDown takes those.
        val point = stage.stageToScreenCoordinates(button.localToStageCoordinates(Vector2(1F, 1F)))
        stage.touchDown(point.x.toInt(), point.y.toInt(), 0, 0)
        stage.touchUp(point.x.toInt(), point.y.toInt(), 0, 0)
    }
}
