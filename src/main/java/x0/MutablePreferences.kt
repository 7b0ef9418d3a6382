package x0

// DataStore preferences internals: mutable preferences.
class MutablePreferences {
    private val values = LinkedHashMap<e_2<*>, Any>()

    fun asMap(): Map<e_2<*>, Any> = LinkedHashMap(values)

    fun set(key: e_2<*>, value: Any) {
        values[key] = value
    }

    fun remove(key: e_2<*>): Any? = values.remove(key)
}
