/*
 * Registers two Koin singletons in the module it is invoked with: a Json built by JsonFactory and
 * a JsonCodec built by JsonServiceDefinition.
 */
package app.device

import kotlinx.serialization.json.Json
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions

internal object SerializationModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single<Json>(definition = JsonFactory)

        module.single<JsonCodec>(definition = JsonServiceDefinition()).onOptions(null)
    }
}
