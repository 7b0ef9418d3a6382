package x0

// DataStore preferences internals: a typed preferences key.
data class e_2<T>(val name: String)
