/*
 * The LiveData starts at FALSE, so observers see not connected until a value is set.
 */
package app.presentation;

import androidx.lifecycle.MutableLiveData;

/** Whether the VPN is connected (TRUE), or not. */
public final class VpnStateHolder {
    public final MutableLiveData connected = new MutableLiveData(Boolean.FALSE);
}
