/*
 * Configures a VpnService.Builder from TunnelSettings in this order: MTU and session label,
 * addresses, routes, DNS servers and excluded apps. It then asks the system for the interface.
 */
package app.tunnel;

import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.net.InetAddress;
import java.net.UnknownHostException;

import vpn.Route;
import vpn.TunnelSettings;

/** The TUN device of the VPN service. */
public final class TunDevice {
    private TunDevice() {
    }

    /** Builds the TUN device from the settings; null when the system gives no interface. */
    public static ParcelFileDescriptor establish(VpnService service, TunnelSettings settings)
            throws UnknownHostException, PackageManager.NameNotFoundException {
        // Builder is an inner class of VpnService, so it is created through the service instance.
        VpnService.Builder builder = service.new Builder().setMtu(settings.getMtu()).setSession(settings.getSession());
        for (Route address : settings.getAddresses()) {
            // getByName parses a literal address without a lookup; a host name is resolved, and a
            // failed lookup throws UnknownHostException.
            builder.addAddress(InetAddress.getByName(address.getAddress()), address.getPrefix());
        }
        for (Route route : settings.getRoutes()) {
            builder.addRoute(InetAddress.getByName(route.getAddress()), route.getPrefix());
        }
        for (String dns : settings.getDnsServers()) {
            builder.addDnsServer(InetAddress.getByName(dns));
        }
        // Throws NameNotFoundException for a package that is not installed, which aborts the whole
        // build.
        for (String app : settings.getDisallowedApps()) {
            builder.addDisallowedApplication(app);
        }
        return builder.establish();
    }
}
