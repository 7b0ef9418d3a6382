/*
 * Ties Koin to Robolectric's per-test lifecycle: nothing is done before a test, and the Koin
 * container is stopped after each one.
 */
package com.quatanix

import org.koin.core.context.stopKoin
import org.robolectric.TestLifecycleApplication
import java.lang.reflect.Method

/** Robolectric uses this in place of DtApplication: each test stops the Koin that DtApplication started. */
class TestDtApplication : DtApplication(), TestLifecycleApplication {
    override fun beforeTest(method: Method?) {}

    override fun prepareTest(test: Any?) {}

    override fun afterTest(method: Method?) {
        stopKoin()
    }
}
