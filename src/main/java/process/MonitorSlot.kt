/*
 * Holds one Thread reference, volatile so a write on one thread is seen by readers on others; null
 * when empty.
 */
package process

/** The thread slot of a native process's fd monitor. */
class MonitorSlot {
    @Volatile var thread: Thread? = null
}
