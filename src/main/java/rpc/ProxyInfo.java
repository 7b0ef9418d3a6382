/*
 * Extends SocketAddress so a proxied target fits wherever an address is expected, such as an
 * AddressGroup. toString gives "target via proxy".
 */
package rpc;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

/** A target address reached through a proxy. */
public final class ProxyInfo extends SocketAddress {
    public final InetSocketAddress proxyAddress;
    public final InetSocketAddress targetAddress;

    public ProxyInfo(InetSocketAddress proxyAddress, InetSocketAddress targetAddress) {
        this.proxyAddress = proxyAddress;
        this.targetAddress = targetAddress;
    }

    @Override
    public String toString() {
        return targetAddress + " via " + proxyAddress;
    }
}
