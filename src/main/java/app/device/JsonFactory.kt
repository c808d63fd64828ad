package app.device

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory of the SDK's Json: unknown keys are skipped, and a response object of a type this
 * SDK does not know decodes as an [UnrecognizedApplicationObject] holding its data.
 */
object JsonFactory : (Scope, ParametersHolder) -> Json {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Json = Json {
        ignoreUnknownKeys = true
        serializersModule = SerializersModule {
            polymorphic(ApplicationPayload::class) {
                defaultDeserializer { type -> unrecognized(type.orEmpty()) }
            }
        }
    }

    private fun unrecognized(type: String) = object : DeserializationStrategy<ApplicationPayload> {
        override val descriptor = JsonElement.serializer().descriptor
        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): ApplicationPayload =
            UnrecognizedApplicationObject(type, JsonElement.serializer().deserialize(decoder))
    }
}
