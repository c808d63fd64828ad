package app.device

import kotlinx.serialization.KSerializer

// Companion-style holder that exposes the serializer for SignatureData.
class SignatureDataSerializerProvider private constructor() {
    /**
     * Delegates to SignatureDataSerializer rather than a generated serializer for
     * SignatureData.
     */
    fun serializer(): KSerializer<SignatureData> = SignatureDataSerializer
}
