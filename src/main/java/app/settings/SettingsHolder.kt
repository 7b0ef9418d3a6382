package app.settings

import androidx.datastore.core.DataStore
import java.util.concurrent.atomic.AtomicReference

/** Settings kept in a DataStore (root); the last value read is kept in scopeHelper. */
class SettingsHolder(@JvmField val root: DataStore<Any?>, @JvmField val scopeHelper: AtomicReference<Any?>)
