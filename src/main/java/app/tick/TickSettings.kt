package app.tick

/** TaskLambda 12 reads `enabled` (a core-library connection) from the connection model. */
typealias TickSettings = a3.ConnectionModel
