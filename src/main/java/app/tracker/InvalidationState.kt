/*
 * Keeps one observable value in a MutableStateFlow. Depending on the constructor, that value is
 * either a TableState or an IntArray with one version counter per table ID. incrementVersions
 * publishes bumped copies of the array, and observe passes each copy to a TableVersionCollector.
 */
package app.tracker

import app.state.StateActive
import app.state.StateConstants
import app.state.StateStale
import app.state.StateUnchanged
import app.state.TableState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Holds either a TableState or, when created with a table count, one version counter per table ID
class InvalidationState {
  val state: MutableStateFlow<Any?>

  constructor() {
      state = MutableStateFlow<Any?>(StateConstants.Initial)
  }

  constructor(tableCount: Int) {
      state = MutableStateFlow<Any?>(IntArray(tableCount))
  }

  suspend fun observe(collector: TableVersionCollector) {
      state.collect(collector)
  }

  fun getCurrentState(): TableState? {
      return state.value as TableState?
  }

  fun incrementVersions(tableIds: Set<Int>) {
      // An empty set leaves the value alone, so collectors are not woken.
      if (tableIds.isNotEmpty()) {
          state.update { currentState ->
              val versions = currentState as IntArray
              // Builds a new array instead of mutating the old one, so the flow sees a new value.
              // For example, [3,5,0] with ids {1} becomes [3,6,0], and ids out of range are
              // ignored.
              IntArray(versions.size) { index ->
                  if (tableIds.contains(index)) versions[index] + 1 else versions[index]
              }
          }
      }
  }

  fun updateState(newState: TableState) {
      state.update { current ->
          when {
              current is StateUnchanged -> newState
              current == StateConstants.Initial -> newState
              // An active state gives way only to a strictly higher version, and a stale state is
              // never replaced.
              current is StateActive -> if (newState.version > current.version) newState else current
              current is StateStale -> current
              else -> throw NoWhenBranchMatchedException()
          }
      }
  }
}
