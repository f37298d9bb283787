/*
 * Shows a settings screen where the player toggles keepBlocks, then saves or discards the change.
 * On construction it loads the stored settings into a working copy. It then builds a title, a
 * checkbox with a tappable description, and Cancel and Save buttons on one stage. Input goes to
 * that stage only while the screen is shown. Both buttons open a new TitleScreen, and only Save
 * writes the working copy through SettingsService first.
 */
package ro.sydelix.cosmin.retrostack.screen

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.ScreenAdapter
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.viewport.FitViewport

import ro.sydelix.cosmin.retrostack.RetroStackGame
import ro.sydelix.cosmin.retrostack.Settings
import ro.sydelix.cosmin.retrostack.SettingsService

class SettingsScreen(private val game: RetroStackGame) : ScreenAdapter() {

    /**
     * The fixed world size is scaled to fit the window, so all layout below is in world units.
     */
    private val stage: Stage = Stage(FitViewport(RetroStackGame.WORLD_WIDTH, RetroStackGame.WORLD_HEIGHT))

    private val settingsService = SettingsService()

    private var settings: Settings = Settings()

    /**
     * Both grid units come from stage width, so a width of 480 gives rows of 40 and columns of 20.
     */
    private var rowHeight = stage.width / 12
    private var colWidth = stage.width / 24

    init {
        // This must run before the add calls, because the checkbox takes its initial state from
        // settings.keepBlocks.
        settings = settingsService.settings

        addTitleLabel()
        addKeepBlocksSetting()
        addCancelButton()
        addSaveButton()
    }

    override fun show() {
        // Touches go to the stage so the listeners below receive them, and hide clears this again.
        Gdx.input.inputProcessor = stage
    }

    private fun addTitleLabel() {
        val titleLabel = Label("Settings", game.skin, "default")
        titleLabel.setSize(stage.width, rowHeight)
        // The stage origin is bottom-left, so subtracting one row height puts the title in the top
        // row.
        titleLabel.setPosition(0F, stage.height - rowHeight * 1)
        titleLabel.setAlignment(Align.center)
        stage.addActor(titleLabel)
    }

    private fun addKeepBlocksSetting() {
        val checkBox = CheckBox("", game.skin, "default")
        // The checkbox sits three rows down and one column in, and its label starts two columns
        // further right on the same row.
        checkBox.setPosition(colWidth, stage.height - rowHeight * 3)
        checkBox.isChecked = settings.keepBlocks

        val descriptionLabel = Label("Keep blocks when going to the next screen", game.skin, "default")
        descriptionLabel.setPosition(colWidth * 3, stage.height - rowHeight * 3)
        // The label fills the remaining width, which gives wrap a width to break lines at.
        descriptionLabel.width = stage.width - descriptionLabel.x
        descriptionLabel.wrap = true
        descriptionLabel.setAlignment(Align.topLeft)

        checkBox.addListener(object : ChangeListener() {
            override fun changed(event: ChangeEvent?, actor: Actor?) {
                // Only the working copy changes here, and nothing is stored until Save.
                settings.keepBlocks = checkBox.isChecked
            }
        })

        // Tapping the label toggles the checkbox as well
        descriptionLabel.addListener(object : InputListener() {
            override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                checkBox.toggle()
                settings.keepBlocks = checkBox.isChecked
            }

            // Returning true claims the touch, which is what makes touchUp reach this listener.
            override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
                return true
            }
        })

        stage.addActor(checkBox)
        stage.addActor(descriptionLabel)
    }

    private fun addCancelButton() {
        val cancelButton = TextButton("Cancel", game.skin, "default")
        cancelButton.setSize(colWidth * 9, rowHeight)
        // Cancel spans columns 2 to 11 on the second row from the bottom, and Save mirrors it at
        // columns 13 to 22.
        cancelButton.setPosition(colWidth * 2, rowHeight)
        cancelButton.addListener(object : InputListener() {

            override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                // Leaves without saving, so the edited working copy is not stored.
                game.screen = TitleScreen(game)
            }

            override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
                return true
            }
        })
        stage.addActor(cancelButton)
    }

    private fun addSaveButton() {
        val saveButton = TextButton("Save", game.skin, "default")
        saveButton.setSize(colWidth * 9, rowHeight)
        saveButton.setPosition(colWidth * 13, rowHeight)
        saveButton.addListener(object : InputListener() {

            override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                // Persists the working copy before switching screens.
                settingsService.saveSettings(settings)
                game.screen = TitleScreen(game)
            }

            override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
                return true
            }
        })
        stage.addActor(saveButton)
    }

    override fun render(delta: Float) {
        // Clears to dark green every frame before the stage draws.
        Gdx.gl.glClearColor(0f, 0.25f, 0f, 1f)
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)

        // act advances actor actions using the frame delta and runs before draw.
        stage.act()
        stage.draw()
    }

    override fun hide() {
        // Releases input so this stage stops receiving events after another screen takes over.
        Gdx.input.inputProcessor = null
    }

    override fun dispose() {
        // The stage owns its batch, so disposing the stage frees that as well.
        stage.dispose()
    }
}
