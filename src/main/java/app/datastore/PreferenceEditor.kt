/*
 * Collects key-value edits in a map; get returns null both for absent keys and for stored nulls.
 */
package app.datastore

/** Edits of a preferences store, by key. */
class PreferenceEditor {
    @JvmField val values = HashMap<String, Any?>()

    operator fun set(key: String, value: Any?) {
        values[key] = value
    }

    operator fun get(key: String): Any? = values[key]
}
