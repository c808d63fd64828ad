package app.device

import kotlinx.serialization.KSerializer

/**
 * Provides the serializer for [MobileRiskModelRequest].
 */
class SerializerProvider internal constructor() {
    /**
     * Returns the serializer instance for [MobileRiskModelRequest].
     *
     * @return The [KSerializer] for the [MobileRiskModelRequest] type.
     */
    fun getSerializer(): KSerializer<MobileRiskModelRequest> {
        // Returns the same MobileRiskModelRequestSerializer object on every call rather than
        // creating a new serializer.
        return MobileRiskModelRequestSerializer
    }
}
