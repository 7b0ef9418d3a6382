package app.task

import android.content.Context

/** One check-user command; [enforceLimit] stops the service when usage goes over the limit. */
class CheckUserRequest(val id: Any, val context: Context, val enforceLimit: Boolean)
