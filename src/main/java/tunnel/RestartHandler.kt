package tunnel

import android.app.Service

/** Held by the service; nothing in it reads it yet. */
class RestartHandler(val service: Service)
