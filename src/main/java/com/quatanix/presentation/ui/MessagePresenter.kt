/*
 * Displays a UserMessage's text as a long toast over the activity it was given, one toast per
 * call.
 */
package com.quatanix.presentation.ui

import android.app.Activity
import android.widget.Toast
import viewmodel.UserMessage

/** Shows user messages as toasts over the activity. */
class MessagePresenter(private val activity: Activity) {
    fun show(message: UserMessage) {
        Toast.makeText(activity, message.text, Toast.LENGTH_LONG).show()
    }
}
