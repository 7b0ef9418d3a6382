/*
 * Maps IPC commands to service actions. RegisterClient, Stop and Restart get their own action, and
 * every other command maps to Delegate, so fromCommand never returns null.
 */
package service

import ipc.IpcCommand

/** What the VPN service does with an IPC command (ActionHandler kind 5). */
enum class ServiceAction {
    PublishState, Stop, Restart, Delegate;

    companion object {
        fun fromCommand(command: IpcCommand): ServiceAction? = when (command) {
            IpcCommand.RegisterClient -> PublishState
            IpcCommand.Stop -> Stop
            IpcCommand.Restart -> Restart
            else -> Delegate
        }
    }
}
