package ui

import android.content.Context

fun Context.showToast(text: CharSequence) = app.ui.showToast(this, text)
