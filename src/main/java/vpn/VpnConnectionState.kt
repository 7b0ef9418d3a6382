package vpn

enum class VpnConnectionState { Disconnected, Connecting, Connected }
