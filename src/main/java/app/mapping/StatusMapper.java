/*
 * Maps a VPN state to its notification text through the state's text key.
 */
package app.mapping;

import vpn.VpnConnectionState;

/** The notification text of a VPN state. */
public final class StatusMapper {
    private StatusMapper() {
    }

    public static String map(VpnConnectionState state) {
        return state.textKey().getText();
    }
}
