/*
 * Holds an empty nested Store type with no state of its own.
 */
package account

/** Account feature; its Store is a Koin single. */
class AccountFeature {
    class Store
}
