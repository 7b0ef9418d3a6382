/*
 * Declares two empty classes; neither has members or state.
 */
package server

/** Server list services (Koin singles). */
class ServerListManager

class ServerPinger
