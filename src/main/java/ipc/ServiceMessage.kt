package ipc

typealias ServiceMessage = IpcCommand
