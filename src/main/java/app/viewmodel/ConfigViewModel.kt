/*
 * Holds the config list screen's state as LiveData and keeps two choices across starts in the
 * repository's key-value dataSource: the selected config's id and whether the privacy notice was
 * accepted. load fetches categories and configs on AppExecutors.executor, posts the snapshot, then
 * restores the saved selection. select and acceptPrivacy set their values on the main thread and
 * persist them. repository must be set before load, which dereferences it unconditionally.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.ConfigRepositoryV3
import app.executors.AppExecutors
import app.model.Config
import app.snapshot.ConfigSnapshot

/** The config list: the latest snapshot (categories and configs) and the selected config. */
class ConfigViewModel : ViewModel() {
    /** The latest app.snapshot.ConfigSnapshot. */
    @JvmField val snapshot = MutableLiveData<Any?>()
    @JvmField val selectedConfig = MutableLiveData<Any?>()
    @JvmField val updates = MutableLiveData<Any?>()
    /** ConfigEvent(null) asks the config dialog to close. */
    @JvmField val closeEvent = MutableLiveData<Any?>()
    /** The link the chooser dialog offers to open (null: no dialog). */
    @JvmField val chooserState = MutableLiveData<Any?>()
    /** True once the privacy notice is accepted (acceptPrivacy() keeps it for the next starts). */
    @JvmField val privacyState = MutableLiveData<Any?>()
    /** The list's state; the web page's refresh posts viewmodel.SessionState(null) and the list loads again. */
    @JvmField val state = viewmodel.SessionStateHolder(this)

    /** The config source the snapshot loads from. */
    @JvmField var repository: ConfigRepositoryV3? = null

    /** Loads categories and configs off the main thread into snapshot; forceRefresh skips the cache. */
    fun load(forceRefresh: Boolean) {
        // Throws a NullPointerException when repository was never assigned.
        val source = repository!!
        // Only ever raises privacyState to true; a missing key reads as false and leaves
        // privacyState as it was.
        if (source.dataSource.decodeBool(PRIVACY_ACCEPTED_KEY, false)) privacyState.value = true
        AppExecutors.executor.execute {
            val config = source.load(forceRefresh)
            // postValue, not setValue, because this runs on an executor thread; observers get the
            // snapshot on the main thread.
            snapshot.postValue(ConfigSnapshot(config.categories, config.configs))
            // The selection saved by select(), here or on another screen, comes back once its config is loaded again.
            val savedId = source.dataSource.decodeInt(SELECTED_CONFIG_KEY, -1)
            // Example: saved id 7 while id 3 is selected: the loaded list is searched for id 7
            // and, if found, posted as the selection. A missing key reads as -1, and an id absent
            // from the list leaves the selection unchanged.
            if ((selectedConfig.value as Config?)?.id != savedId) {
                config.configs?.firstOrNull { it.id == savedId }?.let { selectedConfig.postValue(it) }
            }
        }
    }

    /**
     * Sets the selection with setValue, so call it on the main thread; when a repository is set it
     * also saves the id for load to restore, and without one the choice lives only in memory.
     */
    fun select(config: Config) {
        selectedConfig.value = config
        repository?.dataSource?.encode(SELECTED_CONFIG_KEY, config.id)
    }

    /** The privacy notice's Accept: kept in the config store, so the notice stays closed on the next starts. */
    fun acceptPrivacy() {
        privacyState.value = true
        // Without a repository the acceptance is not persisted.
        repository?.dataSource?.encode(PRIVACY_ACCEPTED_KEY, true)
    }

    /**
     * Keys shared by load, select and acceptPrivacy in the repository's dataSource.
     */
    private companion object {
        const val PRIVACY_ACCEPTED_KEY = "privacy_accepted"
        const val SELECTED_CONFIG_KEY = "selected_config_id"
    }
}
