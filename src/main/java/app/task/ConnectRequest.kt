package app.task

/** Where and how to open a socket session. */
class ConnectRequest(val endpoint: Any?, val token: Any?, val options: Any?)
