/*
 * Holds two compile-time string constants, inlined at each Kotlin use, beside an empty class.
 */
package plugin

/** Names of plugin archive entries: dex files and the assets folder. */
object PluginConstants {
    const val DEX_EXT = ".dex"
    const val ASSETS_DIR = "assets/"
}

/** Plugin loader (Koin single). */
class PluginManager
