/*
 * Hands out SigFileRequestDataSerializer as the serializer for SigFileData.
 */
package app.device

import kotlinx.serialization.KSerializer

object SerializerRegistry {

    fun serializer(): KSerializer<SigFileData> {
        return SigFileRequestDataSerializer
    }
}
