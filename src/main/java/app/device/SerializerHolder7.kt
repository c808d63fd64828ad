package app.device

import kotlinx.serialization.KSerializer

object RegistrationRequestSerializer {
    /**
     * Encoding and decoding of RegistrationRequest are delegated to
     * RegistrationRequestSerializer.
     */
    fun serializer(): KSerializer<app.device.RegistrationRequest> =
        app.device.RegistrationRequestSerializer
}
