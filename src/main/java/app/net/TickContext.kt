package app.net

/** TaskLambda 12's stopping connection: its settings are the connection model. */
typealias TickContext = app.notification.SshVpnConnection
