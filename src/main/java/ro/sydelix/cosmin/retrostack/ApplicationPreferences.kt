/*
 * Names the preferences store that SettingsService reads from and writes to.
 */
package ro.sydelix.cosmin.retrostack

class ApplicationPreferences {

    companion object {
        const val PREFS_NAME = "RetroStack"
    }
}
