package locale

/** App locale manager (Koin single). */
class LocaleManager
