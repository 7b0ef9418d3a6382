package worker

typealias WorkerPool = app.executors.AppExecutors
