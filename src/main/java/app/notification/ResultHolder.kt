package app.notification

typealias ResultHolder = kotlinx.coroutines.Job
