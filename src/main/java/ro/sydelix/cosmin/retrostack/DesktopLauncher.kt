package ro.sydelix.cosmin.retrostack

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration

fun main() {
    val config = Lwjgl3ApplicationConfiguration()
    config.setTitle("Retro Stack")
    // GameScreen sizes its board in pixels when it is shown, so the window keeps this size.
    config.setWindowedMode(RetroStackGame.WORLD_WIDTH.toInt(), RetroStackGame.WORLD_HEIGHT.toInt())
    config.setResizable(false)
    // The game plays no sound.
    config.disableAudio(true)
    Lwjgl3Application(RetroStackGame(), config)
}
