package app.work

/** The work manager: its database, configuration and schedulers. */
class Operation(val workDatabase: WorkDatabase, val configuration: Configuration, val schedulers: List<Scheduler>)
