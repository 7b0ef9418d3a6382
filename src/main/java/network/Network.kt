/*
 * Declares three empty classes; none has members, state or behaviour.
 */
package network

/** Network services (Koin singles). */
class NetworkClient

class DnsResolver

class ConnectivityChecker
