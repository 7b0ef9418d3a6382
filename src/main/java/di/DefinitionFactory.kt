/*
 * One Koin definition class whose kind selects the class it builds. invoke ignores the parameters
 * and builds a new object each time Koin calls it. It casts the result to T unchecked, so a kind
 * that does not match the requested type fails with ClassCastException where the result is used.
 * Every kind outside 9 to 28, negative ones included, builds a TunnelManager.
 */
package di

import account.AccountFeature
import ads.AdManager
import analytics.AnalyticsTracker
import app.config.AssetPayloadLoader
import billing.BillingManager
import com.tencent.mmkv.MMKV
import lifecycle.LifecycleSupport
import locale.LocaleManager
import network.ConnectivityChecker
import network.DnsResolver
import network.NetworkClient
import network.NetworkMonitor
import notification.NotificationHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import permission.PermissionManager
import repository.ConnectionRepository
import repository.SettingsRepository
import speedtest.SpeedTester
import storage.StorageManager
import tunnel.TunnelManager
import update.UpdateChecker
import viewmodel.HomeViewModel

/** Koin definition that builds the service of its kind (kinds 9-29, registered by LambdaDispatcher 12-14). */
class DefinitionFactory<T>(val kind: Int) : (Scope, ParametersHolder) -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Scope, params: ParametersHolder): T = when (kind) {
        9 -> AccountFeature.Store()
        10 -> SettingsRepository()
        11 -> HomeViewModel()
        12 -> AnalyticsTracker()
        13 -> LifecycleSupport.LifecycleHelper()
        14 -> ConnectionRepository()
        15 -> PermissionManager()
        16 -> SpeedTester()
        // Kinds 17, 20 and 25 read androidContext from the scope, which throws unless Koin was
        // started with a context.
        17 -> AssetPayloadLoader(scope.androidContext())
        18 -> StorageManager()
        19 -> NotificationHelper()
        20 -> NetworkMonitor(scope.androidContext())
        21 -> NetworkClient()
        22 -> DnsResolver()
        23 -> ConnectivityChecker()
        24 -> BillingManager()
        25 -> {
            // As in AppModules, initialize precedes defaultMMKV.
            MMKV.initialize(scope.androidContext())
            MMKV.defaultMMKV()
        }
        26 -> AdManager()
        27 -> UpdateChecker()
        28 -> LocaleManager()
        else -> TunnelManager()
    } as T
}
