/*
 * Implements one function object whose integer kind selects, on each invoke, one of many unrelated
 * small callbacks: zip-entry filters and names, byte-to-hex text, a DataStore corruption fallback,
 * forwarding to the VPN service and logger, map-entry text, template alternatives, Koin module
 * registrations, string checks, AssetConfig builders and queries on a WorkManager-style SQLite
 * schema. The argument arrives as Any? and each branch casts it to the type it expects, so a
 * mismatched kind and argument fails with ClassCastException. Apart from kind, no state is held
 * here; kind 11 reads and writes TemplateExpander.roundRobinIndexes, which persists across calls.
 * The branches that take a DbConnection prepare their own statement and close it in a finally
 * block, while kinds 20 and 21 step a statement the caller owns and leave it open.
 */
package app.bootstrap

import account.AccountFeature
import ads.AdManager
import analytics.AnalyticsTracker
import android.util.Log
import android.webkit.WebView
import androidx.datastore.core.CorruptionException
import androidx.room.util.getColumnIndexOrThrow
import app.sqlite.DbConnection
import app.sqlite.DbStatement
import androidx.work.Constraints
import app.work.WorkData
import androidx.work.impl.model.WorkSpec
import billing.BillingManager
import app.work.WorkTypeConverters
import com.tencent.mmkv.MMKV
import app.config.AssetPayloadLoader
import app.config.ChannelClient
import app.config.ConfigParser
import app.config.CredentialStore
import app.config.DeviceNetworkHolder
import app.config.NativeBridge
import di.DefinitionFactory
import app.asset.AssetConfig
import address.Endpoint
import home.ConnectionLogViewModel
import home.MainResources
import home.MainStateHolder
import home.MainViewModel
import home.QuickSettingsViewModel
import home.ServerPickerViewModel
import ipc.ServiceMessage
import java.util.zip.ZipEntry
import lifecycle.LifecycleSupport
import locale.LocaleManager
import logs.LogExporter
import logs.LogRepository
import modules.ModuleDefinitions
import modules.ScreenDefinitions
import net.HostAndPort
import network.ConnectivityChecker
import network.DnsResolver
import network.NetworkClient
import network.NetworkMonitor
import notification.NotificationHelper
import org.koin.core.module.Module
import payload.PayloadBuilder
import payload.PayloadFormatter
import permission.PermissionManager
import plugin.PluginConstants
import plugin.PluginManager
import profile.ProfileFeature
import protocol.ProtocolCache
import protocol.ProtocolLauncher
import protocol.ProtocolRegistry
import protocol.ProtocolSelector
import protocol.ProtocolValidator
import repository.AccountRepository
import repository.ConnectionRepository
import repository.HistoryRepository
import repository.ServerRepository
import repository.SettingsRepository
import app.ui.main.MainScreenDependencies
import screen.ScreenNavigator
import app.ui.main.ViewBinder
import server.ServerListManager
import server.ServerPinger
import speedtest.SpeedTester
import storage.StorageManager
import template.TemplateExpander
import app.config.TextKey
import app.config.Translations
import tunnel.TunnelConfigStore
import tunnel.TunnelManager
import update.UpdateChecker
import viewmodel.AboutViewModel
import viewmodel.HomeViewModel
import app.viewmodel.SettingsViewModel
import app.vpn.VpnController

/** Function object that runs one of several small callbacks, selected by [kind]. */
class LambdaDispatcher(val kind: Int) : (Any?) -> Any? {

    /**
     * Fixes kind to 19, so invoking such an instance with a DatabaseConfiguration throws
     * NotImplementedError; the database argument is not stored anywhere.
     */
    constructor(database: s1.RoomDatabase) : this(19)

