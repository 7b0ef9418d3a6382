/*
 * Streams a SettingsHolder's data store into a collector, or reads one snapshot.
 */
package app.settings

import kotlinx.coroutines.flow.first

suspend fun SettingsHolder.observeSettings() {
    this.dataStore.data.collect(SettingsCollector(this.lastValue))
}

suspend fun SettingsHolder.fetchSettings() = this.dataStore.data.first()
