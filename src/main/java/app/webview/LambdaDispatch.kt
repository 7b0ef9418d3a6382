/*
 * Holds one function object that runs one of many small behaviours chosen by caseIndex. Each case
 * casts receiver and extra to the types it expects and takes the call argument as its input. The
 * cases theme and load a WebView activity, fill menu and dialog texts, push network-state changes
 * to page script, match and merge CDN asset configs, and write work rows through DAOs or raw SQL.
 * Case 9 creates case 10 instances, so one merge routine runs for every variant. A caller must
 * pair caseIndex with matching receiver, extra and argument types, or the first cast throws
 * ClassCastException.
 */
package app.webview

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ImageView

import androidx.lifecycle.ActionRunnable
import androidx.lifecycle.SlotHolder

import com.bumptech.glide.Glide
import com.quatanix.presentation.ui.WebViewActivity
import app.work.WorkTypeConverters

import kotlin.jvm.internal.Ref

import app.asset.AssetConfig
import app.bootstrap.LambdaDispatcher
import app.cdn.Cdn
import app.cdn.CdnVariants
import app.cdn.VariantSequenceBlock
import app.channel.ResultChannel
import app.compat.EdgeToEdge
import app.config.AppConfig
import app.config.ConfigKey
import app.observe.Signal
import app.config.TextKey
import app.config.Translations
import app.datastore.PreferenceEditor
import app.dbutil.changedRowCount
import app.dbutil.dataToBytes
import app.dialog.RoundedBitmapTarget
import app.binding.DialogMenuBinding
import app.dialog.ErrorDialogFragment
import app.dialog.NotificationDialogFragment
import app.event.EventData
import app.handler.HandlerDispatcher
import app.menu.bindMenu
import app.menu.menuEntries
import app.merge.ConfigMerger
import app.model.ErrorDialogEvent
import navigation.MenuState
import app.model.NetworkState
import app.model.NotificationEvent
import kotlinx.coroutines.Job
import app.prefs.SettingsStore
import app.result.Outcome
import app.source.VariantSource
import app.sqlite.DbConnection
import app.task.TaskLambda
import app.tasks.PendingRunnable
import app.ui.dispatchJsEvent
import app.ui.parseHexColor
import q8.ViewUtils.setVisible
import app.vpn2.Dependency
import app.vpn2.DependencyDao
import app.vpn2.Preference
import app.vpn2.PreferenceDao
import app.vpn2.SystemIdInfo
import app.vpn2.SystemIdInfoDao
import app.vpn2.WorkName
import app.vpn2.WorkNameDao
import app.vpn2.WorkSpec
import app.vpn2.WorkSpecDao
import app.vpn2.WorkTag
import app.vpn2.WorkTagDao
import app.web.loadHtml
import app.work.WorkData
import app.work.WorkState

/**
 * receiver and extra are fixed at construction and only value changes per call; any caseIndex
 * outside 0 to 18 runs the else branch.
 */
