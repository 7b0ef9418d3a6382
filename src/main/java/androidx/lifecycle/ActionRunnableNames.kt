package androidx.lifecycle

import app.presentation.ActionDispatcher
import app.presentation.VpnAction
import app.tunnel.HotspotManager
import app.viewmodel.AppViewModel
import storage.StorageHolder

// Names ActionRunnable reads for members that the shared classes hold under one name.

/** The bridges' view model. */
internal val StorageHolder.receiver: Any? get() = viewModel

internal val AppViewModel.navigator: ActionDispatcher get() = actions

internal fun ActionDispatcher.send(action: VpnAction) = dispatch(action)

internal val ActionDispatcher.screenEvents: MutableLiveData<*> get() = menuEvents

internal fun <T> LiveData<T>.current(): T? = value

/** The request code of the last enable request. */
internal var HotspotManager.status: Int
    get() = requestCode
    set(value) {
        requestCode = value
    }
