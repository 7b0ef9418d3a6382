package app.handler

import android.os.Handler

/** Runs posted work on its handler's thread. */
class HandlerDispatcher(@JvmField val handler: Handler)