class LambdaDispatch(val receiver: Any?, val caseIndex: Int, val extra: Any?) :
    (Any?) -> Any? {

    /**
     * Fixes caseIndex to 0; owner is accepted but not stored, so only task and lookup reach that
     * branch.
     */
    constructor(task: TaskLambda, owner: SlotHolder, lookup: (String) -> Any?) : this(task, 0, lookup)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = when (caseIndex) {
        0 -> run {
            val task = receiver as TaskLambda
            val lookup = extra as (String) -> Any?
            val key = value as String
            // Yields -1L as soon as the task reports true, without calling lookup; otherwise the
            // looked-up value must be a Number, so an Int 5 becomes 5L and a null result throws.
            if (task() as Boolean) -1L else (lookup(key) as Number).toLong()
        }
        1 -> run {
            val activity = receiver as WebViewActivity
            val bundle = extra as Bundle?
            val appConfig = value as AppConfig

            // One parsed background color is reused for the layout, web view, progress bar,
            // navigation bar and toolbarBackgroundColor, so they all match.
            val backgroundColor = parseHexColor(appConfig.get(ConfigKey.BACKGROUND_COLOR) as String)

            with(activity) {
                with(binding) {
                    layRemoteConfig.setBackgroundColor(backgroundColor)
                    webView.setBackgroundColor(backgroundColor)
                    progressBar.setBackgroundColor(backgroundColor)
                    toolbar.setTitleTextColor(parseHexColor(appConfig.get(ConfigKey.TITLE_TEXT_COLOR) as String))
                    toolbar.navigationIcon?.setTint(parseHexColor(appConfig.get(ConfigKey.NAVIGATION_ICON_COLOR) as String))
                }

                val window = activity.window
                val sdk = Build.VERSION.SDK_INT
                // The API level picks the edge-to-edge path: 35 and above, 30 to 34, and the
                // legacy systemUiVisibility flags below 30.
                if (sdk >= 35) {
                    EdgeToEdge.applyApi35(window)
                } else if (sdk >= 30) {
                    EdgeToEdge.applyApi30(window)
                } else {
                    // Layout stable, hide navigation and fullscreen layout flags
                    val decorView = window.decorView
                    decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                }
                // The system bars get a drawn background so that the colors set next apply; a
                // status bar color of 0 is fully transparent.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = 0
                window.navigationBarColor = backgroundColor

                toolbarBackgroundColor = backgroundColor
                with(binding.webView) {
                    val urlExtra = intent.getStringExtra("URL")
                    val webContent = appConfig.get(ConfigKey.WEB_CONTENT) as String
                    // Content is loaded only when no bundle was passed; otherwise the web view is
                    // left untouched.
                    if (bundle == null) {
                        val url = (urlExtra ?: "").trim()
                        // A URL extra that is non-empty after trimming wins, so "  " trims to
                        // empty and falls through to the configured HTML; if that HTML is also
                        // blank, the activity finishes.
                        if (url.length > 0) {
                            loadUrl(url)
                        } else {
                            val content = webContent.trim()
                            if (content.length == 0)
                                finish()
                            else loadHtml(this, content)
                        }
                    }
                }

            }
        }

        2 -> run {
            val binding = receiver as DialogMenuBinding
            val runnable = extra as ActionRunnable
            value as Signal
            // Translations are requested as CharSequence; String entries would use the plain text
            val titleTranslation = Translations.get(TextKey.MENU_TITLE)
            binding.title.text = when (CharSequence::class) {
                String::class -> titleTranslation.text as CharSequence
                CharSequence::class -> titleTranslation.styledText() as CharSequence
                else -> throw IllegalStateException("Type ${CharSequence::class} not supported")
            }
            // Each menu entry reads its title and description from its own translation keys;
            // bindMenu then applies the state from runnable, which is evaluated once after all
            // texts are set.
            menuEntries(binding).forEach { entry ->
                val entryTitle = Translations.get(entry.titleKey)
                entry.title.text = when (CharSequence::class) {
                    String::class -> entryTitle.text as CharSequence
                    CharSequence::class -> entryTitle.styledText() as CharSequence
                    else -> throw IllegalStateException("Type ${CharSequence::class} not supported")
                }
                val entryDescription = Translations.get(entry.descriptionKey)
                entry.description.text = when (CharSequence::class) {
                    String::class -> entryDescription.text as CharSequence
                    CharSequence::class -> entryDescription.styledText() as CharSequence
                    else -> throw IllegalStateException("Type ${CharSequence::class} not supported")
                }
            }
            bindMenu(binding, runnable.invoke() as MenuState)
        }

        3 -> run {
            // The BooleanRef is a shared gate, so events that arrive while element is false are
            // dropped; a missing event or a fragment with no dialog also does nothing.
            val active = receiver as Ref.BooleanRef
            val fragment = extra as ErrorDialogFragment
            val data = value as EventData
            if (active.element) {
                val event =
                    data.get("dialog_error") as ErrorDialogEvent?
                event?.let {
                    fragment.dialog?.let { dialog ->
                        dialog.setTitle(it.title)
                        dialog.setMessage(it.message)
                        dialog.show()
                    }
                }
            }
        }

        4 -> run {
            val active = receiver as Ref.BooleanRef
            val fragment = extra as NotificationDialogFragment
            val data = value as EventData
            // Same gate as the error dialog: nothing happens unless element is true and a
            // notification event is present.
            if (active.element) {
                val event =
                    data.get("dialog_notification") as NotificationEvent?
                event?.let {
                    val title = it.title
                    val body = it.message
                    val imgUrl = it.imageUrl

                    fragment.notificationDialog.setTitle(title)
                    fragment.notificationDialog.setMessage(body)
                    val dialog = fragment.notificationDialog
                    val image = dialog.binding.image as ImageView
                    // The image view is visible only for a non-empty URL, and the previous image
                    // is released before any new load.
                    setVisible(image, imgUrl.length != 0)
                    dialog.releaseImage()
                    // A whitespace-only URL passes the visibility check above but counts as blank
                    // here, so the view stays visible with no drawable.
                    if (imgUrl.isBlank()) {
                        image.setImageDrawable(null)
                    } else {
                        // The target is stored on the dialog before Glide starts loading the
                        // bitmap into it.
                        val target = RoundedBitmapTarget(image, dialog)
                        dialog.imageTarget = target
                        Glide.with(image.context).asBitmap().load(imgUrl).into(target)
                    }
                    fragment.notificationDialog.show()
                }
            }
        }

        5 -> run {
            val view = receiver as WebView
            val lastState = extra as Ref.ObjectRef<NetworkState?>
            val state = value as NetworkState

            // lastState keeps the previous NetworkState between calls, and each field that differs
            // from it fires its own JS event; while lastState is empty, each new field fires
            // unless it is null.
            val lastLocalIp = lastState.element?.localIp
            if (lastLocalIp != state.localIp) {
                dispatchJsEvent(view, "dtLocalIpListener", "DtLocalIpEvent", state.localIp)
            }
            val lastNetworkName = lastState.element?.networkName
            if (lastNetworkName != state.networkName) {
                dispatchJsEvent(view, "dtNetworkNameListener", "DtNetworkNameEvent",
                    state.networkName)
            }
            val lastPingResult = lastState.element?.pingResult
            if (lastPingResult != state.pingResult) {
                dispatchJsEvent(view, "dtPingResultListener", "DtPingResultEvent",
                    state.pingResult)
            }
            // Compared as text so that the check and the event payload use the same value, e.g.
            // false becomes "false"; on the first call, null differs from any such text, so this
            // event always fires.
            val lastCheckingAppUpdate = lastState.element?.let { it.checkingAppUpdate.toString() }
            if (lastCheckingAppUpdate != state.checkingAppUpdate.toString()) {
                dispatchJsEvent(view, "dtCheckingAppUpdateListener", "DtCheckingAppUpdateEvent",
                    state.checkingAppUpdate.toString())
            }
            // Stored last so the next call compares against this state.
            lastState.element = state
        }

        6 -> run {
            val matches = receiver as (Any?, Any?) -> Any?
            val entryPoint = extra as String
            val cdn = value as Cdn

            // Passes the CDN first and the entry point second to the two-argument function, whose
            // result must be a Boolean.
            matches(cdn, entryPoint) as Boolean
        }

        7 -> run {
            val holder = receiver as Job
            val channel = extra as ResultChannel
            val outcome = value as Outcome
            // The job is cancelled first, and only then is the outcome handed to the channel.
            holder.cancel(null)
            channel.deliver(outcome)
        }

        8 -> run {
            val store = receiver as SettingsStore
            val text = extra as String
            val editor = value as PreferenceEditor
            // The text is written under VALUE_KEY before applyValue runs on the same editor.
            editor.set(SettingsStore.VALUE_KEY, text)
            store.applyValue(editor, text)
            // Always returns null, not applyValue's result.
            null
        }

        9 -> run {
            val source = receiver as VariantSource
            val merger = extra as ConfigMerger
            val base = value as AssetConfig
            // Kind 0 and kind 1 map list entries with different dispatchers, and any other kind
            // reads CdnVariants through a sequence builder.
            val variants = when (source.kind) {
               0 -> (source.data as List<*>).asSequence().map(LambdaDispatcher(24))
               1 -> (source.data as List<*>).asSequence().map(LambdaDispatcher(26))
               else -> {
                   val variants = source.data as CdnVariants
                   sequence(VariantSequenceBlock(variants, null)).map(LambdaDispatcher(25))
               }
           }
            // Sequence.map is lazy, so no merge runs until the caller iterates; each variant is
            // merged over base by a new case 10 instance.
            variants.map(LambdaDispatch(merger, 10, base))
        }

        10 -> run {
            receiver as ConfigMerger
            val base = extra as AssetConfig
            val variant = value as AssetConfig
            // A variant field overrides the base only when non-null; for example, a variant with
            // only url set keeps the base address and domain. The fourth field is
            // always null.
            AssetConfig(
                variant.address ?: base.address,
                variant.url ?: base.url,
                variant.domain ?: base.domain,
                null,
            )
        }

        // Inserts the entity on the given connection through the DAO's insert adapter, and the
        // branch returns whatever insert returns; cases 12, 13, 14, 17 and 18 follow the same
        // pattern.
        11 -> {
            (receiver as DependencyDao).insertAdapter.insert(value as DbConnection, extra as Dependency)
        }

        12 -> run {
            val dao = receiver as PreferenceDao
            val preference = extra as Preference
            val connection = value as DbConnection
            dao.insertAdapter.insert(connection, preference)
        }

        13 -> run {
            val dao = receiver as SystemIdInfoDao
            val info = extra as SystemIdInfo
            val connection = value as DbConnection
            dao.insertAdapter.insert(connection, info)
        }

        14 -> run {
            val dao = receiver as WorkNameDao
            val workName = extra as WorkName
            val connection = value as DbConnection
            dao.insertAdapter.insert(connection, workName)
        }


        15 -> run {
            val state = receiver as WorkState
            val id = extra as String
            val connection = value as DbConnection
            val query = "UPDATE workspec SET state=? WHERE id=?"
            // Parameters are 1-based: 1 binds the state's integer form and 2 binds the id; the
            // finally block closes the statement even if binding or step throws.
            val compiledStatement = connection.prepare(query)
            try {
                compiledStatement.bindInt(
                    1,
                    WorkTypeConverters.stateToInt(state)
                )
                compiledStatement.bindText(2, id)
                compiledStatement.step()
                // This read runs after step, and its value becomes the branch's result.
                changedRowCount(connection)
            } finally {
                compiledStatement.close()
            }
        }

        16 -> run {
            val output = receiver as WorkData
            val id = extra as String
            val connection = value as DbConnection
            val query = "UPDATE workspec SET output=? WHERE id=?"
            val statement = connection.prepare(query)
            try {
                // Output is stored as a blob from dataToBytes; here the branch yields step's
                // return rather than a row count.
                statement.bindBlob(1, dataToBytes(output))
                statement.bindText(2, id)
                statement.step()
            } finally {
                statement.close()
            }
        }

        17 -> run {
            val dao = receiver as WorkSpecDao
            val spec = extra as WorkSpec
            val connection = value as DbConnection
            dao.insertAdapter.insert(connection, spec)
        }

        18 -> run {
            val dao = receiver as WorkTagDao
            val tag = extra as WorkTag
            val connection = value as DbConnection
            dao.insertAdapter.insert(connection, tag)
        }

        else -> run {
            // Every unlisted index lands here; value must be null or a Throwable, and it is not
            // used beyond that cast before the pending runnable is removed from the dispatcher's
            // handler.
            val dispatcher = receiver as HandlerDispatcher
            val runnable = extra as PendingRunnable
            value as Throwable?

            dispatcher.handler.removeCallbacks(runnable)
        }
    }
}
