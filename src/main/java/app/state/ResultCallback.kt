package app.state

/** Receives a result on the main thread. */
fun interface ResultCallback : (Any?) -> Any?
