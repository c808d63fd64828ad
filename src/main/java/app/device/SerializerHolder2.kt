package app.device

import kotlinx.serialization.KSerializer

/**
 * The private constructor blocks outside instantiation. serializer() always returns
 * SerializerObject.
 */
class SerializerHolder2 private constructor() {

    fun serializer(): KSerializer<Payload> {
        return Payload.serializer()
    }

}
