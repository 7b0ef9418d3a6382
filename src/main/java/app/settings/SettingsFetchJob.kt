package app.settings

import kotlinx.coroutines.flow.first

suspend fun SettingsHolder.observeSettings() {
    this.root.data.collect(SettingsCollector(this.scopeHelper))
}

/**
 * Suspends until the first emitted value and returns it instead of collecting further values.
 */
suspend fun SettingsHolder.fetchSettings() = this.root.data.first()
