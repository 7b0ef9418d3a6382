package app.command

/** The device commands are IPC commands (AirplaneModeRequest goes to DtInteractionService). */
typealias DeviceCommand = ipc.IpcCommand
