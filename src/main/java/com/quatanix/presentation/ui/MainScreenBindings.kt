/*
 * Wires the main screen's dialogs and buttons as extensions on the activity. hostDialogs adds one
 * fragment from each registry factory, except the three dialogs that show as soon as they are
 * created; host adds those later, once their data appears. host and hosted find fragments by class
 * name, so each type exists at most once. bindActions connects buttons to view-model commands and
 * shows hosted dialogs on click, and each status change rewrites the dashboard part of the UI
 * state.
 */
package com.quatanix.presentation.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.bind.Collectors
import app.config.AppConfig
import app.config.ConfigKey
import app.dialog.ConfigDialogFragment
import app.dialog.FactoryRegistry
import app.dialog.UpdateDialogFragment
import app.dialog.LogViewerFragment
import app.dialog.ConfigNoticeDialogFragment
import app.dialog.NotificationDialogFragment
import app.model.Config
import app.observe.Sources
import app.presentation.ConfigInfo
import app.presentation.MenuAction
import app.status.ConnectionStatus
import app.ui.main.MainCommand
import app.ui.main.ServiceActionCommand
import app.ui.main.ViewBinder
import app.viewmodel.AppViewModel
import app.viewmodel.ConfigViewModel
import event.SingleEvent
import model.DashboardState

/**
 * The dialogs the main screen hosts, FactoryRegistry's one of each: each waits for its event or state (picker, log, menu,
 * ads, prompts). The notification, the config notice and the update dialog show as soon as they are created, so each is
 * hosted once there is something to show: a notice (push message) that the OPTION_ENABLED flag lets fill it, a selected
 * config with a description, the app config.
 */
internal fun MainActivity.hostDialogs(vm: AppViewModel, configs: ConfigViewModel) {
    // Fragments survive recreation, so the registry's fragments are added only when the manager is
    // empty; otherwise a second copy of each would be added.
    if (supportFragmentManager.fragments.isEmpty()) {
        val transaction = supportFragmentManager.beginTransaction()
        for (factory in FactoryRegistry.factories) {
            val fragment = (factory as () -> Any).invoke() as Fragment
            // The class name serves as the tag that hosted and host look up later.
            if (fragment !is NotificationDialogFragment && fragment !is ConfigNoticeDialogFragment && fragment !is UpdateDialogFragment) transaction.add(fragment, fragment.javaClass.name)
        }
        // commitNow makes the fragments findable by tag before the observers below run.
        transaction.commitNow()
    }
    vm.notices.current.observe(this) {
        // A null notice shows nothing; a missing app config counts as enabled, because only an
        // explicit false blocks the dialog.
        if (it != null && (Sources.appConfig.value as AppConfig?)?.get(ConfigKey.OPTION_ENABLED) != false) host { NotificationDialogFragment() }
    }
    // Every app config emission tries, but host adds the update dialog only if none is hosted yet.
    Collectors.collect(Sources.appConfig, this) { host { UpdateDialogFragment() } }
    // A null config or a blank description shows no notice.
    configs.selectedConfig.observe(this) { if ((it as Config?)?.description?.isNotBlank() == true) host { ConfigNoticeDialogFragment() } }
}

internal inline fun <reified T : Fragment> FragmentActivity.host(create: () -> T) {
    // commitNow adds the fragment at once, so a call right after this one finds it and adds no
    // second copy.
    if (hosted<T>() == null) supportFragmentManager.beginTransaction().add(create(), T::class.java.name).commitNow()
}

internal inline fun <reified T : Fragment> FragmentActivity.hosted(): T? = supportFragmentManager.findFragmentByTag(T::class.java.name) as T?

/** ShowLogger (the log button, the page's DtShowLogger) opens the hosted log viewer; DeviceMenuDialogFragment follows ShowMenu itself. */
internal fun FragmentActivity.followShowLogger(vm: AppViewModel) = vm.actions.menuEvents.observe(this) { event ->
    if (event is SingleEvent && event.content == MenuAction.ShowLogger && !event.handled) {
        // The event is marked handled before the dialog shows, so it is not acted on again if
        // delivered again.
        event.handled = true
        // Shows the viewer's existing dialog; nothing happens if the fragment or its dialog is
        // missing.
        hosted<LogViewerFragment>()?.dialog?.show()
    }
}

/**
 * Toggle (MainCommand 0), log/page/menu/ads (ServiceActionCommand 0-3), the selected config opening the picker, and Update
 * (shown) reloading the configs and the app config from the server, as the page's DtRefreshConfigs and DtReload do.
 */
internal fun MainActivity.bindActions(vm: AppViewModel, configs: ConfigViewModel) {
    ViewBinder.bindClick(views.vpnToggleButton, MainCommand(vm, 0))
    // Names are indexed by button position: the log button is kind 0, page 1, menu 2 and ads 3,
    // matching ServiceActionCommand's kinds.
    val names = arrayOf("showLogger", "openPage", "showMenu", "showAdsRewarded")
    listOf(views.logActionButton, views.pageActionButton, views.menuActionButton, views.adsRewardButton).forEachIndexed { kind, view ->
        ViewBinder.bindClick(view, ServiceActionCommand(0, vm, AppViewModel::class.java, names[kind], names[kind] + "()V", 0, 0, kind))
    }
    ViewBinder.bindClick(views.selectedConfigContainer) { hosted<ConfigDialogFragment>()?.dialog?.show() }
    // Seeds configInfo with a default value before any config has loaded.
    vm.configInfo.value = ConfigInfo(null, 0, null, null, null, true)
    ViewBinder.bindClick(views.updateActionButton) { configs.load(true); vm.reload() }
    followShowLogger(vm)
    vm.state.status.observe(this) { status ->
        val state = uiState()
        // Only a ConnectionStatus rewrites the dashboard, through LambdaAdapter kind 11, but every
        // status change still re-renders the screen.
        if (status is ConnectionStatus) state.dashboard = ac.LambdaAdapter(11, status).invoke(state.dashboard) as DashboardState
        viewUpdater().render()
    }
}
