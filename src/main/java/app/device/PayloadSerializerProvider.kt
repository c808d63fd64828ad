package app.device

import kotlinx.serialization.KSerializer

/**
 * The private constructor blocks outside instantiation. serializer() always returns
 * SerializerObject.
 */
class PayloadSerializerProvider private constructor() {

    fun serializer(): KSerializer<Payload> {
        return Payload.serializer()
    }

}
