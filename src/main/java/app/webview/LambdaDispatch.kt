package app.webview

import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView

import androidx.lifecycle.ActionRunnable
import androidx.lifecycle.t0_2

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
import app.dialog.DialogMenuBinding
import app.dialog.LocationDialogFragment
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
import app.notification.ResultHolder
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

class LambdaDispatch(val receiver: Any?, val caseIndex: Int, val extra: Any?) :
    (Any?) -> Any? {

    /**
     * This constructor always selects case 0, and the owner argument is not kept.
     */
    constructor(task: TaskLambda, owner: t0_2, lookup: (String) -> Any?) : this(task, 0, lookup)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = when (caseIndex) {
        0 -> run {
            val task = receiver as TaskLambda
            val lookup = extra as (String) -> Any?
            val key = value as String
            // Yields -1 whenever the task reports true; otherwise the looked-up number for the key
            // is widened to Long.
            if (task() as Boolean) -1L else (lookup(key) as Number).toLong()
        }
        1 -> run {
            val activity = receiver as WebViewActivity
            val bundle = extra as Bundle?
            val appConfig = value as AppConfig

            // One background color is shared by the container, the web view, the progress bar and
            // the navigation bar.
            val b = parseHexColor(appConfig.get(ConfigKey.BACKGROUND_COLOR) as String)

            with(activity) {
                with(binding) {
                    layRemoteConfig.setBackgroundColor(b)
                    webView.setBackgroundColor(b)
                    progressBar.setBackgroundColor(b)
                    toolbar.setTitleTextColor(parseHexColor(appConfig.get(ConfigKey.TITLE_TEXT_COLOR) as String))
                    toolbar.navigationIcon?.setTint(parseHexColor(appConfig.get(ConfigKey.NAVIGATION_ICON_COLOR) as String))
                }

                val window = activity.window
                val sdk = Build.VERSION.SDK_INT
                // The newest API level is checked first so each device uses exactly one
                // edge-to-edge path.
                if (sdk >= 35) {
                    EdgeToEdge.applyApi35(window)
                } else if (sdk >= 30) {
                    EdgeToEdge.applyApi30(window)
                } else {
                    // Layout stable, hide navigation and fullscreen layout flags
                    val decorView = window.decorView
                    decorView.systemUiVisibility = decorView.systemUiVisibility or 0x700
                }
                window.addFlags(Int.MIN_VALUE)
                // A status bar color of 0 is fully transparent.
                window.statusBarColor = 0
                window.navigationBarColor = b

                toolbarBackgroundColor = b
                with(binding.webView) {
                    val remoteConfigs = intent.getStringExtra("URL")
                    val webContent = appConfig.get(ConfigKey.WEB_CONTENT) as String
                    // Content loads only on a fresh start; with a saved bundle nothing is loaded
                    // here.
                    if (bundle == null) {
                        // A non-blank URL extra takes precedence over the configured HTML, and
                        // surrounding whitespace is ignored.
                        val url = (remoteConfigs ?: "").trim().toString()
                        if (url.length > 0) {
                            loadUrl(url)
                        } else {
                            val content = webContent.trim().toString()
                            // With neither a URL nor HTML there is nothing to show, so the
                            // activity closes.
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
            // Menu texts are set before bindMenu receives the view model.
            bindMenu(binding, runnable.a() as MenuState)
        }

        3 -> run {
            val p = receiver as Ref.BooleanRef
            val l = extra as LocationDialogFragment
            val data = value as EventData
            // Events are ignored while the flag is false, and a missing event does nothing.
            if (p.element) {
                val event =
                    data.get("dialog_error") as ErrorDialogEvent?
                event?.let {
                    // Without an error dialog on the host, the event is dropped.
                    l.dialog?.let { dialog ->
                        dialog.setTitle(it.title)
                        dialog.setMessage(it.message)
                        dialog.show()
                    }
                }
            }
        }

        4 -> run {
            val p = receiver as Ref.BooleanRef
            val f = extra as NotificationDialogFragment
            val data = value as EventData
            if (p.element) {
                val event =
                    data.get("dialog_notification") as NotificationEvent?
                event?.let {
                    val title = it.title
                    val body = it.message
                    val imgUrl = it.imageUrl

                    f.notificationDialog.setTitle(title)
                    f.notificationDialog.setMessage(body)
                    val dialog = f.notificationDialog
                    val image = dialog.binding.image as ImageView
                    setVisible(image, imgUrl.length != 0)
                    // Any previous image is cleared first, so a new notification never shows the
                    // last one's picture.
                    dialog.releaseImage()
                    if (imgUrl.isBlank()) {
                        image.setImageDrawable(null)
                    } else {
                        val target = RoundedBitmapTarget(image, dialog)
                        // The target is kept on the dialog so that the image load remains linked
                        // to it.
                        dialog.imageTarget = target
                        Glide.with(image.context).asBitmap().load(imgUrl).into(target)
                    }
                    f.notificationDialog.show()
                }
            }
        }

        5 -> run {
            val view = receiver as WebView
            val viewVpn = extra as Ref.ObjectRef<NetworkState?>
            val newLocalVpnCache = value as NetworkState

            // Only fields that differ from the last state produce a JavaScript event. On the first
            // call the stored state is null, so every non-null field fires.
            val from = viewVpn.element?.localIp
            if (from != newLocalVpnCache.localIp) {
                dispatchJsEvent(view, "dtLocalIpListener", "DtLocalIpEvent", newLocalVpnCache.localIp)
            }
            val from2 = viewVpn.element?.networkName
            if (from2 != newLocalVpnCache.networkName) {
                dispatchJsEvent(view, "dtNetworkNameListener", "DtNetworkNameEvent",
                    newLocalVpnCache.networkName)
            }
            val from3 = viewVpn.element?.pingResult
            if (from3 != newLocalVpnCache.pingResult) {
                dispatchJsEvent(view, "dtPingResultListener", "DtPingResultEvent",
                    newLocalVpnCache.pingResult)
            }
            // The flag is compared as text, so null state and false still differ.
            val from4 = viewVpn.element?.let { it.checkingAppUpdate.toString() }
            if (from4 != newLocalVpnCache.checkingAppUpdate.toString()) {
                dispatchJsEvent(view, "dtCheckingAppUpdateListener", "DtCheckingAppUpdateEvent",
                    newLocalVpnCache.checkingAppUpdate.toString())
            }
            // The new state is stored last; all comparisons above must see the previous one.
            viewVpn.element = newLocalVpnCache
        }

        6 -> run {
            val p = receiver as (Any?, Any?) -> Any?
            val entryPoint = extra as String
            val cdn = value as Cdn

            // The result must be a Boolean, or the cast throws.
            p(cdn, entryPoint) as Boolean
        }

        7 -> run {
            val holder = receiver as ResultHolder
            val channel = extra as ResultChannel
            val metrics = value as Outcome
            // The holder is cancelled before the outcome is delivered.
            holder.cancel(null)
            channel.deliver(metrics)
        }

        8 -> run {
            val store = receiver as SettingsStore
            val workSpecId = extra as String
            val db = value as PreferenceEditor
            // The id is written under VALUE_KEY before applyValue runs on the same editor.
            db.set(SettingsStore.VALUE_KEY, workSpecId)
            store.applyValue(db, workSpecId)
            null
        }

        9 -> run {
            val source = receiver as VariantSource
            val mEvent = extra as ConfigMerger
            val base = value as AssetConfig
            // Kinds 0 and 1 hold a list; any other kind holds CdnVariants read through a sequence.
            val workSpecIds = when (source.kind) {
               0 -> (source.data as List<*>).asSequence().map(LambdaDispatcher(24))
               1 -> (source.data as List<*>).asSequence().map(LambdaDispatcher(26))
               else -> {
                   val variants = source.data as CdnVariants
                   sequence(VariantSequenceBlock(variants, null)).map(LambdaDispatcher(25))
               }
           }
            // Lazy: every variant is merged with the base only as the sequence is consumed.
            workSpecIds.map(LambdaDispatch(mEvent, 10, base))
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

        11 -> {
            (receiver as DependencyDao).insertAdapter.insert(value as DbConnection, extra as Dependency)
        }

        12 -> run {
            val e = receiver as PreferenceDao
            val s = extra as Preference
            val _connection = value as DbConnection
            e.insertAdapter.insert(_connection, s)
        }

        13 -> run {
            val i = receiver as SystemIdInfoDao
            val s = extra as SystemIdInfo
            val _connection = value as DbConnection
            i.insertAdapter.insert(_connection, s)
        }

        14 -> run {
            val l = receiver as WorkNameDao
            val s = extra as WorkName
            val _connection = value as DbConnection
            l.insertAdapter.insert(_connection, s)
        }


        15 -> run {
            val e = receiver as WorkState
            val id = extra as String
            val _connection = value as DbConnection
            // The state goes to parameter 1 and the id to parameter 2.
            val query = "UPDATE workspec SET state=? WHERE id=?"
            val compiledStatement = _connection.prepare(query)
            try {
                compiledStatement.bindInt(
                    1,
                    WorkTypeConverters.stateToInt(e)
                )
                compiledStatement.bindText(2, id)
                compiledStatement.step()
                // The result is the number of rows changed, 0 when no workspec has this id.
                changedRowCount(_connection)
            } finally {
                // The statement is closed even when binding or stepping throws.
                compiledStatement.close()
            }
        }

        16 -> run {
            val i = receiver as WorkData
            val id = extra as String
            val _connection = value as DbConnection
            val query = "UPDATE workspec SET output=? WHERE id=?"
            val statement = _connection.prepare(query)
            try {
                // The output is stored as a serialized blob.
                statement.bindBlob(1, dataToBytes(i))
                statement.bindText(2, id)
                statement.step()
            } finally {
                statement.close()
            }
        }

        17 -> run {
            val r = receiver as WorkSpecDao
            val w = extra as WorkSpec
            val _connection = value as DbConnection
            r.insertAdapter.insert(_connection, w)
        }

        18 -> run {
            val t = receiver as WorkTagDao
            val w = extra as WorkTag
            val _connection = value as DbConnection
            t.insertAdapter.insert(_connection, w)
        }

        else -> run {
            val dispatcher = receiver as HandlerDispatcher
            val currentImpression = extra as PendingRunnable
            value as Throwable?

            dispatcher.handler.removeCallbacks(currentImpression)
        }
    }
}
