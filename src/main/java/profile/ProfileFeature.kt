/*
 * An empty class with an empty nested class; Store is not inner, so it needs no outer instance.
 */
package profile

/** Profile feature; its Store is a Koin single. */
class ProfileFeature {
    class Store
}
