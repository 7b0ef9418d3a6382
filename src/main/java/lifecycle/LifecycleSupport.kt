/*
 * Both classes are empty; LifecycleHelper is nested and is referenced as
 * LifecycleSupport.LifecycleHelper.
 */
package lifecycle

/** Lifecycle support; its LifecycleHelper is a Koin single. */
class LifecycleSupport {
    class LifecycleHelper
}
