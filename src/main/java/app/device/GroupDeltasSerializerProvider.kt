/*
 * Hands out RecordSerializer as the serializer for GroupDeltas values.
 */
package app.device

import kotlinx.serialization.KSerializer

object GroupDeltasSerializerProvider {
    fun serializer(): KSerializer<GroupDeltas> {
        val serializer = RecordSerializer
        return serializer
    }
}
