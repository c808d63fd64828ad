/*
 * Exposes DeltaRequestDataSerializer as the serializer for DeltaData values.
 */
package app.device

import kotlinx.serialization.KSerializer

object NylSerializerHolder {
    fun serializer(): KSerializer<DeltaData> = DeltaRequestDataSerializer
}
