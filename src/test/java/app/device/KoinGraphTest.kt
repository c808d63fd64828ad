package app.device

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KoinGraphTest {
    /** Every service the SDK's graph declares can be built from the graph, and every log provider registers. */
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    @Test fun everyDefinitionResolves() {
        val koin = koinApplication { modules(KoinSetup(RuntimeEnvironment.getApplication()).getModule()) }.koin
        val failures = koin.instanceRegistry.instances.values.mapNotNull { factory ->
            val type = factory.beanDefinition.primaryType
            runCatching { koin.get<Any>(type) }.exceptionOrNull()?.let { type.simpleName }
        }
        assertEquals(emptyList<String>(), failures)
        assertEquals(26, ConfigFlags.providers(koin).size)
    }
}
