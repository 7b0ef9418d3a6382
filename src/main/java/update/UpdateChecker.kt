package update

/** App update checker (Koin single). */
class UpdateChecker
