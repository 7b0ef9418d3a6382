/*
 * Records a value from an editor. The editor's value entry wins, and the passed value is used only
 * when that entry is null.
 */
package app.prefs

import app.datastore.PreferenceEditor

/** Keeps the value last applied through an editor. */
class SettingsStore {
    @JvmField var value: String? = null

    /**
     * Always returns null; the result is the side effect on value.
     */
    fun applyValue(editor: PreferenceEditor, value: String): Any? {
        this.value = editor[VALUE_KEY] as String? ?: value
        return null
    }

    companion object {
        const val VALUE_KEY = "value"
    }
}
