package app.work

/** WorkManager settings: how many work items schedulers get at once, and the clock. */
class Configuration(val maxSchedulerLimit: Int, val clock: () -> Long = System::currentTimeMillis)
