package ae

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** A fixed pool of worker threads. */
class Dispatcher(threads: Int) : Executor by Executors.newFixedThreadPool(threads)
