package app.ui.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.dialog.LogViewerFragment
import app.dialog.LogViewerFragmentFactory
import app.dialog.MenuDialogFragment2Factory
import app.dialog.ServerFragmentFactory
import app.model.Config
import app.presentation.MenuAction
import app.viewmodel.AppViewModel
import app.viewmodel.ConfigViewModel
import event.SingleEvent

/**
 * The main screen's dialogs, hosted as view-less fragments: the device-actions menu shows itself on
 * ShowMenu (ac.a_2 kind 5), the log viewer shows on ShowLogger; the selected config's notice
 * (MenuDialogFragment) comes with the first selected config that has a description.
 */
object MainDialogs {
    @JvmStatic fun attach(activity: FragmentActivity, viewModel: AppViewModel, configs: ConfigViewModel) {
        val log = add(activity, LogViewerFragmentFactory.INSTANCE) as LogViewerFragment
        add(activity, MenuDialogFragment2Factory.INSTANCE)
        viewModel.actions.menuEvents.observe(activity) { event ->
            if (event is SingleEvent && event.content == MenuAction.ShowLogger && !event.handled) {
                event.handled = true
                log.dialog?.show()
            }
        }
        configs.selectedConfig.observe(activity) {
            if (it is Config && !it.description.isNullOrBlank()) add(activity, ServerFragmentFactory.INSTANCE)
        }
    }

    private fun add(activity: FragmentActivity, factory: () -> Any?): Fragment {
        val manager = activity.supportFragmentManager
        val tag = factory.javaClass.name
        manager.findFragmentByTag(tag)?.let { return it }
        val fragment = factory() as Fragment
        manager.beginTransaction().add(fragment, tag).commitNowAllowingStateLoss()
        return fragment
    }
}
