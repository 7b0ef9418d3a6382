/*
 * Six user action types, each of which only wraps the ActionOwner it comes from and carries no
 * other data.
 */
package actions

/** The screen an action comes from: its listener (a viewmodel.IntentHandler) receives the action's event. */
class ActionOwner(@JvmField val listener: Any?)

class BackAction(@JvmField val owner: ActionOwner)

class CloseAction(@JvmField val owner: ActionOwner)

class ConfirmAction(@JvmField val owner: ActionOwner)

class DismissAction(@JvmField val owner: ActionOwner)

class OpenAction(@JvmField val owner: ActionOwner)

class RetryAction(@JvmField val owner: ActionOwner)
