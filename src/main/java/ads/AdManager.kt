package ads

/** Ads service (Koin single). */
class AdManager
