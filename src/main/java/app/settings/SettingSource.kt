/*
 * A generic setting source; observe is a suspend function, so it must run inside a coroutine.
 */
package app.settings

/** A source of one setting: its current value (null when unset) and a refresh. */
interface SettingSource<T> {
    val state: T?

    suspend fun observe()
}
