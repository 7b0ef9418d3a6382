package analytics

/** Analytics service (Koin single). */
class AnalyticsTracker
