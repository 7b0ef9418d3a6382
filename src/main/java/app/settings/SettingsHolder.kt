package app.settings

import androidx.datastore.core.DataStore
import java.util.concurrent.atomic.AtomicReference

/** Settings kept in a DataStore; the last value read is kept in lastValue. */
class SettingsHolder(@JvmField val dataStore: DataStore<Any?>, @JvmField val lastValue: AtomicReference<Any?>)
