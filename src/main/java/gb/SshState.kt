/*
 * Only stop sets STOPPED, and it marks a deliberate end, not a drop.
 */
package gb

enum class SshState { IDLE, CONNECTING, CONNECTED, STOPPED }
