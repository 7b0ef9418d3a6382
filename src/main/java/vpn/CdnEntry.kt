/*
 * A parcelable CDN front that writes host, ip and an optional sni, in that order.
 */
package vpn

import android.os.Parcel
import android.os.Parcelable

/** One CDN front of the "vpn_cdns" extra. */
class CdnEntry(val host: String, val ip: String, val sni: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(host); dest.writeString(ip); dest.writeString(sni)
    }

    companion object CREATOR : Parcelable.Creator<CdnEntry> {
        /**
         * Reads must follow the write order; host and ip are asserted non-null, while a null sni
         * comes back as null.
         */
        override fun createFromParcel(p: Parcel) = CdnEntry(p.readString()!!, p.readString()!!, p.readString())
        override fun newArray(size: Int) = arrayOfNulls<CdnEntry>(size)
    }
}
