/*
 * Helpers for the menu dialog. Row listing goes through ViewUtils, and bindMenu passes the hotspot
 * and airplane-mode flags on as a DeviceState, always returning null.
 */
package app.menu

import app.binding.DialogMenuBinding
import app.control.DeviceState
import app.dialog.MenuEntryView
import navigation.MenuState
import ui.ViewUtils

/** The menu's rows with the text keys of their title and description. */
fun menuEntries(binding: DialogMenuBinding): List<MenuEntryView> = ViewUtils.entries(binding)

/** Marks the rows of the modes that the menu state has on. */
fun bindMenu(binding: DialogMenuBinding, state: MenuState): Any? {
    ViewUtils.bindStatus(binding, DeviceState(state.hotspotOn, state.airplaneModeOn))
    return null
}
