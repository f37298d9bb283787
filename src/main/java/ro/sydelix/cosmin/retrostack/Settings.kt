/*
 * Mutable settings value; keepBlocks is stored under KEEP_BLOCKS_KEY and defaults to false.
 */
package ro.sydelix.cosmin.retrostack

data class Settings(var keepBlocks: Boolean = false) {
    companion object {
        const val KEEP_BLOCKS_KEY = "keep_blocks"
    }
}
