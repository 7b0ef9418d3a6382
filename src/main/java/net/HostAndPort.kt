/*
 * Plain immutable host and port pair; neither value is checked.
 */
package net

class HostAndPort(val host: String, val port: Int)
