/*
 * Installs the page's JavaScript bridges into a WebView and later removes them. register creates
 * one StorageHolder per view model, gives each bridge the holder of its view model, and adds every
 * bridge under its map key. It returns a JsBridge holding those keys, so detach removes exactly
 * the names that were added.
 */
package web

import android.webkit.WebView
import app.bridge.CategoryCountBridge
import app.bridge.CategoryListBridge
import app.bridge.ConfigJsonBridge
import app.bridge.ConfigVersionBridge
import app.bridge.PrimaryStringBridge
import app.bridge.RefreshBridge
import app.bridge.SecondaryStringBridge
import app.bridge.SelectBridge
import app.bridge.TertiaryStringBridge
import app.viewmodel.AppViewModel
import app.viewmodel.ConfigViewModel
import app.viewmodel.SettingsViewModel
import js.bridge.*
import storage.StorageHolder

/** Hosts a WebView and the JS bridges it exposes under their names. */
class WebViewHost(@JvmField val bridge: JsBridge)

/**
 * names keeps registration order, because Kotlin's mapOf preserves insertion order.
 */
class JsBridge(@JvmField val names: List<String>) {
    fun detach(view: WebView) {
        names.forEach(view::removeJavascriptInterface)
    }

    companion object {
        /** Adds the page's bridges to [view], one StorageHolder per view model; the page calls e.g. window.DtStartVpn.execute(). */
        @JvmStatic
        fun register(view: WebView, configs: ConfigViewModel, settings: SettingsViewModel, app: AppViewModel): JsBridge {
            // Bridges over the same view model share one holder: the six config bridges get c, the
            // three credential bridges get s, and the remaining sixteen get a.
            val c = StorageHolder(configs)
            val s = StorageHolder(settings)
            val a = StorageHolder(app)
            val bridges = mapOf(
                "DtCategories" to CategoryListBridge(c), "DtCategoryCount" to CategoryCountBridge(c),
                "DtSelectedConfig" to ConfigJsonBridge(c), "DtConfigVersion" to ConfigVersionBridge(c),
                "DtSelectConfig" to SelectBridge(c), "DtRefreshConfigs" to RefreshBridge(c),
                "DtUsername" to PrimaryStringBridge(s), "DtPassword" to SecondaryStringBridge(s),
                "DtUuid" to TertiaryStringBridge(s),
                "DtLogs" to EntriesJsonBridge(a), "DtClearLogs" to ClearEntriesBridge(a),
                "DtVpnStatus" to StatusBridge(a), "DtVpnEnabledState" to EnabledStateBridge(a),
                "DtLastError" to LastErrorBridge(a), "DtRecordCaption" to RecordCaptionBridge(a),
                "DtRecordData" to RecordDataBridge(a), "DtRecordExtra" to RecordExtraBridge(a),
                "DtRefresh" to StatusRefreshBridge(a), "DtToggleVpn" to ToggleVpnBridge(a), "DtStartVpn" to StartVpnBridge(a),
                "DtStopVpn" to StopVpnBridge(a), "DtShowLogger" to ShowLoggerBridge(a), "DtShowMenu" to ShowMenuBridge(a),
                "DtReload" to ReloadBridge(a), "DtLoadSettings" to LoadSettingsBridge(a),
            )
            // Under WebView's rules, newly added objects become visible to page scripts only after
            // the next page load.
            bridges.forEach { (name, bridge) -> view.addJavascriptInterface(bridge, name) }
            return JsBridge(bridges.keys.toList())
        }
    }
}
