/*
 * A parcelable server profile that withLogin copies with new credentials. writeToParcel and
 * createFromParcel must keep the same field order, so any field change touches both.
 */
package vpn

import android.os.Parcel
import android.os.Parcelable

/** The "vpn_config" extra: one server profile. */
class VpnConfig(
    val name: String, val host: String, val port: Int, val username: String, val password: String,
    val protocol: String, val hostHeader: String, val sni: String?, val tlsVersion: String?, val payload: String
) : Parcelable {
    /**
     * Every field other than the two credentials carries over unchanged, and the receiver itself
     * is not modified.
     */
    fun withLogin(username: String, password: String) = VpnConfig(name, host, port, username, password, protocol, hostHeader, sni, tlsVersion, payload)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        for (s in arrayOf(name, host)) dest.writeString(s)
        dest.writeInt(port)
        // The int port sits between host and username, and the strings after it run from username
        // to payload.
        for (s in arrayOf(username, password, protocol, hostHeader, sni, tlsVersion, payload)) dest.writeString(s)
    }

    companion object CREATOR : Parcelable.Creator<VpnConfig> {
        /**
         * Each !! read throws NullPointerException when the parcel holds null there; only sni and
         * tlsVersion accept null.
         */
        override fun createFromParcel(p: Parcel) = VpnConfig(
            p.readString()!!, p.readString()!!, p.readInt(), p.readString()!!, p.readString()!!,
            p.readString()!!, p.readString()!!, p.readString(), p.readString(), p.readString()!!
        )
        override fun newArray(size: Int) = arrayOfNulls<VpnConfig>(size)
    }
}
