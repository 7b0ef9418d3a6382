/*
 * Turns each counter array into the set of table names whose counters changed, and sends that set
 * to the downstream collector. lastSeen keeps the previous array between emissions. The first
 * emission, when lastSeen is null, reports every name. Later emissions compare only the slots
 * listed in tableIds.
 */
package app.tracker

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

// Emits the names of tables whose version changed; the first emission reports every table.
class TableVersionCollector(
    val lastSeen: Ref.ObjectRef<IntArray>,
    val collector: FlowCollector<Set<String>>,
    val tableNames: Array<out String>,
    val tableIds: IntArray
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        checkVersions(value as IntArray)
    }

    suspend fun checkVersions(versions: IntArray) {
        val previousVersions = lastSeen.element
        if (previousVersions == null) {
            collector.emit(tableNames.toSet())
        } else {
            val changedTables = ArrayList<String>()
            for ((index, tableName) in tableNames.withIndex()) {
                val lastVersions = lastSeen.element
                if (lastVersions == null) {
                    error("Required value was null.")
                } else {
                    val offset = tableIds[index]
                    // tableNames and tableIds are parallel, so name i is checked at slot
                    // tableIds[i]. For example, ids [4,7] compare slots 4 and 7.
                    if (lastVersions[offset] != versions[offset]) {
                        changedTables.add(tableName)
                    }
                }
            }
            // Nothing is emitted when no watched slot changed.
            if (changedTables.isNotEmpty()) {
                collector.emit(changedTables.toSet())
            }
        }
        // This array is stored last, so the next call compares against it.
        lastSeen.element = versions
    }
}
