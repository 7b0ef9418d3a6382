package command

typealias Command = ipc.IpcCommand

typealias CommandMessage = ipc.Envelope
