package app.ui

/** Work the UI runs once a background step ends. */
fun interface PendingUiAction : () -> Any?
