package network

/** Network services (Koin singles). */
class NetworkMonitor

class NetworkClient

class DnsResolver

class ConnectivityChecker
