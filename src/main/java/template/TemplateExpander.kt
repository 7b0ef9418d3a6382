/*
 * Shared round-robin positions in an unsynchronized HashMap, so concurrent writers need outside
 * locking.
 */
package template

/** Template alternatives state: the last round-robin index per match text (LambdaDispatcher 11). */
object TemplateExpander {
    val roundRobinIndexes = HashMap<String, Int>()
}
