/*
 * Checks that MappingRegistry refuses a second factory under an existing key with
 * DefinitionOverrideException and keeps the first one. It also checks that the overwrite flag
 * replaces the entry.
 */
package app.mapping;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.error.DefinitionOverrideException;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.registry.ScopeRegistry;

public class MappingRegistryTest {
    /**
     * Each call builds a new single-instance factory for a String definition, so two calls give
     * distinct objects that assertSame can tell apart.
     */
    private static InstanceFactory factory() {
        return new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(String.class),
                null, (scope, params) -> "x", Kind.Singleton, kotlin.collections.CollectionsKt.emptyList()));
    }

    @Test
    public void duplicateFailsKeepingOldEntryUnlessOverwrite() {
        MappingRegistry registry = new MappingRegistry();
        InstanceFactory first = factory();
        InstanceFactory second = factory();
        registry.register("k", first, false);
        try {
            registry.register("k", second, false);
            fail();
        } catch (Exception expected) {
            // Compares exact classes, so a subclass of the exception would fail the test.
            assertSame(DefinitionOverrideException.class, expected.getClass());
            // The failed register must leave the earlier entry in place.
            assertSame(first, registry.mappings.get("k"));
        }
        registry.register("k", second, true);
        assertSame(second, registry.mappings.get("k"));
    }
}
