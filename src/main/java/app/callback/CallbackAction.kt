package app.callback

/** Keys of the actions a ServiceCallback runs. */
enum class CallbackAction { Connect, Disconnect, Refresh }
