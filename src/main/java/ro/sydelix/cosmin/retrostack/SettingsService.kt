/*
 * Saves and loads Settings through the named libGDX preferences store, fetching the store on every
 * call, so each read of settings reflects the last flushed save.
 */
package ro.sydelix.cosmin.retrostack

import com.badlogic.gdx.Gdx

class SettingsService {

    fun saveSettings(settings: Settings) {
        val preferences = Gdx.app.getPreferences(ApplicationPreferences.PREFS_NAME)
        preferences.putBoolean(Settings.KEEP_BLOCKS_KEY, settings.keepBlocks)
        // Without flush the put value may not reach storage.
        preferences.flush()
    }

    val settings: Settings
        get() {
            val preferences = Gdx.app.getPreferences(ApplicationPreferences.PREFS_NAME)
            // A missing key yields false, matching the Settings default.
            return Settings(
                keepBlocks = preferences.getBoolean(Settings.KEEP_BLOCKS_KEY, false)
            )
        }
}
