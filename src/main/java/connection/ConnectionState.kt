package connection

typealias ConnectionState = vpn.VpnConnectionState
