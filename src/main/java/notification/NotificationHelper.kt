package notification

/** Notification helper (Koin single). */
class NotificationHelper
