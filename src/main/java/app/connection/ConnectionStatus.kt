/*
 * Three connection states, each carrying a display label equal to its name.
 */
package app.connection

enum class ConnectionStatus(val label: String) {
    Connected("Connected"), Connecting("Connecting"), Disconnected("Disconnected")
}
