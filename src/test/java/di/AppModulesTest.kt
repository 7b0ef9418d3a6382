/*
 * Reads the Koin context the application already started under Robolectric, keeps each distinct
 * bean definition of the root scope once, and resolves every one by primary type and qualifier. It
 * fails if 60 or fewer are found, or if any resolves to null.
 */
package di

import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppModulesTest {
    /** The application started Koin with AppModules.modules: every root definition they register resolves. */
    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionResolves() {
        val koin = GlobalContext.get()
        val root = koin.scopeRegistry.rootScope.scopeQualifier
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
            .filter { it.scopeQualifier == root }
        check(definitions.size > 60) { "only ${definitions.size} definitions" }
        for (definition in definitions) {
            checkNotNull(koin.get<Any>(definition.primaryType, definition.qualifier)) { definition.toString() }
        }
    }
}
