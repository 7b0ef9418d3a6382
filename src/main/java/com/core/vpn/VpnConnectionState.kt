package com.core.vpn

typealias VpnConnectionState = vpn.VpnConnectionState
