/*
 * Gets or creates a HandlesViewModel in the owner's ViewModelStore under a fixed key, so every
 * call for the same owner returns the same handle map, which lives as long as that store.
 */
package androidx.lifecycle

/** The saved-state handles of a store owner, kept in a view model of its store (ActionRunnable 0). */
object HandleSupport {
    private const val KEY = "androidx.lifecycle.internal.SavedStateHandlesVM"

    @JvmStatic
    fun viewModelFor(owner: ViewModelStoreOwner): Any? = ViewModelProvider(owner, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = HandlesViewModel() as T
    })[KEY, HandlesViewModel::class.java]

    class HandlesViewModel : ViewModel() {
        @JvmField val handles = HashMap<String, SavedStateHandle>()
    }
}
