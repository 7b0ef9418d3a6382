package notification

import android.app.Service

/** Held by the service; nothing in it reads it yet. */
class ForegroundNotifier(val service: Service)
