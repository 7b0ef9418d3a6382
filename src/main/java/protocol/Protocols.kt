/*
 * Declares five empty classes with no members or state.
 */
package protocol

/** Tunnel protocol services (Koin singles). */
class ProtocolRegistry

class ProtocolSelector

class ProtocolValidator

class ProtocolCache

class ProtocolLauncher
