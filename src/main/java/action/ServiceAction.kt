/*
 * Maps intent action strings to the three service commands.
 */
package action

/** Intent actions the VPN service understands; any other action starts it. */
enum class ServiceAction(val action: String) {
    Start("com.upnetdtunnel.pro.vpn.START"),
    Stop("com.upnetdtunnel.pro.vpn.STOP"),
    Restart("com.upnetdtunnel.pro.vpn.RESTART");

    companion object {
        /**
         * Matches by exact string equality; null or unknown actions give null.
         */
        fun fromAction(action: String?): ServiceAction? = values().firstOrNull { it.action == action }
    }
}
