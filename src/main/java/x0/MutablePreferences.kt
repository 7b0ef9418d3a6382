/*
 * An insertion-ordered key-value store; asMap returns a copy, so later set or remove calls don't
 * show in it.
 */
package x0

// DataStore preferences internals: mutable preferences.
class MutablePreferences {
    private val values = LinkedHashMap<PreferencesKey<*>, Any>()

    fun asMap(): Map<PreferencesKey<*>, Any> = LinkedHashMap(values)

    fun set(key: PreferencesKey<*>, value: Any) {
        values[key] = value
    }

    fun remove(key: PreferencesKey<*>): Any? = values.remove(key)
}