    /**
     * Any kind outside 0 to 28, including negative values, falls to the else branch and treats p1
     * as a DbConnection.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // Accepts an entry when its full archive path ends with PluginConstants.DEX_EXT or
            // begins with PluginConstants.ASSETS_DIR; both are case-sensitive tests on the whole
            // path, so a nested file can match the suffix test, but the prefix test only matches
            // paths that start with that directory.
            val name = (p1 as ZipEntry).name
            name.endsWith(PluginConstants.DEX_EXT) || name.startsWith(PluginConstants.ASSETS_DIR)
        }

        // Yields the entry's full path inside the archive, directories included.
        1 -> (p1 as ZipEntry).name
        // Java's formatter treats a negative Byte as unsigned over eight bits, so -1 gives "ff"
        // and 10 gives "0a"; the result is always two lowercase hex digits.
        2 -> "%02x".format(p1 as Byte)
        3 -> {
            // Logs the corruption and returns SessionConfigsSerializer.defaultValue to be used in
            // place of the unreadable data, so this callback itself never throws for a
            // CorruptionException argument.
            Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", p1 as CorruptionException)
            ia.SessionConfigsSerializer.defaultValue
        }

        4 -> {
            // Only the cast happens here, so a non-WebView argument still throws
            // ClassCastException.
            p1 as WebView
            Unit
        }

        5 -> {
            val message = p1 as ServiceMessage
            // Reads the service once into a local, so the null check and the send use the same
            // reference; when it is null the message is dropped without error, and otherwise it is
            // sent with an empty second argument.
            val service = VpnController.service
            if (service != null) {
                message.sendTo(service, "")
            }
            Unit
        }

        6 -> {
            // A non-String argument throws ClassCastException before anything is logged.
            VpnController.logger.log(p1 as String)
            Unit
        }

        7 -> {
            // Renders the entry as key, colon, space, value, e.g. a=1 gives "a: 1"; string
            // templates print a null key or value as null.
            val (k, v) = p1 as Map.Entry<*, *>; "$k: $v"
        }

        // The formatted result's text is cast to String, which throws if that text holds any other
        // type.
        8 -> Translations.format(TextKey.HOTSPOT_ADDRESS, p1 as String).text as String
        9 -> {
            // Like kind 7 but with spaces around the colon, and an Array value is printed by
            // contents, e.g. key x with arrayOf(1, 2) gives "x : [1, 2]" rather than an array
            // identity string; non-array values print as they are.
            val (k, v) = p1 as Map.Entry<*, *>; "$k : ${(v as? Array<*>)?.contentToString() ?: v}"
        }

        // Picks one of the alternatives listed in the first group at random.
        10 -> (p1 as MatchResult).groupValues[1].split(Regex("[,;|@#]")).random()
        // Cycles through the alternatives listed in the first group, one step per call for the same match text.
        11 -> {
            val match = p1 as MatchResult
            val key = match.value
            // Splits on any single comma, semicolon, bar, at sign or hash, the same set as kind
            // 10; adjacent separators yield an empty option, e.g. "a,,b" gives a, empty, b, and
            // split never returns an empty list, so options.size is at least 1 and the modulo
            // below cannot divide by zero.
            val options = match.groupValues[1].split(Regex("[,;|@#]"))
            // An unseen key starts at -1, so the first call returns option 0; for "a|b|c"
            // successive calls give a, b, c, a. The key is the whole matched text, so identical
            // matches share one counter, and the modulo keeps the index in range if the list later
            // gets shorter.
            val index = ((TemplateExpander.roundRobinIndexes[key] ?: -1) + 1) % options.size
            TemplateExpander.roundRobinIndexes[key] = index
            options[index]
        }

        // Registers into the Module received as p1; single definitions are created once on first
        // request and then shared, while the HomeViewModel factory builds a new instance for each
        // injection.
        12 -> with(p1 as Module) {
            single<AccountFeature.Store>(definition = DefinitionFactory(9))
            single<SettingsRepository>(definition = DefinitionFactory(10))
            factory<HomeViewModel>(definition = DefinitionFactory(11))
            Unit
        }

        13 -> with(p1 as Module) {
            // Koin creates these singletons lazily on first request unless marked to start
            // eagerly, so their order here does not fix construction order.
            single<AnalyticsTracker>(definition = DefinitionFactory(12))
            single<LifecycleSupport.LifecycleHelper>(definition = DefinitionFactory(13))
            single<ConnectionRepository>(definition = DefinitionFactory(14))
            Unit
        }

        14 -> with(p1 as Module) {
            // Core services from storage and networking through billing, ads and tunnels are all
            // shared singletons; each is resolved with its dependencies when first requested, not
            // in the order listed.
            single<MMKV>(definition = DefinitionFactory(25))
            single<AssetPayloadLoader>(definition = DefinitionFactory(17))
            single<StorageManager>(definition = DefinitionFactory(18))
            single<NotificationHelper>(definition = DefinitionFactory(19))
            single<NetworkMonitor>(definition = DefinitionFactory(20))
            single<NetworkClient>(definition = DefinitionFactory(21))
            single<DnsResolver>(definition = DefinitionFactory(22))
            single<ConnectivityChecker>(definition = DefinitionFactory(23))
            single<BillingManager>(definition = DefinitionFactory(24))
            single<AdManager>(definition = DefinitionFactory(26))
            single<UpdateChecker>(definition = DefinitionFactory(27))
            single<LocaleManager>(definition = DefinitionFactory(28))
            single<TunnelManager>(definition = DefinitionFactory(29))
            single<TunnelConfigStore>(definition = ModuleDefinitions(0))
            single<ServerListManager>(definition = ModuleDefinitions(1))
            single<ServerPinger>(definition = ModuleDefinitions(2))
            single<StartupRegistry>(definition = ModuleDefinitions(3))
            single<StartupCoordinator>(definition = ModuleDefinitions(4))
            single<PermissionManager>(definition = DefinitionFactory(15))
            single<SpeedTester>(definition = DefinitionFactory(16))
            Unit
        }

        15 -> with(p1 as Module) {
            // Data-layer types are shared singletons, while SettingsViewModel is a factory, so
            // every request builds a fresh view model on top of the same shared repositories.
            single<NativeBridge>(definition = ModuleDefinitions(5))
            single<ProfileFeature.Store>(definition = ModuleDefinitions(6))
            single<DeviceNetworkHolder>(definition = ModuleDefinitions(7))
            single<ConfigParser>(definition = ModuleDefinitions(8))
            single<ServerRepository>(definition = ModuleDefinitions(9))
            single<AccountRepository>(definition = ModuleDefinitions(10))
            single<HistoryRepository>(definition = ModuleDefinitions(11))
            single<CredentialStore>(definition = ModuleDefinitions(12))
            factory<SettingsViewModel>(definition = ModuleDefinitions(13))
            Unit
        }

        16 -> with(p1 as Module) {
            // As singletons, any state held in ProtocolRegistry or ProtocolCache is shared by
            // every consumer that injects them.
            single<ChannelClient>(definition = ModuleDefinitions(14))
            single<ProtocolRegistry>(definition = ModuleDefinitions(15))
            single<ProtocolSelector>(definition = ModuleDefinitions(16))
            single<ProtocolValidator>(definition = ModuleDefinitions(17))
            single<ProtocolCache>(definition = ModuleDefinitions(18))
            single<ProtocolLauncher>(definition = ModuleDefinitions(19))
            Unit
        }

        17 -> with(p1 as Module) {
            // Holders, resources, navigation and exporters are singletons; the five view models
            // are factories, so each request builds a new one.
            single<PayloadBuilder>(definition = ModuleDefinitions(26))
            single<PayloadFormatter>(definition = ScreenDefinitions(2))
            single<LogRepository>(definition = ScreenDefinitions(3))
            single<MainStateHolder>(definition = ScreenDefinitions(4))
            single<MainResources>(definition = ModuleDefinitions(20))
            factory<MainViewModel>(definition = ModuleDefinitions(21))
            factory<ServerPickerViewModel>(definition = ModuleDefinitions(22))
            single<ScreenNavigator>(definition = ModuleDefinitions(23))
            single<ViewBinder>(definition = ModuleDefinitions(24))
            single<MainScreenDependencies>(definition = ModuleDefinitions(25))
            single<LogExporter>(definition = ModuleDefinitions(27))
            single<PluginManager>(definition = ModuleDefinitions(28))
            factory<ConnectionLogViewModel>(definition = ModuleDefinitions(29))
            factory<QuickSettingsViewModel>(definition = ScreenDefinitions(0))
            factory<AboutViewModel>(definition = ScreenDefinitions(1))
            Unit
        }

        // Gives the simple name of the concrete runtime class, not of the declared type; an
        // anonymous subclass yields an empty string.
        18 -> (p1 as s2.ConstraintController).javaClass.simpleName
        19 -> {
            p1 as s1.DatabaseConfiguration
            // Every call with this kind throws, so it never returns a value.
            throw NotImplementedError()
        }

        // Advances the caller's statement by one row and returns whether a row was available; the
        // statement is neither reset nor closed.
        20 -> (p1 as DbStatement).step()
        21 -> {
            val statement = p1 as DbStatement
            // Reads column 0 of each remaining row from the statement's current position as a Long
            // narrowed to Int, which keeps only the low 32 bits, e.g. 4294967297 becomes 1; the
            // statement stays open for the caller.
            buildList { while (statement.step()) add(statement.getLong(0).toInt()) }
        }

        // False for "" and for whitespace-only text such as "  ", true once any non-whitespace
        // character appears.
        22 -> !(p1 as String).isBlank()
        23 -> {
            p1 as String
            // Returns true for every String; only a non-String argument fails, at the cast.
            true
        }

        24 -> {
            // Only the address is set; url and domain keep their defaults.
            val address = p1 as HostAndPort
            // Endpoint takes the port before the host.
            AssetConfig(address = Endpoint(address.port, address.host))
        }

        // Kinds 25 and 26 each set one named parameter, url or domain, and leave the others at
        // their defaults.
        25 -> AssetConfig(url = p1 as String)
        26 -> AssetConfig(domain = p1 as String)
        27 -> {
            // Collects each distinct work_spec_id from SystemIdInfo; an empty table yields an
            // empty list, and the finally block closes the statement even if a read throws.
            val statement = (p1 as DbConnection).prepare("SELECT DISTINCT work_spec_id FROM SystemIdInfo")
            try {
                val list = ArrayList<String>()
                while (statement.step()) list.add(statement.getText(0))
                list
            } finally {
                statement.close()
            }
        }

        28 -> {
            val statement = (p1 as DbConnection).prepare("DELETE FROM WorkProgress")
            try {
                // One step runs the whole DELETE, and an empty table is not an error.
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }

        else -> {
            // Selects rows with state 0 whose schedule_requested_at is not -1 and maps each one to
            // a WorkSpec.
            val statement = (p1 as DbConnection).prepare("SELECT * FROM workspec WHERE state=0 AND schedule_requested_at<>-1")
            try {
                // Column indexes are resolved by name once, before the loop, so a schema missing
                // any of these columns fails here before any row is read.
                val idColumn = getColumnIndexOrThrow(statement, "id")
                val stateColumn = getColumnIndexOrThrow(statement, "state")
                val workerClassNameColumn = getColumnIndexOrThrow(statement, "worker_class_name")
                val inputMergerClassNameColumn = getColumnIndexOrThrow(statement, "input_merger_class_name")
                val inputColumn = getColumnIndexOrThrow(statement, "input")
                val outputColumn = getColumnIndexOrThrow(statement, "output")
                val initialDelayColumn = getColumnIndexOrThrow(statement, "initial_delay")
                val intervalDurationColumn = getColumnIndexOrThrow(statement, "interval_duration")
                val flexDurationColumn = getColumnIndexOrThrow(statement, "flex_duration")
                val runAttemptCountColumn = getColumnIndexOrThrow(statement, "run_attempt_count")
                val backoffPolicyColumn = getColumnIndexOrThrow(statement, "backoff_policy")
                val backoffDelayDurationColumn = getColumnIndexOrThrow(statement, "backoff_delay_duration")
                val lastEnqueueTimeColumn = getColumnIndexOrThrow(statement, "last_enqueue_time")
                val minimumRetentionDurationColumn = getColumnIndexOrThrow(statement, "minimum_retention_duration")
                val scheduleRequestedAtColumn = getColumnIndexOrThrow(statement, "schedule_requested_at")
                val runInForegroundColumn = getColumnIndexOrThrow(statement, "run_in_foreground")
                val outOfQuotaPolicyColumn = getColumnIndexOrThrow(statement, "out_of_quota_policy")
                val periodCountColumn = getColumnIndexOrThrow(statement, "period_count")
                val generationColumn = getColumnIndexOrThrow(statement, "generation")
                val nextScheduleTimeOverrideColumn = getColumnIndexOrThrow(statement, "next_schedule_time_override")
                val nextScheduleTimeOverrideGenerationColumn = getColumnIndexOrThrow(statement, "next_schedule_time_override_generation")
                val stopReasonColumn = getColumnIndexOrThrow(statement, "stop_reason")
                val traceTagColumn = getColumnIndexOrThrow(statement, "trace_tag")
                val backoffOnSystemInterruptionsColumn = getColumnIndexOrThrow(statement, "backoff_on_system_interruptions")
                val requiredNetworkTypeColumn = getColumnIndexOrThrow(statement, "required_network_type")
                val requiredNetworkRequestColumn = getColumnIndexOrThrow(statement, "required_network_request")
                val requiresChargingColumn = getColumnIndexOrThrow(statement, "requires_charging")
                val requiresDeviceIdleColumn = getColumnIndexOrThrow(statement, "requires_device_idle")
                val requiresBatteryNotLowColumn = getColumnIndexOrThrow(statement, "requires_battery_not_low")
                val requiresStorageNotLowColumn = getColumnIndexOrThrow(statement, "requires_storage_not_low")
                val triggerContentUpdateDelayColumn = getColumnIndexOrThrow(statement, "trigger_content_update_delay")
                val triggerMaxContentDelayColumn = getColumnIndexOrThrow(statement, "trigger_max_content_delay")
                val contentUriTriggersColumn = getColumnIndexOrThrow(statement, "content_uri_triggers")
                val list = ArrayList<WorkSpec>()
                // Each row becomes one WorkSpec; flag columns are read with != 0, so any non-zero
                // stored value counts as true.
                while (statement.step()) {
                    val id = statement.getText(idColumn)
                    // Enum-like columns go through WorkTypeConverters, which turns the stored
                    // integers back into WorkManager enum values.
                    val state = WorkTypeConverters.intToState(statement.getLong(stateColumn).toInt())
                    val workerClassName = statement.getText(workerClassNameColumn)
                    val inputMergerClassName = statement.getText(inputMergerClassNameColumn)
                    // Input and output are stored as blobs and decoded back into WorkData.
                    val input = WorkData.fromByteArray(statement.getBlob(inputColumn))
                    val output = WorkData.fromByteArray(statement.getBlob(outputColumn))
                    val initialDelay = statement.getLong(initialDelayColumn)
                    val intervalDuration = statement.getLong(intervalDurationColumn)
                    val flexDuration = statement.getLong(flexDurationColumn)
                    val runAttemptCount = statement.getLong(runAttemptCountColumn).toInt()
                    val backoffPolicy = WorkTypeConverters.intToBackoffPolicy(statement.getLong(backoffPolicyColumn).toInt())
                    val backoffDelayDuration = statement.getLong(backoffDelayDurationColumn)
                    val lastEnqueueTime = statement.getLong(lastEnqueueTimeColumn)
                    val minimumRetentionDuration = statement.getLong(minimumRetentionDurationColumn)
                    val scheduleRequestedAt = statement.getLong(scheduleRequestedAtColumn)
                    val runInForeground = statement.getLong(runInForegroundColumn).toInt() != 0
                    val outOfQuotaPolicy = WorkTypeConverters.intToOutOfQuotaPolicy(statement.getLong(outOfQuotaPolicyColumn).toInt())
                    val periodCount = statement.getLong(periodCountColumn).toInt()
                    val generation = statement.getLong(generationColumn).toInt()
                    val nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideColumn)
                    val nextScheduleTimeOverrideGeneration = statement.getLong(nextScheduleTimeOverrideGenerationColumn).toInt()
                    val stopReason = statement.getLong(stopReasonColumn).toInt()
                    // Only trace_tag and backoff_on_system_interruptions are checked with isNull,
                    // and both become null when the column is NULL.
                    val traceTag = if (statement.isNull(traceTagColumn)) null else statement.getText(traceTagColumn)
                    val backoffOnSystemInterruptions =
                        if (statement.isNull(backoffOnSystemInterruptionsColumn)) null
                        else statement.getLong(backoffOnSystemInterruptionsColumn).toInt() != 0
                    val requiredNetworkType = WorkTypeConverters.intToNetworkType(statement.getLong(requiredNetworkTypeColumn).toInt())
                    val requiredNetworkRequest = WorkTypeConverters.toNetworkRequest(statement.getBlob(requiredNetworkRequestColumn))
                    val requiresCharging = statement.getLong(requiresChargingColumn).toInt() != 0
                    val requiresDeviceIdle = statement.getLong(requiresDeviceIdleColumn).toInt() != 0
                    val requiresBatteryNotLow = statement.getLong(requiresBatteryNotLowColumn).toInt() != 0
                    val requiresStorageNotLow = statement.getLong(requiresStorageNotLowColumn).toInt() != 0
                    val triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayColumn)
                    val triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayColumn)
                    val contentUriTriggers = WorkTypeConverters.byteArrayToSetOfTriggers(statement.getBlob(contentUriTriggersColumn))
                    // Arguments are positional and must follow the Constraints constructor's order
                    // exactly; neighbouring Boolean or Long parameters would swap without a
                    // compile error.
                    val constraints = Constraints(
                        requiredNetworkRequest, requiredNetworkType, requiresCharging, requiresDeviceIdle,
                        requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay,
                        triggerMaxContentDelay, contentUriTriggers
                    )
                    // WorkSpec is also built positionally, following the constructor's parameter
                    // order rather than the column order of the query.
                    list.add(
                        WorkSpec(
                            id, state, workerClassName, inputMergerClassName, input, output, initialDelay,
                            intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy,
                            backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt,
                            runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride,
                            nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions
                        )
                    )
                }
                // The list is built before the finally block closes the statement; no matching
                // rows gives an empty list.
                list
            } finally {
                statement.close()
            }
        }
    }
}
