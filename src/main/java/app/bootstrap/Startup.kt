/*
 * Two marker classes with no members, state or behaviour.
 */
package app.bootstrap

/** Startup services (Koin singles). */
class StartupRegistry

class StartupCoordinator
