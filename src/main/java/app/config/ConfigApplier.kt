package app.config

/** TaskLambda 13's target: VpnController hands it the session runner and the session. */
typealias ConfigApplier = (Any?) -> Any?
