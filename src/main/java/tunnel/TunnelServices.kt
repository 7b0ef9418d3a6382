/*
 * Two empty classes with no state or behaviour of their own.
 */
package tunnel

/** Tunnel services (Koin singles). */
class TunnelConfigStore

class TunnelManager
