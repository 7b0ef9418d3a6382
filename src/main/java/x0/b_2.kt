package x0

// DataStore preferences internals: mutable preferences (asMap a, set d, remove c).
class b_2 {
    private val values = LinkedHashMap<e_2<*>, Any>()

    fun a(): Map<e_2<*>, Any> = LinkedHashMap(values)

    fun d(key: e_2<*>, value: Any) {
        values[key] = value
    }

    fun c(key: e_2<*>): Any? = values.remove(key)
}
