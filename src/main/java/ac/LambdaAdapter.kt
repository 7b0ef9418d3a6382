/*
 * One function object that serves many unrelated callbacks: invoke switches on kind, casts the
 * captured target and the argument to the types that branch expects, and runs one small action,
 * such as styling a dialog from config colours, deciding whether to show an update prompt, logging
 * an analytics event, tearing down a WebView, rebuilding a status label or starting Koin. Most
 * branches return Unit; kinds 6, 11, 12, 13, 16 and 17 return a value and kind 15 returns null. A
 * kind paired with the wrong target or argument type fails with ClassCastException, and any kind
 * not listed runs the Koin startup branch.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package ac

import action.IndexedAction
import android.app.Application
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.datastore.core.CorruptionException
import o5.NotificationBinding
import callback.CallbackType
import color.ColorParser
import com.quatanix.DtApplication
import com.quatanix.presentation.ui.MainActivity
import com.google.firebase.analytics.FirebaseAnalytics
import app.config.AppConfig
import app.config.ConfigKey
import app.config.TextKey
import app.config.Translations
import di.AppModules
import app.dialog.UpdateDialogFragment
import app.dialog.DeviceMenuDialogFragment
import event.SingleEvent
import fa.SessionData
import fa.SharedSessionRepository
import model.DashboardState
import model.IndexedFunction
import app.presentation.MenuAction
import rotation.PortRotation
import app.model.Config
import app.status.ConnectionStatus
import app.ui.ViewStyler
import tracking.ConfigClickTracker
import web.WebViewHost
import java.util.Collections
import java.util.Objects
import kotlin.reflect.KClass
import kotlinx.coroutines.sync.Mutex
import org.koin.core.KoinApplication
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.logger.Level
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import org.koin.core.time.measureDuration

// Single-argument function whose body is chosen by [kind], applied to the captured [target].
class LambdaAdapter(@JvmField val kind: Int, @JvmField val target: Any?) : (Any?) -> Any? {

    /**
     * The Mutex form always uses kind 7, which unlocks that mutex on invoke; extra is not stored.
     */
    constructor(target: Mutex, extra: Any?) : this(7, target)

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                // Returning a marker when the collection is its own element keeps
                // AbstractCollection.toString from recursing forever; a null element prints as
                // "null".
                return if (arg === target as AbstractCollection<*>) "(this Collection)" else arg.toString()
            }
            1 -> {
                // The argument must be a String and is passed to the callback unchanged.
                val callback = target as CallbackType
                val message = arg as String
                callback.onMessage(message)
                return Unit
            }
            2 -> {
                val activity = target as MainActivity
                val config = arg as AppConfig
                // The cast throws unless the config value is a Boolean; the refresh runs only
                // after the switch has changed.
                activity.featureSwitch().setEnabled(config.get(ConfigKey.FEATURE_ENABLED) as Boolean)
                activity.viewUpdater().refresh()
                return Unit
            }
            3 -> {
                val binding = target as NotificationBinding
                val config = arg as AppConfig
                // All four colours and the radius are read from config before any view is changed.
                val backgroundColor = ColorParser.parse(config.get(ConfigKey.DIALOG_BACKGROUND_COLOR) as String)
                val textColor = ColorParser.parse(config.get(ConfigKey.DIALOG_TEXT_COLOR) as String)
                val accentColor = ColorParser.parse(config.get(ConfigKey.DIALOG_ACCENT_COLOR) as String)
                val buttonColor = ColorParser.parse(config.get(ConfigKey.DIALOG_BUTTON_COLOR) as String)
                // The radius is truncated to a whole number before use as a float, so 8.7 becomes
                // 8.0.
                val buttonRadius = (config.get(ConfigKey.DIALOG_BUTTON_RADIUS) as Number).toInt().toFloat()
                (binding.cardView as CardView).setCardBackgroundColor(backgroundColor)
                (binding.titleText as TextView).setTextColor(textColor)
                (binding.dialogContentText as TextView).setTextColor(textColor)
                (binding.progressBar as ProgressBar).indeterminateTintList = ColorStateList.valueOf(accentColor)
                // Both buttons take the text colour here and buttonColor as background below,
                // while the close icon takes the accent colour.
                val firstButton: TextView = binding.primaryButton as AppCompatButton
                firstButton.setTextColor(textColor)
                val secondButton: TextView = binding.secondaryButton as AppCompatButton
                secondButton.setTextColor(textColor)
                ViewStyler.tintImage(binding.closeDialogButton as ImageView, accentColor)
                ViewStyler.tintBackground(firstButton, buttonColor)
                ViewStyler.tintBackground(secondButton, buttonColor)
                ViewStyler.setCornerRadius(firstButton, buttonRadius)
                ViewStyler.setCornerRadius(secondButton, buttonRadius)
                return Unit
            }
            4 -> {
                val fragment = target as UpdateDialogFragment
                val config = arg as AppConfig
                val latestVersion = config.get(ConfigKey.LATEST_VERSION) as String
                // An empty latest version leaves nothing to compare, so the dialog is dismissed.
                if (latestVersion.length != 0) {
                    // A part missing from the shorter version counts as 0, so 4.6 compares equal
                    // to 4.6.0.
                    val fallback: Int = 0
                    // Each version part is cut at its first non-digit and read as a number (0 if none).
                    val currentParts = "4.6.2".trim().split('.').map { part ->
                        var digits = part
                        val length = digits.length
                        for (i in 0 until length) {
                            if (!Character.isDigit(digits[i])) {
                                digits = digits.substring(0, i)
                                break
                            }
                        }
                        // A part with no leading digit, such as the empty part between two dots,
                        // reads as 0.
                        digits.toIntOrNull() ?: 0
                    }
                    val latestParts = latestVersion.trim().split('.').map { part ->
                        var digits = part
                        val length = digits.length
                        for (i in 0 until length) {
                            if (!Character.isDigit(digits[i])) {
                                digits = digits.substring(0, i)
                                break
                            }
                        }
                        digits.toIntOrNull() ?: 0
                    }
                    // Parts are compared from the left and the first unequal pair decides. For
                    // example, current 4.6.2 against latest 4.7-beta gives [4,6,2] and [4,7]: 4
                    // equals 4, then 6 < 7, so the prompt is shown. Against latest 4.6, the third
                    // pair is 2 against 0, so the loop breaks and the dialog is dismissed.
                    val max = Math.max(currentParts.size, latestParts.size)
                    var i = 0
                    while (i < max) {
                        val current = if (i >= 0 && i < currentParts.size) currentParts[i] else fallback
                        val latest = if (i >= 0 && i < latestParts.size) latestParts[i] else fallback
                        if (current == latest) {
                            i++
                            continue
                        }
                        // Only a newer latest version shows the prompt; an older one breaks out
                        // and dismisses, and full equality ends the loop and dismisses too.
                        if (current < latest) {
                            // Each step re-reads fragment.dialog and skips its work when the
                            // dialog is null.
                            val titleDialog = fragment.dialog
                            if (titleDialog != null) {
                                val text = Translations.get(TextKey.UPDATE_TITLE)
                                // The type is fixed to CharSequence, so the styled text is taken;
                                // a null text throws NullPointerException.
                                val type: KClass<*> = CharSequence::class
                                val title: CharSequence
                                if (type == String::class) {
                                    title = text.text
                                        ?: throw NullPointerException("null cannot be cast to non-null type kotlin.CharSequence")
                                } else {
                                    if (type != CharSequence::class) {
                                        throw IllegalStateException("Type ${CharSequence::class} not supported")
                                    }
                                    title = text.styledText()
                                        ?: throw NullPointerException("null cannot be cast to non-null type kotlin.CharSequence")
                                }
                                titleDialog.setTitle(title)
                            }
                            val messageDialog = fragment.dialog
                            if (messageDialog != null) {
                                // The message template receives the current version and the latest
                                // version as its two arguments.
                                val text = Translations.format(TextKey.UPDATE_MESSAGE, *arrayOf<Any?>("4.6.2", latestVersion))
                                val type: KClass<*> = CharSequence::class
                                val message: CharSequence
                                if (type == String::class) {
                                    message = text.text
                                        ?: throw NullPointerException("null cannot be cast to non-null type kotlin.CharSequence")
                                } else {
                                    if (type != CharSequence::class) {
                                        throw IllegalStateException("Type ${CharSequence::class} not supported")
                                    }
                                    message = text.styledText()
                                        ?: throw NullPointerException("null cannot be cast to non-null type kotlin.CharSequence")
                                }
                                messageDialog.setMessage(message)
                            }
                            val updateLink = config.get(ConfigKey.UPDATE_LINK) as String
                            // Without a link the button is left unchanged; with one, a click opens
                            // the link through IndexedAction kind 1.
                            if (updateLink.length > 0) {
                                val buttonDialog = fragment.dialog
                                if (buttonDialog != null) {
                                    val text = Translations.get(TextKey.UPDATE_BUTTON)
                                    val type: KClass<*> = CharSequence::class
                                    val buttonText: CharSequence
                                    if (type == String::class) {
                                        buttonText = text.text
                                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.CharSequence")
                                    } else {
                                        if (type != CharSequence::class) {
                                            throw IllegalStateException("Type ${CharSequence::class} not supported")
                                        }
                                        buttonText = text.styledText()
                                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.CharSequence")
                                    }
                                    buttonDialog.setButtonText(buttonText)
                                }
                                fragment.dialog?.setButtonClickListener(IndexedAction(fragment, 1, updateLink))
                            }
                            fragment.dialog?.show()
                            return Unit
                        }
                        break
                    }
                    fragment.dialog?.dismiss()
                    return Unit
                }
                fragment.dialog?.dismiss()
                return Unit
            }
            5 -> {
                val fragment = target as DeviceMenuDialogFragment
                val event = arg as SingleEvent
                // The event acts once: it is marked handled before anything else, so a second
                // delivery of the same event is ignored.
                if (event.content == MenuAction.ShowMenu && !event.handled) {
                    event.handled = true
                    // Device actions are refreshed before the dialog shows.
                    fragment.viewModel.deviceActions.refresh()
                    fragment.dialog?.show()
                }
                return Unit
            }
            6 -> {
                val sessionFactory = target as SharedSessionRepository
                val exception = arg as CorruptionException
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", exception)
                // Instead of failing on a corrupted store, a fresh session is generated and
                // returned as the replacement data, with its other two fields null.
                return SessionData(sessionFactory.sessionGenerator.generateNewSession(null), null, null)
            }
            7 -> {
                (target as Mutex).unlock(null)
                return Unit
            }
            8 -> {
                val tracker = target as ConfigClickTracker
                // The observer is registered only when activeState is true at the moment of the
                // click.
                if (tracker.activeState.value == true) {
                    val observer = d1.ActiveStateObserver(1, tracker)
                    tracker.activeState.observe(tracker.lifecycleOwner, observer)
                }
                val instance = FirebaseAnalytics.getInstance(tracker.context)
                val bundle = Bundle()
                // With no selected config the event is still logged, with an empty bundle; the id
                // is stored as a long.
                val config = tracker.selectedConfig() as Config?
                if (config != null) {
                    val name = config.name
                    bundle.putString("config_name", name)
                    bundle.putLong("config_id", config.id.toLong())
                    val mode = config.mode
                    bundle.putString("config_mode", mode)
                }
                instance.logEvent("config_click", bundle)
                return Unit
            }
            9 -> {
                val activity = target as MainActivity
                val error = arg as Throwable
                var message = error.message
                // A throwable without a message falls back to the translated default error text.
                if (message == null) {
                    val text = Translations.get(TextKey.DEFAULT_ERROR)
                    val type: KClass<*> = String::class
                    // The type is fixed to String, so the plain text is used; a null text throws
                    // NullPointerException.
                    if (type == String::class) {
                        message = text.text
                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                    } else {
                        if (type != CharSequence::class) {
                            throw IllegalStateException("Type ${String::class} not supported")
                        }
                        val sequence = text.styledText()
                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                        message = sequence as String
                    }
                }
                activity.showError(message)
                return Unit
            }
            10 -> {
                val host = target as WebViewHost
                val view = arg as WebView
                // The bridge is detached first and both clients are swapped for plain defaults, so
                // no page or script callback reaches the host during teardown. Loading about:blank
                // and clearing history empty the view before destroy, which must come last because
                // a destroyed WebView may not be used again.
                host.bridge.detach(view)
                view.stopLoading()
                view.webChromeClient = WebChromeClient()
                view.webViewClient = WebViewClient()
                view.loadUrl("about:blank")
                view.clearHistory()
                view.removeAllViews()
                view.destroy()
                return Unit
            }
            11 -> {
                val status = target as ConnectionStatus
                val dashboard = arg as DashboardState
                // The status supplies its own text key, and that key is translated into the label.
                val key = status.label()
                val text = Translations.get(key)
                val type: KClass<*> = String::class
                val label: String
                if (type == String::class) {
                    label = text.text
                        ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                } else {
                    if (type != CharSequence::class) {
                        throw IllegalStateException("Type ${String::class} not supported")
                    }
                    val sequence = text.styledText()
                        ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                    label = sequence as String
                }
                val ordinal = status.ordinal
                // Returns a new dashboard state: ordinal 0 gives green, 1 gives red, and any later
                // constant gives yellow.
                return dashboard.copy(
                    label,
                    when (ordinal) {
                        0 -> Color.GREEN
                        1 -> Color.RED
                        else -> Color.YELLOW
                    }
                )
            }
            12 -> {
                val descriptor = target as md.PluginGeneratedSerialDescriptor
                val index = arg as Int
                // Describes the element at the given index as "name: serialName"; an index outside
                // the descriptor's elements throws.
                return descriptor.elementNames[index] + ": " + descriptor.getElementDescriptor(index).getSerialName()
            }
            13 -> {
                return ba.ModeBinding(target as r6.BindingTarget, 2, arg as ra.BindingArgument)
            }
            14 -> {
                (target as s1.Holder).value = arg as c2.HeldValue
                return Unit
            }
            15 -> {
                val storage = target as t9.HeartbeatStorage
                val preferences = arg as x0.MutablePreferences
                val countKey = t9.HeartbeatStorage.COUNT_KEY
                var count = 0L
                // Each Set-valued entry is checked for today's formatted date. If the date is
                // present, the set is replaced by one holding only that date and counted;
                // otherwise the entry is removed. Entries of other types are left alone.
                for (entry in preferences.asMap().entries) {
                    if (entry.value is Set<*>) {
                        @Suppress("UNCHECKED_CAST")
                        val key = entry.key as x0.PreferencesKey<Any>
                        val value = entry.value as Set<*>
                        val today = storage.formattedDate(System.currentTimeMillis())
                        if (value.contains(today)) {
                            val elements = arrayOf<Any?>(today)
                            val set = HashSet<Any>(1)
                            val element: Any = Objects.requireNonNull<Any>(elements[0])
                            if (!set.add(element)) {
                                throw IllegalArgumentException("duplicate element: " + element)
                            }
                            preferences.set(key, Collections.unmodifiableSet(set))
                            count += 1L
                            continue
                        }
                        preferences.remove(key)
                    }
                }
                // The count key holds how many entries still contain today; with none, the key is
                // removed rather than set to 0.
                if (count == 0L) {
                    preferences.remove(countKey)
                } else {
                    preferences.set(countKey, count)
                }
                return null
            }
            16 -> {
                val rotation = target as PortRotation
                val raw = arg as String
                // The host is the text before the first match of the host separator.
                val host = rotation.hostSplitRegex.split(raw).first()
                val defaultPort = rotation.defaultPort
                val entrySplitRegex = rotation.entrySplitRegex
                val portSplitRegex = rotation.portSplitRegex
                val prefixRotate = rotation.prefixRotate
                // The rotation prefix is stripped only when the raw text starts with it, and the
                // rest is then split into entries.
                val entries = entrySplitRegex.split(
                    if (raw.startsWith(prefixRotate)) raw.removePrefix(prefixRotate) else raw
                )
                val ports = ArrayList<Int>()
                for (entry in entries) {
                    // Within an entry, each part that parses as an integer becomes a port and the
                    // rest are dropped, so ports keep their input order and duplicates stay.
                    val parts = portSplitRegex.split(entry).toList()
                    val parsed = ArrayList<Int>()
                    for (part in parts) {
                        val port = part.toIntOrNull()
                        if (port != null) {
                            parsed.add(port)
                        }
                    }
                    parsed.toCollection(ports)
                }
                // When no port is found, the default port is used alone; each port is mapped
                // through IndexedFunction kind 22 with the host, lazily, as the sequence is read.
                return (if (ports.isEmpty()) listOf(defaultPort) else ports).asSequence().map(IndexedFunction(22, host))
            }
            17 -> {
                // Returns null when that group took no part in the match; an index beyond the
                // group count throws.
                return (target as MatchGroupCollection).get(arg as Int)
            }
            else -> {
                // Koin startup: the application is registered as a singleton Context in the root
                // scope, and then the app modules are loaded.
                val application = target as DtApplication
                val koinApplication = arg as KoinApplication
                val koin = koinApplication.koin
                val logger = koin.logger
                val level = Level.INFO
                // The message is logged only when the logger accepts INFO.
                if (logger.isAt(level)) {
                    logger.display(level, "[init] declare Android Context")
                }
                val module = Module()
                val definition: org.koin.core.definition.Definition<Context> = { application }
                val contextClass = Context::class
                val rootQualifier = koin.scopeRegistry.rootScope.scopeQualifier
                val kind = Kind.Singleton
                // A hand-built singleton definition whose factory always returns the application
                // itself.
                val beanDefinition = BeanDefinition(rootQualifier, contextClass, null, definition, kind, emptyList())
                val contextKey = indexKey(contextClass, null, rootQualifier)
                val factory = SingleInstanceFactory(beanDefinition)
                module.indexPrimaryType(factory)
                val applicationClass = Application::class
                // Application is added as a secondary type before indexSecondaryTypes runs;
                // swapping these two lines would leave Application out of the index.
                beanDefinition.secondaryTypes = beanDefinition.secondaryTypes + applicationClass
                module.indexSecondaryTypes(factory)
                // The Context module is loaded first, with override allowed, so it may replace an
                // existing Context definition.
                koin.loadModules(listOf(module), true)
                val modules = AppModules.modules
                // With INFO logging the app module load is timed and the registry size is
                // reported; otherwise the same load runs untimed.
                if (logger.isAt(level)) {
                    val duration = measureDuration { koin.loadModules(modules) }
                    val message = "loaded " + koin.instanceRegistry.instances.size +
                        " definitions - " + duration + ""
                    logger.display(level, message)
                } else {
                    koin.loadModules(modules)
                }
                return Unit
            }
        }
    }
}
