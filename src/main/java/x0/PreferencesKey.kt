package x0

// DataStore preferences internals: a typed preferences key.
data class PreferencesKey<T>(val name: String)
